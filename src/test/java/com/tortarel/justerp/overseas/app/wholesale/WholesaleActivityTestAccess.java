/*
 * Lets tests in other packages open the main screen through WholesaleActivityTest.openMain, always
 * with isLoad set to true.
 */
package com.tortarel.justerp.overseas.app.wholesale;

/** Opens the main screen as WholesaleActivityTest does, for tests in other packages. */
public final class WholesaleActivityTestAccess {
    private WholesaleActivityTestAccess() {
    }

    public static WholesaleActivity openMain() {
        return WholesaleActivityTest.openMain(true).get();
    }
}
