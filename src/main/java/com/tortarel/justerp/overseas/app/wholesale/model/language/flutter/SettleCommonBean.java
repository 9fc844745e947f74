/*
 * Holds thirty-two string entries on top of EmptyCommon and adds no behaviour of its own.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;

public class SettleCommonBean extends EmptyCommon {
  private String personal;

  private String pleaseInput;

  private String giveChange;

  private String label;

  private String taxAmount;
  private String telephone;

  /**
   * The invoice entries are spread through the class rather than grouped, so search by name before
   * adding one, because Java rejects a duplicate field name.
   */
  private String invoiceContacts;

  private String invoiceAddress;

  private String hint;

  private String cancel;

  /**
   * uploadPaymentVoucher and note are declared here and again in PayinCommonBean, and the two
   * copies are separate fields.
   */
  private String uploadPaymentVoucher;

  private String note;

  private String freight;

  private String invoiceTaxNum;

  private String taxRate;

  private String paidAmount;
  private String invoicePhone;

  private String zipCode;

  private String creditServiceFee;


  private String invoiceTitle;

  private String companyType;
  private String branchOffice;
  private String headerquarter;
  private String invoiceEmail;
  private String detailAddress;
  private String allAddress;
  private String paymentMethod;

  private String dialogBtnYes;
  private String invoiceInfo;
  private String noPermission;

  private String exemption;
  private String pleaseSelect;

}
