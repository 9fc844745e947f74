/*
 * Shows goods, order, payment and splash panels on a second display, all in one layout, by
 * switching which panel is visible, and fills them with words from the activity's
 * ViceDisplayViewModel. onCreate must run before any show or update method, since it sets the
 * title view, the view model and the goods adapter that those methods use. Words arrive through a
 * LiveData observed forever: the observer caches them in wordModel and passes them to the adapter,
 * and dismiss removes that observer and drops the activity, adapter and view model. Money is shown
 * as the shop's currency symbol followed by Java's default text for the number, so 12.5 becomes
 * "12.5", not "12.50".
 */
package com.tortarel.justerp.overseas.app.wholesale.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortarel.justerp.app.basesys.display.BasePresentation;
import com.tortarel.justerp.app.basesys.utils.AppUtil;
import com.tortarel.justerp.app.basesys.utils.MatcherUtil;
import com.tortarel.justerp.overseas.app.wholesale.R;
import com.tortarel.justerp.overseas.app.wholesale.model.GoodsItem;
import com.tortarel.justerp.overseas.app.wholesale.model.OrderDetail;
import com.tortarel.justerp.overseas.app.wholesale.model.PayInfo;
import com.tortarel.justerp.overseas.app.wholesale.model.PayMethod;
import com.tortarel.justerp.overseas.app.wholesale.model.Payment;
import com.tortarel.justerp.overseas.app.wholesale.model.Shop;
import com.tortarel.justerp.overseas.app.wholesale.model.language.HomeBean;
import com.tortarel.justerp.overseas.app.wholesale.model.language.HomeCommonBean;
import com.tortarel.justerp.overseas.app.wholesale.model.language.ViceDisplayWordModel;
import com.tortarel.justerp.overseas.app.wholesale.viewmodel.ViceDisplayViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ViceDisplayLayout extends BasePresentation {
    /**
     * Raw list handed to the adapter once in onCreate; updateGoodItems passes new rows through the
     * adapter's addData instead of changing this field.
     */
    public final ArrayList goodsItemList = new ArrayList();
    public ViceGoodsAdapter goodsAdapter;
    public ViceDisplayViewModel defaultViewModel;
    public TextView title;
    /**
     * Held weakly so this presentation does not keep the activity alive; after dismiss clears it,
     * get() returns null, so onCreate and showPaymentList cannot run again.
     */
    public final WeakReference activity;
    /**
     * Latest non-null words delivered by the observer; null until the first delivery, and
     * updateOrderPrice dereferences it without a check.
     */
    public ViceDisplayWordModel wordModel;
    /** The words this presentation observes, released in dismiss. */
    public LiveData words;
    /**
     * Kept so dismiss can remove the same observer instance that onCreate registered with
     * observeForever.
     */
    public Observer wordsObserver;

    public ViceDisplayLayout(FragmentActivity activity, Display display) {
        super(activity, display);
        this.activity = new WeakReference(activity);
    }

    @Override
    public void dismiss() {
        // The presentation is closed first, then the references it held are released, so no
        // callback can reach a half-cleared object through the view model.
        super.dismiss();
        // The activity's view model outlives this presentation: it stops telling it its words.
        if (this.words != null) {
            this.words.removeObserver(this.wordsObserver);
        }
        this.activity.clear();
        this.goodsAdapter = null;
        this.defaultViewModel = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vice_display_layout);
        RecyclerView goodList = this.findViewById(R.id.selected_good_list);
        this.title = this.findViewById(R.id.title);
        // Scoped to the activity, so this screen and the activity share one ViceDisplayViewModel
        // and the same words.
        this.defaultViewModel = ViewModelProviders.of((FragmentActivity)this.activity.get()).get(ViceDisplayViewModel.class);
        // Applies the loaded display words to the goods list and the title
        Observer<ViceDisplayWordModel> observer = new Observer<ViceDisplayWordModel>() {
            @Override
            public void onChanged(ViceDisplayWordModel it) {
                if (it != null) {
                    ViceDisplayLayout.this.wordModel = it;

                    // observeForever delivers a value that is already set straight away, before
                    // the adapter is built further down in onCreate, so the adapter can still be
                    // null here; it then gets its words only when updateGoodItems sets them.
                    if (ViceDisplayLayout.this.goodsAdapter != null) {
                        ViceDisplayLayout.this.goodsAdapter.setWords(it);
                    }


                    TextView titleView = ViceDisplayLayout.this.title;
                    HomeBean home = it.getHome();
                    // Words with no home section throw a NullPointerException here instead of
                    // leaving the title blank.
                    Objects.requireNonNull(home);
                    titleView.setText(home.getSelectedGoods());
                }

            }
        };
        // The observer is registered before the path is set, so words loaded after setPath still
        // reach this screen.
        this.words = this.defaultViewModel.loadWord();
        this.wordsObserver = observer;
        this.words.observeForever(observer);
        // The path is a format pattern with one %1s slot.
        this.defaultViewModel.setPath("language/default_%1s_word.json");
        this.goodsAdapter = new ViceGoodsAdapter((Context)this.activity.get(), this.goodsItemList);
        goodList.setLayoutManager(new LinearLayoutManager((Context)this.activity.get()));
        goodList.setAdapter(this.goodsAdapter);
    }

    @Override
    public void onSelect(boolean value) {
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Shows only the order panel, titled with the settlement word. With payInfo, it shows its QR
     * code, its method name and the amount still to pay. Without payInfo, it shows paid amount
     * plus change: paid 100.0 and change 20.0 with symbol "$" gives "$120.0". shop must not be
     * null, and neither may the view model's words or their home section.
     */
    public void showOrderDetail(OrderDetail orderDetail, Shop shop, PayInfo payInfo) {
        View orderDetailLayout = this.findViewById(R.id.order_detail_layout);
        // Only the order panel stays visible.
        orderDetailLayout.setVisibility(View.VISIBLE);
        this.findViewById(R.id.good_list_layout).setVisibility(View.GONE);
        this.findViewById(R.id.splash_layout).setVisibility(View.GONE);
        this.findViewById(R.id.payment_layout).setVisibility(View.GONE);
        String currency = shop.getDefault_currency_symbol();
        // Read now but used only when orderDetail is non-null; a null common section then fails on
        // the first title it fills.
        HomeCommonBean orderCommon = this.defaultViewModel.getWordModel().getCommon();
        HomeBean selected = this.defaultViewModel.getWordModel().getHome();
        Objects.requireNonNull(selected);
        String settlement = selected.getSettlement();
        this.title.setText(settlement);
        TextView orderAmount = this.findViewById(R.id.order_amount);
        ImageView qrCode = this.findViewById(R.id.pay_qr_code);
        TextView payMethod = this.findViewById(R.id.pay_method);
        String amountText;
        if (payInfo != null) {
            qrCode.setVisibility(View.VISIBLE);
            payMethod.setVisibility(View.VISIBLE);
            Glide.with(qrCode.getContext()).load(payInfo.getQrCodeUrl()).centerCrop().into(qrCode);
            PayMethod method = payInfo.getPayMethod();
            if (method != null) {
                // With no pay method, the label keeps whatever text an earlier call left there.
                payMethod.setText(method.getName());
            }

            amountText = String.format("%s%s", currency, payInfo.getToPayAmount());
            orderAmount.setText(amountText);
        } else {
            qrCode.setVisibility(View.GONE);
            payMethod.setVisibility(View.GONE);
            // When payInfo and orderDetail are both null, the amount view keeps its previous text
            // and the detail block below is hidden.
            if (orderDetail != null) {
                double paidTotal = orderDetail.getPaid_amount() + orderDetail.getGiveChange();
                amountText = String.format("%s%s", currency, paidTotal);
                orderAmount.setText(amountText);
            }
        }

        // Each field is a title from the common words next to a value; money values carry the
        // currency prefix, while customer, order id, status and remark are shown as they are.
        View detailShowLayout = this.findViewById(R.id.order_detail_show_layout);
        if (orderDetail == null) {
            detailShowLayout.setVisibility(View.GONE);
        } else {
            detailShowLayout.setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.customer_title)).setText(orderCommon.getCustomer());
            ((TextView)this.findViewById(R.id.customer)).setText(orderDetail.getOuter_user_name());
            ((TextView)this.findViewById(R.id.order_id_title)).setText(orderCommon.getOrderId());
            ((TextView)this.findViewById(R.id.order_id)).setText(orderDetail.getOrder_id());
            ((TextView)this.findViewById(R.id.number_title)).setText(orderCommon.getNumber());
            ((TextView)this.findViewById(R.id.number)).setText(String.valueOf(orderDetail.getGoodNumber()));
            ((TextView)this.findViewById(R.id.amount_title)).setText(orderCommon.getAmount());
            ((TextView)this.findViewById(R.id.amount)).setText(String.format("%s%s", currency, orderDetail.getAmount()));
            ((TextView)this.findViewById(R.id.freight_title)).setText(orderCommon.getFreight());
            ((TextView)this.findViewById(R.id.freight)).setText(String.format("%s%s", currency, orderDetail.getFreight_income()));
            ((TextView)this.findViewById(R.id.exemption_title)).setText(orderCommon.getExemption());
            ((TextView)this.findViewById(R.id.exemption)).setText(String.format("%s%s", currency, orderDetail.getShop_free_amount()));
            ((TextView)this.findViewById(R.id.taxAmount_title)).setText(orderCommon.getTaxAmount());
            ((TextView)this.findViewById(R.id.taxAmount)).setText(String.format("%s%s", currency, orderDetail.getOrther_amount()));
            ((TextView)this.findViewById(R.id.officialReceipts_title)).setText(orderCommon.getOfficialReceipts());
            ((TextView)this.findViewById(R.id.officialReceipts)).setText(String.format("%s%s", currency, orderDetail.getPaid_amount()));
            ((TextView)this.findViewById(R.id.giveChange_title)).setText(orderCommon.getGiveChange());
            ((TextView)this.findViewById(R.id.giveChange)).setText(String.format("%s%s", currency, orderDetail.getGiveChange()));
            ((TextView)this.findViewById(R.id.status_title)).setText(orderCommon.getStatus());
            ((TextView)this.findViewById(R.id.status)).setText(orderDetail.getStatus_display());
            ((TextView)this.findViewById(R.id.remark_title)).setText(orderCommon.getNote());
            ((TextView)this.findViewById(R.id.remark)).setText(orderDetail.getBuyer_message());
        }

    }

    /**
     * Shows the goods list next to a freshly rebuilt payment panel with one bordered card per
     * Payment: name, amount still to pay, then a QR code. An empty list leaves the panel visible
     * but empty. The title is not changed.
     */
    public void showPaymentList(List paymentList, String currency) {
        this.findViewById(R.id.order_detail_layout).setVisibility(View.GONE);
        this.findViewById(R.id.good_list_layout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.splash_layout).setVisibility(View.GONE);
        LinearLayout paymentLayout = this.findViewById(R.id.payment_layout);
        paymentLayout.setVisibility(View.VISIBLE);
        // Clearing first makes repeated calls replace the cards instead of adding to them.
        paymentLayout.removeAllViews();
        if (paymentList.isEmpty()) {
            return;
        }

        // Sizes are converted from dp to pixels once for all cards: each QR is a 200dp square with
        // a 16dp margin on every side.
        int imageSize = AppUtil.dp2px((Activity)this.activity.get(), 200);
        int margin = AppUtil.dp2px((Activity)this.activity.get(), 16);
        Iterator iterator = paymentList.iterator();

        while(iterator.hasNext()) {
            Payment payment = (Payment)iterator.next();
            LinearLayout paymentItemLayout = new LinearLayout(this.getContext());
            // Name, amount and QR code are stacked.
            paymentItemLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paymentItemLayout.setLayoutParams(itemLayoutParams);
            TextView payName = new TextView(this.getContext());
            payName.setText(payment.getName());
            payName.setTextSize(16.0F);
            payName.setGravity(Gravity.CENTER);
            payName.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_ff202020));
            LinearLayout.LayoutParams payNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            payName.setLayoutParams(payNameParams);
            paymentItemLayout.addView(payName);
            TextView priceText = new TextView(this.getContext());
            String waitPayText = String.format("%s%s", currency, payment.getWaitPay());
            priceText.setText(waitPayText);
            priceText.setTextSize(16.0F);
            priceText.setGravity(Gravity.CENTER);
            priceText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.bg_FF014F));
            LinearLayout.LayoutParams priceTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceText.setLayoutParams(priceTextParams);
            paymentItemLayout.addView(priceText);
            // With the application context, Glide ties this load to the application's lifecycle
            // instead of the activity's.
            ImageView payQr = new ImageView(this.getContext().getApplicationContext());
            LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            // Each payment's data must be non-null here, or the loop throws before the rest of the
            // cards are added.
            String qrCode = payment.getData().getQr_code();
            Glide.with(payQr.getContext()).load(qrCode).centerCrop().into(payQr);
            qrParams.setMargins(margin, margin, margin, margin);
            payQr.setLayoutParams(qrParams);
            paymentItemLayout.addView(payQr);
            paymentItemLayout.setBackgroundResource(R.drawable.image_border);
            paymentLayout.addView(paymentItemLayout);
        }

    }

    /**
     * Only the splash panel stays visible; the title and the other panels' contents are left as
     * they are.
     */
    public void showSplashPage() {
        this.findViewById(R.id.order_detail_layout).setVisibility(View.GONE);
        this.findViewById(R.id.good_list_layout).setVisibility(View.GONE);
        this.findViewById(R.id.splash_layout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.payment_layout).setVisibility(View.GONE);
    }

    /**
     * Shows the goods list, hands the words and shop to the adapter, and totals the items. Counts
     * are summed, and the price is the sum of changed price times count: items (count 2, price
     * 3.5) and (count 1, price 10.0) give 3 and 17.0. The total text comes from the totalNum word,
     * whose placeholders are converted before it is formatted with the count.
     */
    public void updateGoodItems(ArrayList dataSource, Shop shop) {
        this.findViewById(R.id.order_detail_layout).setVisibility(View.GONE);
        this.findViewById(R.id.good_list_layout).setVisibility(View.VISIBLE);
        this.findViewById(R.id.splash_layout).setVisibility(View.GONE);
        this.findViewById(R.id.payment_layout).setVisibility(View.GONE);
        HomeBean home = this.defaultViewModel.getWordModel().getHome();
        Objects.requireNonNull(home);
        String selectedGoods = home.getSelectedGoods();
        this.title.setText(selectedGoods);
        this.goodsAdapter.setWords(this.defaultViewModel.getWordModel());
        this.goodsAdapter.setShop(shop);
        // Reverses the caller's list in place, so the caller sees the new order and the adapter
        // gets it reversed; the totals do not depend on order.
        Collections.reverse(dataSource);
        this.goodsAdapter.addData(true, dataSource);
        TextView goodCount = this.findViewById(R.id.good_count);
        TextView goodTotalPrice = this.findViewById(R.id.goods_total_price);
        int totalCount = 0;
        double totalPrice = 0.0;

        for (Object next : dataSource) {
            GoodsItem item = (GoodsItem)next;
            totalCount += item.getCount();
            totalPrice += item.getChangedPrice() * item.getCount();
        }

        HomeCommonBean common = this.defaultViewModel.getWordModel().getCommon();
        Objects.requireNonNull(common);
        String countText = String.format(MatcherUtil.convertPlaceholders(common.getTotalNum()), totalCount);
        goodCount.setText(countText);
        String priceText = String.format("%s%s", shop.getDefault_currency_symbol(), totalPrice);
        goodTotalPrice.setText(priceText);
    }

    /**
     * Writes the amount-imposed word, " : ", the shop's symbol and then the string passed as
     * currency: "Total", "$" and "12.50" give "Total : $12.50". It uses the cached wordModel, so
     * it throws if no words have arrived yet.
     */
    public void updateOrderPrice(String currency, Shop shop) {
        String symbol = shop.getDefault_currency_symbol();
        TextView totalPrice = this.findViewById(R.id.total_price);
        HomeBean home = this.wordModel.getHome();
        Objects.requireNonNull(home);
        String amountImposed = home.getAmountImposed();
        String priceText = String.format("%s : %s%s", amountImposed, symbol, currency);
        totalPrice.setText(priceText);
    }
}
