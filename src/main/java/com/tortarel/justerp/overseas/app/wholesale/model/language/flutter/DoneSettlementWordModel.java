/*
 * Groups settlement result text: DoneSettlementCommonBean is the common part, and the home and
 * settlement beans are fields.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;

/**
 * Describe: 国际化 页面 DoneSettlement 对象
 */
public class DoneSettlementWordModel extends InternationalWordModel<DoneSettlementCommonBean> {

    private DoneSettlementHomeBean home;
    private DoneSettlementSettlementBean settlement;

}
