/*
 * Text model for the settle screen: the SettleCommonBean type argument carries its shared strings,
 * and the three fields hold one text bean per section.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

public class SettleWordModel extends InternationalWordModel<SettleCommonBean> {

    private SettleHomeBean home;
    private SettleSettlementBean settlement;
    private SettleMediaBean media;
}
