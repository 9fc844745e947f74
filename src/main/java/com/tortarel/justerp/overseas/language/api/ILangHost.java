/*
 * Extends the shared host settings with the host address used for translation requests.
 */
package com.tortarel.justerp.overseas.language.api;

import com.tortarel.justerp.app.basesys.interfaces.IHosts;

public interface ILangHost extends IHosts {
    String getTranslateHost();
}
