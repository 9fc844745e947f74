/*
 * Holds the localized texts of the home word module, one String per field, and names the module
 * through getModuleName. It is the type of the home field in ViceDisplayWordModel. The class has
 * no setters. Only settlement, selectedGoods, salePrice and amountImposed have getters, and each
 * field is null until it is filled. Some texts, such as saveLastData and salePrice, also appear in
 * HomeCommonBean as separate fields.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

/**
 * Extends AbsWordBean; getModuleName below overrides a method from that hierarchy.
 */
public class HomeBean extends AbsWordBean {
    /**
     * 结算
     */
    private String settlement;
    /**
     * 销售price
     */
    private String salePrice;
    /**
     * 已选商品
     */
    private String selectedGoods;
    /**
     * 请选择
     */
    private String selectOther;
    /**
     * 商品管理
     */
    private String merchandiseManagement;
    /**
     * Returns the constant HomeWordModel whatever the field values are, so every instance reports
     * the same module name.
     */
    @Override
    public String getModuleName() {
        return "HomeWordModel";
    }

    /**
     * Returns the settlement text as held, or null if it was never set.
     */
    public final String getSettlement() {
        return settlement;
    }

    /**
     * Returns the selected goods text, or null if it was never set.
     */
    public final String getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Returns the sale price text. This field is separate from HomeCommonBean's salePrice, which
     * holds a text of the same name.
     */
    public final String getSalePrice() {
        return salePrice;
    }

    /**
     * Reads amountImposed, which is declared further down; a method may use a field declared later
     * in the class.
     */
    public final String getAmountImposed() {
        return amountImposed;
    }

    //客户/收货地址/发票信息
    /**
     * 客户管理
     */
    private String customerManagement;
    /**
     * Staff management text; it has no doc comment and no getter here.
     */
    private String staffManagement;
    //订单基本信息

    /**
     * 仅下单
     */
    private String orderOnly;
    /**
     * Text for ordering and shipping together, next to orderOnly; it has no getter in this class.
     */
    private String orderAndShip;
    /**
     * 保存最后一次添加数据
     */
    private String saveLastData;


    /**
     * 订单已支付金额超过了需要支付的金额
     */
    private String overBalance;
    /**
     * 请设置需要支付的金额
     */
    private String amountImposed;

    /**
     * 请先选择店铺
     */
    private String selectShopFirst;
    /**
     * 重新下单
     */
    private String reorder;
    /**
     * 销售员
     */
    private String salesman;
    /**
     * 请输入收货人手机号
     */
    private String inputDeliveryPhone;
    /**
     * 请选择省份
     */
    private String selectProvince;
    /**
     * 主体地址
     */
    private String mainAddress;
    /**
     * 重新计算
     */
    private String recalcPromotion;
    /**
     * 商品金额
     */
    private String goodsAmount;
    /**
     * 物流费
     */
    private String expressFee;
    /**
     * 物流
     */
    private String express;
    /**
     * 物流公司
     */
    private String expressCompany;
    /**
     * 优惠
     */
    private String discount;
    /**
     * 赠品
     */
    private String gift;
    /**
     * 收货人
     */
    private String consignee;
    /**
     * 请输入收货人姓名
     */
    private String inputConsigneeName;
    /**
     * 请输入收货地址
     */
    private String inputShippingAddress;
    /**
     * 请输入发票抬头
     */
    private String inputInvoiceTitle;
    /**
     * 请输入发票地址
     */
    private String inputInvoiceAddress;
    /**
     * 请输入发票号码
     */
    private String inputInvoiceNo;
    /**
     * 账期
     */
    private String paymentTerm;
    /**
     * 余额
     */
    private String balance;
    /**
     * 可用余额
     */
    private String availableBalance;
    /**
     * 退出登录
     */
    private String signOut;
    /**
     * 请选择结算方式
     */
    private String selectPaymentMethod;
    /**
     * Text for confirming settlement. Like the three fields after it, it has no doc comment and no
     * getter.
     */
    private String confirmSettlement;
    /**
     * Text for an excess payment.
     */
    private String excessPayment;
    /**
     * Text for a wrong amount.
     */
    private String wrongAmount;
    /**
     * Text for waiting for payment or paying on credit.
     */
    private String waitPayOrOnCredit;
    /**
     * 订单没有付清已经超过了账期，不能修改，请作废重建！
     */
    private String cantEditOrder;
    /**
     * 没有作废订单的权限
     */
    private String noCancelOrderPermission;
    /**
     * 订单统计
     */
    private String orderStatitics;
    /**
     * 打印设置
     */
    private String printSetting;
    /**
     * 选择商品
     */
    private String selectGoods;

    /**
     * 请先选择商品
     */
    private String selectGoodsFirst;

    /**
     * 你的修改尚未确认，是否舍弃本次操作？
     */
    private String confirmModification;
    /**
     * 请先选择需要修改的结算单
     */
    private String editOrderHint;

    /**
     * 到店自提
     */
    private String takeGoodsInSite;
    /**
     * 未付金额
     */
    private String unpaidAmount;
    /**
     * 不能把客户改成订单产生时的账期客户，请把账期金额退成0
     */
    private String fundBalanceCantChangeCustomer;
    /**
     * 不能把客户改成历史购买客户
     */
    private String historyOrderCantChangeCustomer;
    /**
     * 获取良好的客户体验，请先退出订单创建状态
     */
    private String exitOrderCreate;
    /**
     * 不支持该张图片格式，请重新选择
     */
    private String invalidPic;
    /**
     * 非当前账号登录的用户，不能切换客户
     */
    private String changeBuyerHint;

    /**
     * 订单和物流单关联不同的仓库，不能改成不同的账号
     */
    private String changeShopHint;
    /**
     * 订单和物流单关联不同的客户，不能改成不同的客户账号
     */
    private String changeOrderHint;
    /**
     * 您的账号在其它设备登录
     */
    private String imLogOutHint;

    /**
     * 注销账号
     */
    private String accountDeletion;
    /**
     * 授权
     */
    private String authorize;
    /**
     * 已授权
     */
    private String authorized;
    /**
     * 授权信息
     */
    private String authorizeInfo;
    /**
     * 全部
     */
    private String all;
    /**
     * 订单未付清
     */
    private String orderNotPaidInFull;
    /**
     * 关闭结算方式
     */
    private String closePaymentMethod;
    /**
     * 是否关闭结算方式
     */
    private String ifClosePaymentMethod;
    /**
     * 加载挂起账单
     */
    private String loadSuspend;
    /**
     * 结算金额不能为负数
     */
    private String paymentNoNegative;
    /**
     * 其它
     */
    private String other;
    /**
     * 挂起账单
     */
    private String suspend;

}
