/*
 * Combines HomeCommonBean, bound as the InternationalWordModel type argument, with four section
 * beans that each report HomeWordModel as their module name.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class HomeWordModel extends InternationalWordModel<HomeCommonBean> {

    private HomeHomeBean home;
    private HomeSettlementBean settlement;
    private HomeMediaBean media;
    private HomePurchaseBean purchase;

}
