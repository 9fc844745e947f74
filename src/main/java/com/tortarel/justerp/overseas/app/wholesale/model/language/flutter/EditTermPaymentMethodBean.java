/*
 * Declares forty private String fields for the paymentMethod group and names EditTermWordModel as
 * its module. That model stores an instance in its paymentMethod field, beside
 * EditTermPaymentTermBean, which names the same module. This class's paymentMethodName is a
 * separate member from the paymentMethod field of EditTermCommonBean.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 *
 * 国际化key值的命名，必须严格按照『适用场景＋功能描述』的形式命名。例：pspBindFailed，dsBackTips
 * 功能描述key值，必须用驼峰命名；不能以数字开头；不能使用缩写，专有名词除外，如：CEO，CTO
 *
 * -------------变量：#{}，标签：@{}-------------
 */
public class EditTermPaymentMethodBean extends AbsWordBean {
    /*   paymentMethod   */
    private String paymentMethodName;
    private String inputPaymentMethodName;
    private String qrcode;
    /**
     * Java identifiers are case-sensitive, so showInQRPage and qrcode differ in the casing of QR;
     * renaming either one changes the member name.
     */
    private String showInQRPage;
    private String allShop;
    private String selectShops;
    private String selectDepositBank;
    private String depositBank;
    private String accountName;
    private String inputAccountName;
    private String cardNumber;
    private String inputCardNumber;
    private String accountVerification;
    private String selectPayType;
    private String link;
    private String debitCard;
    private String creditCard;
    private String voucherVerify;
    private String verifySuccess;
    private String selectPayPlatform;
    private String payPlatform;
    private String payType;
    private String serviceTariffing;
    private String channelOfDisbursement;
    private String fixed;
    private String percent;
    private String inputServiceTariffing;
    private String inputServiceFee;
    private String inputMerchantId;
    private String inputTerminalLabel;
    private String inputTerminalId;
    private String inputShaKey;
    private String inputClientKey;
    private String inputServerKey;
    private String inputBillerId;
    private String platformKey;
    private String inputPlatformKey;
    private String serviceFee;
    private String jumpToApp;
    private String desc;

    /**
     * Returns "EditTermWordModel", the same String that EditTermPaymentTermBean returns, so both
     * beans name one module even though they fill different fields of that model.
     */
    @Override
    public String getModuleName() {
        return EditTermWordModel.class.getSimpleName();
    }
}
