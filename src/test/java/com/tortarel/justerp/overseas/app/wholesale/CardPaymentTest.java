/*
 * Robolectric tests of the swipeCardPayment call that Flutter makes, with CardTerminalStandIn
 * shadowing the terminal's USB link. Each test opens the main wholesale activity, attaches USB
 * devices and grants permission where needed. It then calls the method through FlutterSide and
 * drains the main looper until the answer arrives. The cases cover no terminal, missing
 * permission, a printer beside the terminal, approved and declined replies, and a reply with a bad
 * check byte.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.standin.CardTerminalStandIn;
import com.tortarel.justerp.overseas.standin.UsbPrinterStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardTerminalStandIn.class)
public class CardPaymentTest {
    /**
     * Passes a HashMap copy because Map.of gives an immutable map, then waits on the main looper
     * until the result callback has fired. MainLooper.await fails the test after about nine
     * seconds.
     */
    private static FlutterSide.Answer pay(FlutterSide dart, Map<String, Object> request) throws InterruptedException {
        FlutterSide.Answer answer = dart.call("swipeCardPayment", new HashMap<>(request));
        MainLooper.await(() -> answer.answered);
        return answer;
    }

    /**
     * corruptReplies is static, so it is reset after every test. Without this, the check-byte test
     * would leave corrupted replies for tests that run after it.
     */
    @After
    public void repairTerminal() {
        CardTerminalStandIn.corruptReplies = false;
    }

    /** The user allows the app the device, as the system's dialog does. */
    private static void allow(UsbDevice device) {
        RuntimeEnvironment.getApplication().getSystemService(UsbManager.class).grantPermission(device);
    }

    @Test
    public void theTerminalsReplyReachesDartAndNoTerminalIsAnError() throws Exception {
        WholesaleActivityTest.openMain(true).get();
        FlutterSide dart = new FlutterSide();
        // With no terminal attached, the call answers with an error, not a value.
        FlutterSide.Answer none = pay(dart, Map.of("amount", "12.50"));
        assertTrue(none.error, none.error.contains("No card terminal"));

        allow(CardTerminalStandIn.attach(RuntimeEnvironment.getApplication()));
        FlutterSide.Answer paid = pay(dart, Map.of("amount", "12.50", "orderNo", "SO-1001"));
        assertNull(paid.error);
        // The reply is a JSON string whose orderNo echoes the one in the request.
        JSONObject reply = new JSONObject((String) paid.value);
        assertEquals("approved", reply.getString("status"));
        assertEquals("SO-1001", reply.getString("orderNo"));
        // A request with an order number but no amount gets a declined status rather than an
        // error.
        assertEquals("declined", new JSONObject((String) pay(dart, Map.of("orderNo", "SO-1002")).value).getString("status"));
    }

    /** A receipt printer beside the terminal is passed over; the terminal is asked for first. */
    @Test
    public void theTerminalNeedsTheUsersPermissionAndAPrinterIsNoTerminal() throws Exception {
        WholesaleActivityTest.openMain(true).get();
        // The printer is attached first, so the terminal is not simply the first USB device found.
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication(), "/dev/bus/usb/001/002", "receipt printer");
        UsbDevice terminal = CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        FlutterSide dart = new FlutterSide();
        // Before permission is granted, the call fails with a permission error and no payment is
        // made.
        FlutterSide.Answer asked = pay(dart, Map.of("amount", "8"));
        assertTrue(asked.error, asked.error.contains("permission"));

        allow(terminal);
        FlutterSide.Answer paid = pay(dart, Map.of("amount", "8"));
        assertNull(paid.error);
        assertEquals("approved", new JSONObject((String) paid.value).getString("status"));
    }

    @Test
    public void aReplyWithAWrongCheckByteIsAnError() throws Exception {
        WholesaleActivityTest.openMain(true).get();
        allow(CardTerminalStandIn.attach(RuntimeEnvironment.getApplication()));
        // From here on, the shadowed terminal sends replies whose check byte does not match.
        CardTerminalStandIn.corruptReplies = true;
        FlutterSide.Answer answer = pay(new FlutterSide(), Map.of("amount", "5"));
        assertTrue(answer.error, answer.error.contains("Bad reply"));
    }
}
