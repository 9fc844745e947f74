/*
 * Purchase-in labels and prompts for the purchase field of TakeGoodsWordModel: supplier, owner,
 * warehouse and purchase-order selection, quantity entry with its error text, and the success
 * message.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.language.flutter;

import com.tortarel.justerp.overseas.language.model.word.base.AbsWordBean;

public class TakeGoodsPurchaseBean extends AbsWordBean {

    private String searchSupplier;
    private String purchaseOrder;
    private String selectPurchaseOrder;
    private String purchaseInQty;
    private String purchaseInQtyWrong;
    private String purchaseInSuccess;
    private String purchaseIn;
    private String withPurchaseIn;
    private String withoutPurchaseIn;
    private String owner;
    private String selectOwner;
    private String selectWarehouse;
    private String selectSupplier;

    @Override
    public String getModuleName() {
        return "TakeGoodsWordModel";
    }
}
