package com.tortarel.justerp.overseas.app.wholesale.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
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

/**
 * Second-screen presentation that switches between four panels: splash, goods list, order detail
 * and payment. The activity is held weakly and cleared in dismiss. The show and update methods
 * depend on state created in onCreate and nulled in dismiss, so they are only valid between those
 * two calls.
 */
public class ViceDisplayLayout extends BasePresentation {
    public final ArrayList goodsItemList = new ArrayList();
    public ViceGoodsAdapter goodsAdapter;
    public ViceDisplayViewModel defaultViewModel;
    public TextView title;
    public final WeakReference activity;
    public ViceDisplayWordModel wordModel;
    /** The words this presentation observes, released in dismiss. */
    public LiveData words;
    public Observer wordsObserver;

    public ViceDisplayLayout(FragmentActivity activity, Display display) {
        super(activity, display);
        this.activity = new WeakReference(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The activity's view model outlives this presentation: it stops telling it its words.
        if (this.words != null) {
            this.words.removeObserver(this.wordsObserver);
        }
        // After this, activity.get() returns null, and update calls that reach the adapter or view
        // model throw a NullPointerException.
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
        RecyclerView goodList = (RecyclerView)this.findViewById(R.id.selected_good_list);
        this.title = (TextView)this.findViewById(R.id.title);
        // The view model is scoped to the activity, so it is shared with anything else that asks
        // that activity for ViceDisplayViewModel. activity.get() must still be non-null here.
        this.defaultViewModel = (ViceDisplayViewModel) ViewModelProviders.of((FragmentActivity)this.activity.get()).get(ViceDisplayViewModel.class);
        // Applies the loaded display words to the goods list and the title
        Observer<ViceDisplayWordModel> observer = new Observer<ViceDisplayWordModel>() {
            @Override
            public void onChanged(ViceDisplayWordModel it) {
                if (it != null) {
                    ViceDisplayLayout.this.wordModel = it;

                    // The adapter is created after this observer is registered, so it may not
                    // exist yet. Words that arrive before then reach the adapter later, through
                    // updateGoodItems.
                    if (ViceDisplayLayout.this.goodsAdapter != null) {
                        ViceDisplayLayout.this.goodsAdapter.setWords(it);
                    }


                    TextView titleView = ViceDisplayLayout.this.title;
                    HomeBean home = it.getHome();
                    // Words without a home section throw here instead of leaving an outdated
                    // title.
                    Objects.requireNonNull(home);
                    titleView.setText(home.getSelectedGoods());
                }

            }
        };
        this.words = this.defaultViewModel.loadWord();
        this.wordsObserver = observer;
        this.words.observeForever(observer);
        // The template has one %1s slot. It is set only after the observer is attached.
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

    public void showOrderDetail(OrderDetail orderDetail, Shop shop, PayInfo payInfo) {
        View orderDetailLayout = this.findViewById(R.id.order_detail_layout);
        // 0 is View.VISIBLE and 8 is View.GONE. Only the order panel stays visible.
        orderDetailLayout.setVisibility(0);
        this.findViewById(R.id.good_list_layout).setVisibility(8);
        this.findViewById(R.id.splash_layout).setVisibility(8);
        this.findViewById(R.id.payment_layout).setVisibility(8);
        String currency = shop.getDefault_currency_symbol();
        // orderCommon is read only when orderDetail is non-null.
        HomeCommonBean orderCommon = this.defaultViewModel.getWordModel().getCommon();
        HomeBean selected = this.defaultViewModel.getWordModel().getHome();
        Objects.requireNonNull(selected);
        String settlement = selected.getSettlement();
        this.title.setText(settlement);
        TextView orderAmount = (TextView)this.findViewById(R.id.order_amount);
        ImageView qrCode = (ImageView)this.findViewById(R.id.pay_qr_code);
        TextView payMethod = (TextView)this.findViewById(R.id.pay_method);
        String amountText;
        // With payInfo, the QR code, the method name and the amount still to pay are shown.
        // Without it, the QR code and method are hidden and the amount is what the customer handed
        // over.
        if (payInfo != null) {
            qrCode.setVisibility(0);
            payMethod.setVisibility(0);
            Glide.with(qrCode.getContext()).load(payInfo.getQrCodeUrl()).centerCrop().into(qrCode);
            PayMethod method = payInfo.getPayMethod();
            if (method != null) {
                payMethod.setText((CharSequence)method.getName());
            }

            amountText = String.format("%s%s", currency, payInfo.getToPayAmount());
            orderAmount.setText((CharSequence)amountText);
        } else {
            qrCode.setVisibility(8);
            payMethod.setVisibility(8);
            if (orderDetail != null) {
                // Example: paid 100.0 plus change 20.0 with symbol "$" gives "$120.0". If
                // orderDetail is also null, order_amount keeps its previous text.
                double paidTotal = orderDetail.getPaid_amount() + orderDetail.getGiveChange();
                amountText = String.format("%s%s", currency, paidTotal);
                orderAmount.setText((CharSequence)amountText);
            }
        }

        View detailShowLayout = (LinearLayout)this.findViewById(R.id.order_detail_show_layout);
        // Without an order detail the whole breakdown is hidden.
        if (orderDetail == null) {
            detailShowLayout.setVisibility(8);
        } else {
            detailShowLayout.setVisibility(0);
            ((TextView)this.findViewById(R.id.customer_title)).setText((CharSequence)orderCommon.getCustomer());
            ((TextView)this.findViewById(R.id.customer)).setText((CharSequence)orderDetail.getOuter_user_name());
            ((TextView)this.findViewById(R.id.order_id_title)).setText((CharSequence)orderCommon.getOrderId());
            ((TextView)this.findViewById(R.id.order_id)).setText((CharSequence)orderDetail.getOrder_id());
            ((TextView)this.findViewById(R.id.number_title)).setText((CharSequence)orderCommon.getNumber());
            ((TextView)this.findViewById(R.id.number)).setText((CharSequence)String.valueOf(orderDetail.getGoodNumber()));
            ((TextView)this.findViewById(R.id.amount_title)).setText((CharSequence)orderCommon.getAmount());
            ((TextView)this.findViewById(R.id.amount)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getAmount()));
            ((TextView)this.findViewById(R.id.freight_title)).setText((CharSequence)orderCommon.getFreight());
            ((TextView)this.findViewById(R.id.freight)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getFreight_income()));
            ((TextView)this.findViewById(R.id.exemption_title)).setText((CharSequence)orderCommon.getExemption());
            ((TextView)this.findViewById(R.id.exemption)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getShop_free_amount()));
            ((TextView)this.findViewById(R.id.taxAmount_title)).setText((CharSequence)orderCommon.getTaxAmount());
            ((TextView)this.findViewById(R.id.taxAmount)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getOrther_amount()));
            ((TextView)this.findViewById(R.id.officialReceipts_title)).setText((CharSequence)orderCommon.getOfficialReceipts());
            ((TextView)this.findViewById(R.id.officialReceipts)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getPaid_amount()));
            ((TextView)this.findViewById(R.id.giveChange_title)).setText((CharSequence)orderCommon.getGiveChange());
            ((TextView)this.findViewById(R.id.giveChange)).setText((CharSequence)String.format("%s%s", currency, orderDetail.getGiveChange()));
            ((TextView)this.findViewById(R.id.status_title)).setText((CharSequence)orderCommon.getStatus());
            ((TextView)this.findViewById(R.id.status)).setText((CharSequence)orderDetail.getStatus_display());
            ((TextView)this.findViewById(R.id.remark_title)).setText((CharSequence)orderCommon.getNote());
            ((TextView)this.findViewById(R.id.remark)).setText((CharSequence)orderDetail.getBuyer_message());
        }

    }

    /**
     * The payment panel is shown together with the goods list; the order panel and splash are
     * hidden.
     */
    public void showPaymentList(List paymentList, String currency) {
        this.findViewById(R.id.order_detail_layout).setVisibility(8);
        this.findViewById(R.id.good_list_layout).setVisibility(0);
        this.findViewById(R.id.splash_layout).setVisibility(8);
        LinearLayout paymentLayout = (LinearLayout)this.findViewById(R.id.payment_layout);
        paymentLayout.setVisibility(0);
        // Views are cleared before the empty check. Repeated calls therefore don't stack entries,
        // and an empty list leaves a visible but empty panel.
        paymentLayout.removeAllViews();
        if (paymentList.isEmpty()) {
            return;
        }

        // The QR code is a 200dp square with a 16dp margin on every side. Example: at density 2.0
        // that is 400px with 32px margins.
        int imageSize = AppUtil.dp2px((Activity)this.activity.get(), 200);
        int margin = AppUtil.dp2px((Activity)this.activity.get(), 16);
        Iterator iterator = paymentList.iterator();

        while(iterator.hasNext()) {
            Payment payment = (Payment)iterator.next();
            LinearLayout paymentItemLayout = new LinearLayout(this.getContext());
            // 1 is VERTICAL: name, amount and QR code are stacked. The -2 and -1 parameters are
            // WRAP_CONTENT and MATCH_PARENT.
            paymentItemLayout.setOrientation(1);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            paymentItemLayout.setLayoutParams(itemLayoutParams);
            TextView payName = new TextView(this.getContext());
            payName.setText((CharSequence)payment.getName());
            payName.setTextSize(16.0F);
            // 17 is Gravity.CENTER.
            payName.setGravity(17);
            payName.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_ff202020));
            LinearLayout.LayoutParams payNameParams = new LinearLayout.LayoutParams(-1, -2);
            payName.setLayoutParams(payNameParams);
            paymentItemLayout.addView((View)payName);
            TextView priceText = new TextView(this.getContext());
            String waitPayText = String.format("%s%s", currency, payment.getWaitPay());
            priceText.setText((CharSequence)waitPayText);
            priceText.setTextSize(16.0F);
            priceText.setGravity(17);
            priceText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.bg_FF014F));
            LinearLayout.LayoutParams priceTextParams = new LinearLayout.LayoutParams(-1, -2);
            priceText.setLayoutParams(priceTextParams);
            paymentItemLayout.addView((View)priceText);
            // The view uses the application context, so its Glide request follows the
            // application's lifecycle rather than the activity's.
            ImageView payQr = new ImageView(this.getContext().getApplicationContext());
            LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            // getData() must be non-null for every payment in the list.
            String qrCode = payment.getData().getQr_code();
            Glide.with(payQr.getContext()).load(qrCode).centerCrop().into(payQr);
            qrParams.setMargins(margin, margin, margin, margin);
            payQr.setLayoutParams(qrParams);
            paymentItemLayout.addView((View)payQr);
            paymentItemLayout.setBackgroundResource(R.drawable.image_border);
            paymentLayout.addView((View)paymentItemLayout);
        }

    }

    public void showSplashPage() {
        this.findViewById(R.id.order_detail_layout).setVisibility(8);
        this.findViewById(R.id.good_list_layout).setVisibility(8);
        this.findViewById(R.id.splash_layout).setVisibility(0);
        this.findViewById(R.id.payment_layout).setVisibility(8);
    }

    public void updateGoodItems(ArrayList dataSource, Shop shop) {
        this.findViewById(R.id.order_detail_layout).setVisibility(8);
        this.findViewById(R.id.good_list_layout).setVisibility(0);
        this.findViewById(R.id.splash_layout).setVisibility(8);
        this.findViewById(R.id.payment_layout).setVisibility(8);
        HomeBean home = this.defaultViewModel.getWordModel().getHome();
        Objects.requireNonNull(home);
        String selectedGoods = home.getSelectedGoods();
        this.title.setText(selectedGoods);
        // Words and shop are set before addData, so rows bound from the new data use them.
        this.goodsAdapter.setWords(this.defaultViewModel.getWordModel());
        this.goodsAdapter.setShop(shop);
        // The caller's list is reversed in place. The totals below are unaffected by the order.
        Collections.reverse(dataSource);
        this.goodsAdapter.addData(true, dataSource);
        TextView goodCount = (TextView)this.findViewById(R.id.good_count);
        TextView goodTotalPrice = (TextView)this.findViewById(R.id.goods_total_price);
        int totalCount = 0;
        double totalPrice = 0.0;

        for (Object next : dataSource) {
            GoodsItem item = (GoodsItem)next;
            totalCount += item.getCount();
            // Example: items at 2.5 × 4 and 1.0 × 2 give count 6 and "$12.0".
            totalPrice += item.getChangedPrice() * (double)item.getCount();
        }

        HomeCommonBean common = this.defaultViewModel.getWordModel().getCommon();
        Objects.requireNonNull(common);
        // The converted total-num text is used as a format string with totalCount as its only
        // argument.
        String countText = String.format(MatcherUtil.convertPlaceholders(common.getTotalNum()), totalCount);
        goodCount.setText((CharSequence)countText);
        String priceText = String.format("%s%s", shop.getDefault_currency_symbol(), totalPrice);
        goodTotalPrice.setText((CharSequence)priceText);
    }

    /**
     * The currency parameter carries the amount text. The label reads "<amountImposed> :
     * <symbol><currency>", for example "Total : $12.5". Words come from this.wordModel, which is
     * set only by the observer, so calling this before words arrive throws.
     */
    public void updateOrderPrice(String currency, Shop shop) {
        String symbol = shop.getDefault_currency_symbol();
        TextView totalPrice = (TextView)this.findViewById(R.id.total_price);
        HomeBean home = this.wordModel.getHome();
        Objects.requireNonNull(home);
        String amountImposed = home.getAmountImposed();
        String priceText = String.format("%s : %s%s", amountImposed, symbol, currency);
        totalPrice.setText((CharSequence)priceText);
    }
}
