/*
 * Robolectric tests of the customer-facing second display. Flutter's displayVice calls choose a
 * panel by name, and the test reads the resulting text and visibility off ViceDisplayLayout's
 * views. A presentation display must exist before the main activity opens. The panels are then
 * asked for in turn on the same layout: goods, payment, order and splash. A second test checks
 * that GoodsItem and Payment objects parsed by Gson with most fields absent can be hashed and
 * compared.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.display.DisplayManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.google.gson.Gson;
import com.tortarel.justerp.overseas.app.wholesale.model.GoodsItem;
import com.tortarel.justerp.overseas.app.wholesale.model.Payment;
import com.tortarel.justerp.overseas.app.wholesale.presentation.ViceDisplayLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {
    /**
     * Shop data sent with the goods and order panels: the currency symbol put before every amount,
     * and the shop name.
     */
    private static final Map<String, Object> SHOP = Map.of("default_currency_symbol", "฿", "shop_name", "Demo Main Store");

    /**
     * Builds a displayVice argument: the panel name under "panel", plus alternating key and value
     * arguments. An odd count throws on the missing last value.
     */
    private static HashMap<String, Object> panel(String name, Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("panel", name);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The same text serves as barcode, name and id to keep fixtures short. changed_price times
     * count gives each line's total.
     */
    private static Map<String, Object> goods(String sku, double price, int count) {
        return Map.of("barcode", sku, "platform_sku_name", sku, "platform_sku_id", sku, "changed_price", price, "count", count);
    }

    private static String text(ViceDisplayLayout vice, int id) {
        return ((TextView) vice.findViewById(id)).getText().toString();
    }

    private static boolean shown(ViceDisplayLayout vice, int id) {
        return vice.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachPanelFlutterAsksForShowsOnTheSecondDisplay() throws Exception {
        // Created with the presentation flag before openMain, so the activity finds a second
        // display to show the layout on; isShow confirms it.
        RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class).createVirtualDisplay(
                "customer", 1280, 800, 160, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        WholesaleActivity main = WholesaleActivityTest.openMain(true).get();
        ViceDisplayLayout vice = main.getViceDisplay();
        assertTrue(vice.isShow);
        FlutterSide dart = new FlutterSide();

        // Asked for before the display's words have loaded, the goods list shows once they have.
        dart.call("displayVice", panel("goods", "shop", SHOP, "amount", "25.0",
                "goods", List.of(goods("A-1", 5.0, 1), goods("B-2", 10.0, 2))));
        MainLooper.await(() -> shown(vice, R.id.good_list_layout));
        assertEquals("Selected goods", text(vice, R.id.title));
        // Items counts units, not lines: 1 + 2 = 3. The total is 5.0 × 1 + 10.0 × 2 = 25.0, shown
        // with the shop's currency symbol.
        assertEquals("Items:3", text(vice, R.id.good_count));
        assertEquals("฿25.0", text(vice, R.id.goods_total_price));
        assertEquals("Amount due : ฿25.0", text(vice, R.id.total_price));

        dart.call("displayVice", panel("payment", "currency", "฿",
                "payments", List.of(Map.of("name", "PromptPay", "waitPay", 25.0, "data", Map.of("qr_code", "https://pay.example/qr")))));
        LinearLayout payments = vice.findViewById(R.id.payment_layout);
        // One payment entry gives one row. The row's second child shows the symbol and the waitPay
        // amount.
        assertEquals(1, payments.getChildCount());
        assertEquals("฿25.0", ((TextView) ((LinearLayout) payments.getChildAt(0)).getChildAt(1)).getText().toString());

        dart.call("displayVice", panel("order", "shop", SHOP, "order", Map.of("order_id", "SO-1001",
                "outer_user_name", "Walk-in", "paid_amount", 100.0, "extend_data", "{\"ChangeAmount\":20.0}")));
        assertTrue(shown(vice, R.id.order_detail_layout));
        assertEquals("Checkout", text(vice, R.id.title));
        // The test expects paid_amount plus the ChangeAmount parsed from the extend_data JSON
        // string: 100.0 + 20.0 = 120.0, with 20.0 shown as change.
        assertEquals("฿120.0", text(vice, R.id.order_amount));
        assertEquals("฿20.0", text(vice, R.id.giveChange));
        assertEquals("SO-1001", text(vice, R.id.order_id));
        // An order without extra data gave no change.
        dart.call("displayVice", panel("order", "shop", SHOP, "order", Map.of("order_id", "SO-1002", "paid_amount", 50.0)));
        assertEquals("฿0.0", text(vice, R.id.giveChange));

        // A panel map holding only its name is enough for the splash panel.
        dart.call("displayVice", panel("splash"));
        assertTrue(shown(vice, R.id.splash_layout));
    }

    /** Goods and payments as Dart sends them, most fields left out, can be kept in a set. */
    @Test
    public void goodsAndPaymentsWithMissingFieldsHash() {
        Gson gson = new Gson();
        Set<Object> seen = new HashSet<>();
        // Gson leaves the fields the map lacks null, so hashCode must cope with nulls. add
        // returning true also shows no equal element was already in the set.
        assertTrue(seen.add(gson.fromJson(gson.toJson(goods("A-1", 5.0, 1)), GoodsItem.class)));
        assertTrue(seen.add(gson.fromJson("{\"name\":\"PromptPay\",\"data\":{\"qr_code\":\"https://pay.example/qr\"}}", Payment.class)));
        // A second parse of the same goods must be equal and hash alike, so equals and hashCode
        // compare values, not identity.
        assertTrue(seen.contains(gson.fromJson(gson.toJson(goods("A-1", 5.0, 1)), GoodsItem.class)));
    }
}
