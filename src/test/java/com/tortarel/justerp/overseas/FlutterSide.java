package com.tortarel.justerp.overseas;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Dart side of the bridge channel over the stand-in engine: calls native methods and
 * records what native code sends back.
 */
public final class FlutterSide {
    public static final String CHANNEL = "beldetra.overseas/flutter_bridge";

    /** What one call answered. */
    public static final class Answer implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String error;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            error = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    public final List<MethodCall> received = new ArrayList<>();

    public FlutterSide() {
        FlutterBoost.instance().getEngine().getDartExecutor()
                .setDartSide((channel, call, result) -> received.add(call));
    }

    public Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        if (!FlutterBoost.instance().getEngine().getDartExecutor().dispatch(CHANNEL, new MethodCall(method, arguments), answer)) {
            throw new IllegalStateException("no handler on " + CHANNEL);
        }
        return answer;
    }
}
