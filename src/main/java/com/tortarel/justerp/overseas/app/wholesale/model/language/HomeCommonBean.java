/*
 * Holds localized texts shared by several modules, one String per field, and is the common part of
 * ViceDisplayWordModel. The class has no setters. Thirteen fields have getters, and each getter
 * returns its field as held, so it returns null when the field was never filled. Other fields,
 * such as taxRate, hint and inventory, have no getter here.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

/**
 * 多个模块公用的
 */
public class HomeCommonBean extends EmptyCommon {

    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 订单状态
     */
    private String status;

    /**
     * 客户
     */
    private String customer;
    /**
     * 金额
     */
    private String amount;
    /**
     * 找零
     */

    private String giveChange;
    /**
     * 商品数量/总数量
     */
    private String totalNum;
    /**
     * 销售Price
     */
    private String salePrice;
    /**
     * 物流费
     */
    private String freight;
    /**
     * 发票
     */
    private String officialReceipts;
    /**
     * 税金
     */
    private String taxAmount;
    /**
     * 税率
     */
    private String taxRate;
    /**
     * 免税
     */
    private String exemption;
    /**
     * 已支付
     */
    private String paidAmount;
    /**
     * 备注
     */
    private String note;
    /**
     * 对话框确定按钮
     */
    private String dialogBtnYes;
    /**
     * 门店
     */
    private String shop;
    /**
     * 单号:
     */
    private String number;
    /**
     * 请输入
     */
    private String pleaseInput;
    /**
     * 请选择
     */
    private String pleaseSelect;
    /**
     * 提示
     */
    private String hint;
    /**
     * 搜索
     */
    private String search;
    /**
     * 保存最后一次添加数据
     */
    private String saveLastData;
    /**
     * 姓名
     */
    private String inputName;
    /**
     * 电话
     */
    private String phone;
    /**
     * 发票税号
     */
    private String invoiceTaxNum;
    /**
     * 邮箱
     */
    private String invoiceEmail;
    /**
     * 取消
     */
    private String cancel;
    /**
     * 图片加载失败
     */
    private String imageLoadFailed;
    /**
     * 标签
     */
    private String label;
    /**
     * 删除
     */
    private String delete;
    /**
     * 发票信息
     */
    private String invoiceInfo;
    /**
     * 发票抬头
     */
    private String invoiceTitle;
    /**
     * 发票联系人
     */
    private String invoiceContacts;
    /**
     * 发票电话
     */
    private String invoicePhone;
    /**
     * 发票邮编
     */
    private String zipCode;
    /**
     * 发票地址
     */
    private String invoiceAddress;
    /**
     * 详细地址
     */
    private String detailAddress;
    /**
     * 上传付款凭证
     */
    private String uploadPaymentVoucher;
    /**
     * Visitor text, with no doc comment and no getter.
     */
    private String visitor;
    /**
     * Field named headerquarter, with no doc comment and no getter.
     */
    private String headerquarter;
    /**
     * Company type text, with no doc comment and no getter.
     */
    private String companyType;
    /**
     * 库存
     */
    private String inventory;
    /**
     * 分公司
     */
    private String branchOffice;

    /**
     * Returns the amount text; like every field here it is a String, not a numeric amount.
     */
    public final String getAmount() {
        return amount;
    }

    public final String getCustomer() {
        return customer;
    }

    /**
     * Returns the exemption text.
     */
    public final String getExemption() {
        return exemption;
    }

    public final String getFreight() {
        return freight;
    }

    public final String getGiveChange() {
        return giveChange;
    }

    public final String getNote() {
        return note;
    }

    /**
     * Returns the number text, whose doc comment shows it with a trailing colon.
     */
    public final String getNumber() {
        return number;
    }

    /**
     * Returns the officialReceipts text; its doc comment marks it as the word for invoice.
     */
    public final String getOfficialReceipts() {
        return officialReceipts;
    }

    public final String getOrderId() {
        return orderId;
    }

    /**
     * Returns this class's salePrice, a field separate from HomeBean's salePrice.
     */
    public final String getSalePrice() {
        return salePrice;
    }

    public final String getStatus() {
        return status;
    }

    /**
     * Returns the taxAmount text; taxRate beside it has no getter.
     */
    public final String getTaxAmount() {
        return taxAmount;
    }

    /**
     * Returns totalNum, documented as the goods count over the total count.
     */
    public final String getTotalNum() {
        return totalNum;
    }
}
