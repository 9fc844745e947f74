/*
 * Binds GoodsItem rows of the second display's goods list into item_vice_good views: picture, SKU
 * name, item id with its property values, SKU id and gift tag. Words and shop are set from outside
 * through the setters, and bind reads them only when a row is bound. Until words with a home
 * section are set, bind stops after the gift tag and leaves the price and count views unfilled.
 */
package com.tortarel.justerp.overseas.app.wholesale.presentation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortarel.justerp.app.baseview.adapter.BaseRecyclerAdapter;
import com.tortarel.justerp.overseas.app.wholesale.R;
import com.tortarel.justerp.overseas.app.wholesale.model.GoodsItem;
import com.tortarel.justerp.overseas.app.wholesale.model.Shop;
import com.tortarel.justerp.overseas.app.wholesale.model.language.ViceDisplayWordModel;

import java.util.List;

public class ViceGoodsAdapter extends BaseRecyclerAdapter {
    /**
     * Null until setWords; the setter does not refresh rows already on screen, so new words show
     * only when a row is bound again.
     */
    public ViceDisplayWordModel wordModel;
    /**
     * Supplies the currency symbol; a null shop gives prices with no symbol.
     */
    public Shop shop;

    public ViceGoodsAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViceGoodsAdapter.ViewHolder holderItem = (ViceGoodsAdapter.ViewHolder)holder;
        // mData and mContext are the list and context passed to the base class in the constructor.
        GoodsItem goodsItem = (GoodsItem)this.mData.get(position);
        // goods_default is shown until the picture has loaded.
        Glide.with(this.mContext).load(goodsItem.getPicture()).placeholder(R.mipmap.goods_default).into(holderItem.goodImage);
        holderItem.skuName.setText(goodsItem.getPlatform_sku_name());
        String itemIdText;
        // Property values go in parentheses after the item id: id "1001" with values "Red" shows
        // "1001(Red)".
        if (TextUtils.isEmpty(goodsItem.getProperty_values())) {
            itemIdText = goodsItem.getPlatform_item_id();
        } else {
            itemIdText = String.format("%s(%s)", goodsItem.getPlatform_item_id(), goodsItem.getProperty_values());
        }

        holderItem.platformItemId.setText(itemIdText);
        holderItem.platformSkuId.setText(goodsItem.getPlatform_sku_id());
        if (goodsItem.is_gift()) {
            holderItem.giftTag.setVisibility(View.VISIBLE);
        } else {
            holderItem.giftTag.setVisibility(View.GONE);
        }

        // Only home is checked here; the common section is read below without a check.
        if (this.wordModel == null || this.wordModel.getHome() == null) {
            return;
        }

        holderItem.baseSalePriceTitle.setText(this.wordModel.getCommon().getSalePrice());
        holderItem.salePriceTitle.setText(this.wordModel.getHome().getSalePrice());
        holderItem.saleNumberTitle.setText(this.wordModel.getCommon().getNumber());
        holderItem.saleNumber.setText(String.valueOf(goodsItem.getCount()));
        double changedPrice = goodsItem.getChangedPrice();
        Shop shop = this.shop;
        String currency;
        // With no shop the symbol is empty, so a price of 12.5 shows as "12.5".
        if (shop != null) {
            currency = shop.getDefault_currency_symbol();
        } else {
            currency = "";
        }

        // The base price comes from getPrice and the sale price from getChangedPrice, so a changed
        // price shows next to the original one.
        holderItem.baseSalePrice.setText(String.format("%s%s", currency, goodsItem.getPrice()));
        holderItem.salePrice.setText(String.format("%s%s", currency, changedPrice));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout parameters.
        return new ViceGoodsAdapter.ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_vice_good, parent, false));
    }

    public void setWords(ViceDisplayWordModel wordModel) {
        this.wordModel = wordModel;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ImageView goodImage;
        public ImageView giftTag;
        public TextView skuName;
        public TextView platformItemId;
        public TextView platformSkuId;
        public TextView baseSalePriceTitle;
        public TextView baseSalePrice;
        public TextView salePriceTitle;
        public TextView salePrice;
        public TextView saleNumberTitle;
        public TextView saleNumber;

        /**
         * Looks up every child view once, so binding a row does no further lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goodImage = itemView.findViewById(R.id.good_image);
            giftTag = itemView.findViewById(R.id.gift_tag);
            skuName = itemView.findViewById(R.id.sku_name);
            platformItemId = itemView.findViewById(R.id.platform_item_id);
            platformSkuId = itemView.findViewById(R.id.platform_sku_id);
            baseSalePriceTitle = itemView.findViewById(R.id.base_sale_price_title);
            baseSalePrice = itemView.findViewById(R.id.base_sale_price);
            salePriceTitle = itemView.findViewById(R.id.sale_price_title);
            salePrice = itemView.findViewById(R.id.sale_price);
            saleNumberTitle = itemView.findViewById(R.id.sale_number_title);
            saleNumber = itemView.findViewById(R.id.sale_number);
        }
    }
}
