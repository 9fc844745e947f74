package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.standin.CardTerminalStandIn;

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
    private static FlutterSide.Answer pay(FlutterSide dart, Map<String, Object> request) throws InterruptedException {
        FlutterSide.Answer answer = dart.call("swipeCardPayment", new HashMap<>(request));
        MainLooper.await(() -> answer.answered);
        return answer;
    }

    @After
    public void repairTerminal() {
        CardTerminalStandIn.corruptReplies = false;
    }

    @Test
    public void theTerminalsReplyReachesDartAndNoTerminalIsAnError() throws Exception {
        WholesaleActivityTest.openMain(true).get();
        FlutterSide dart = new FlutterSide();
        FlutterSide.Answer none = pay(dart, Map.of("amount", "12.50"));
        assertTrue(none.error, none.error.contains("No card terminal"));

        CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        FlutterSide.Answer paid = pay(dart, Map.of("amount", "12.50", "orderNo", "SO-1001"));
        assertNull(paid.error);
        JSONObject reply = new JSONObject((String) paid.value);
        assertEquals("approved", reply.getString("status"));
        assertEquals("SO-1001", reply.getString("orderNo"));
        assertEquals("declined", new JSONObject((String) pay(dart, Map.of("orderNo", "SO-1002")).value).getString("status"));
    }

    @Test
    public void aReplyWithAWrongCheckByteIsAnError() throws Exception {
        WholesaleActivityTest.openMain(true).get();
        CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        CardTerminalStandIn.corruptReplies = true;
        FlutterSide.Answer answer = pay(new FlutterSide(), Map.of("amount", "5"));
        assertTrue(answer.error, answer.error.contains("Bad reply"));
    }
}
