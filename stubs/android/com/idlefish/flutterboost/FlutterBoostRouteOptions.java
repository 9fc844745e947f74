/* Stand-in for FlutterBoost: a page name and its arguments, as Dart pushes them. */
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;

    /**
     * FlutterBoost builds these through a Builder instead.
     */
    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments) {
        this.pageName = pageName;
        this.arguments = arguments;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }
}
