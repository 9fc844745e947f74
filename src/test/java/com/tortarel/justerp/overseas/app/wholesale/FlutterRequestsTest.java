/*
 * Robolectric tests of the calls Flutter pages make for data and words. getNetwork requests are
 * routed by module to a locally run backend, and erp requests are signed with a key pair.
 * WholesaleResponse turns column-and-row tables into maps, getIntlWords is served from a
 * downloaded language pack, and a translate request goes out through the view model. Each call
 * goes through FlutterSide, and the test drains the main looper until the answer or a pushed call
 * arrives, because replies come back from network and disk threads.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortarel.justerp.app.basesys.Constants;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.app.wholesale.model.base.WholesaleResponse;
import com.tortarel.justerp.overseas.login.ui.LaunchActivity;

import io.flutter.plugin.common.MethodCall;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterRequestsTest {

    @BeforeClass
    public static void standIn() throws Exception {
        // Started once for all the tests in the class.
        BackendStandIn.ensureRunning();
    }

    /**
     * Builds the map Flutter sends for getNetwork. module and path pick the backend and endpoint,
     * and the request headers sit nested under reqParams.
     */
    private static HashMap<String, Object> request(String module, String path, Map<String, Object> headers) {
        HashMap<String, Object> reqParams = new HashMap<>();
        // Copied so that headers given as Map.of become a mutable map.
        reqParams.put("headers", new HashMap<>(headers));
        HashMap<String, Object> request = new HashMap<>();
        request.put("module", module);
        request.put("path", path);
        request.put("method", "post");
        request.put("loadingAnim", "false");
        request.put("reqParams", reqParams);
        return request;
    }

    private static FlutterSide.Answer network(FlutterSide dart, HashMap<String, Object> request) throws Exception {
        FlutterSide.Answer answer = dart.call("getNetwork", request);
        MainLooper.await(() -> answer.answered);
        return answer;
    }

    @Test
    public void requestsFromFlutterPagesComeBackWithTheServersData() throws Exception {
        BackendStandIn.signIn("demo", "demo123");
        WholesaleActivityTest.openMain(true);
        FlutterSide dart = new FlutterSide();

        // The org module answers with the signed-in account's profile.
        String profile = network(dart, request("org", "/org/api/Account/GetProfile", Map.of())).value.toString();
        assertTrue(profile, profile.contains("Demo Seller"));

        String shops = network(dart, request("wholesale", "/wholesale/Shop/LoadShopData", Map.of())).value.toString();
        // The cols key shows the shop data still comes as columns and rows. The last check expects
        // another shop's name to be absent from the account's list.
        assertTrue(shops, shops.contains("\"success\":true") && shops.contains("Demo Main Store") && shops.contains("\"cols\""));
        assertTrue(!shops.contains("Alice Shoes"));
    }

    @Test
    public void erpRequestsAreSignedAndAWrongKeyPairIsRefused() throws Exception {
        BackendStandIn.signIn("demo", "demo123");
        WholesaleActivityTest.openMain(true);
        FlutterSide dart = new FlutterSide();
        // These headers mark the request for signing and carry the company id to sign for.
        Map<String, Object> signed = Map.of("jst-erpSign", "true", "companyId", "2001");

        String page = network(dart, request("erp", "/erp/Shop/Query", signed)).value.toString();
        assertTrue(page, page.contains("\"success\":true") && page.contains("Demo Main Store") && page.contains("\"DataPage\""));
        // Company "0" is signed as the signed-in account's company.
        String own = network(dart, request("erp", "/erp/Shop/Query", Map.of("jst-erpSign", "true", "companyId", "0"))).value.toString();
        assertTrue(own, own.contains("\"success\":true") && own.contains("Demo Main Store") && !own.contains("Alice Shoes"));

        // isERPProduceKey is static and selects the signing key pair. Switching to the other pair
        // must make the backend refuse the signature, and the finally puts the old value back for
        // later tests.
        boolean produce = Constants.Component.isERPProduceKey;
        try {
            Constants.Component.isERPProduceKey = false;
            String refused = network(dart, request("erp", "/erp/Shop/Query", signed)).value.toString();
            assertTrue(refused, refused.contains("Invalid sign"));
        } finally {
            Constants.Component.isERPProduceKey = produce;
        }
    }

    @Test
    public void rowsBecomeMapsByTheirColumns() {
        // Gson parses every number as a double. toMap pairs each row with cols and makes whole
        // numbers Long, so 7.0 becomes 7L and 1.0 becomes 1L, while 2.5 and -2.5 stay Double.
        WholesaleResponse<Object> table = new Gson().fromJson(
                "{\"success_\":true,\"data_\":{\"cols\":[\"id\",\"qty\"],\"rows\":[[7.0,2.5],[8.0,1.0],[9.0,-2.5]]}}",
                new TypeToken<WholesaleResponse<Object>>() {}.getType());
        List<?> rows = (List<?>) table.toMap().get("data");
        assertEquals(Map.of("id", 7L, "qty", 2.5), rows.get(0));
        assertEquals(Map.of("id", 8L, "qty", 1L), rows.get(1));
        assertEquals(Map.of("id", 9L, "qty", -2.5), rows.get(2));

        WholesaleResponse<Object> rowsOnly = new Gson().fromJson("{\"data\":{\"rows\":[[1.0]]}}",
                new TypeToken<WholesaleResponse<Object>>() {}.getType());
        // With rows but no cols there are no keys to map by, so data becomes an empty list.
        assertEquals(List.of(), rowsOnly.toMap().get("data"));
    }

    @Test
    public void pagesGetTheirWordsInTheChosenLanguage() throws Exception {
        // The chosen language is stored as JSON in appConfig before LaunchActivity starts. The
        // test waits for that language's pack file to appear under files/language, so getIntlWords
        // never reads a pack that is not there yet.
        SharedUtil.getEditor("appConfig").putString("selectedLanguage", "{\"languageId\":\"ZH-CN\"}").commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_zh-cn_word.json");
        MainLooper.await(pack::exists);

        WholesaleActivityTest.openMain(true);
        FlutterSide dart = new FlutterSide();
        // Each getIntlWords call is answered by a setIntlWords call pushed back to Dart, so the
        // count of received calls marks progress. Waiting between calls makes each answer arrive
        // before the next request is sent.
        dart.call("getIntlWords", new ArrayList<>(Arrays.asList("wholesale", "shop:words")));
        MainLooper.await(() -> dart.received.size() == 1);
        dart.call("getIntlWords", new ArrayList<>(Arrays.asList("wholesale", "address:words")));
        MainLooper.await(() -> dart.received.size() == 2);
        dart.call("getIntlWords", new ArrayList<>(Arrays.asList("wholesale", "nope:words")));
        MainLooper.await(() -> dart.received.size() == 3);

        List<?> shop = (List<?>) words(dart.received, "shop:words").arguments;
        assertTrue(shop.get(1).toString(), shop.get(1).toString().contains("店铺列表") && shop.get(1).toString().contains("新建店铺"));
        List<?> address = (List<?>) words(dart.received, "address:words").arguments;
        assertTrue(address.get(1).toString(), address.get(1).toString().contains("选择地址"));
        // A page with no entry in the pack still gets an answer: an empty JSON object.
        assertEquals("{}", ((List<?>) words(dart.received, "nope:words").arguments).get(1));
    }

    /**
     * Finds the setIntlWords call whose first argument is the page key, so the order in which
     * answers arrive does not matter.
     */
    private static MethodCall words(List<MethodCall> received, String page) {
        for (MethodCall call : received) {
            if (call.method.equals("setIntlWords") && ((List<?>) call.arguments).get(0).equals(page)) {
                return call;
            }
        }
        throw new AssertionError("no words for " + page + " in " + received.size() + " calls");
    }

    @Test
    public void aTranslateRequestFromFlutterGetsTheServersTranslation() throws Exception {
        WholesaleActivity activity = WholesaleActivityTest.openMain(true).get();
        FlutterSide.Answer waiting = new FlutterSide.Answer();
        // Puts the answer in the view model's result cache under the key that _Module names below,
        // so the translate reply is delivered to it.
        activity.viewModel.getFlutterResultCache$wholesale().put("translate-1", waiting);
        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("LanguageId", "ZH-CN");
        reqParams.put("OriginalContents", new ArrayList<>(List.of("Shop list")));
        reqParams.put("_Module", "translate-1");
        reqParams.put("loadingAnim", false);
        // Setting this value sends the request. The test expects the translated text back in the
        // cached answer.
        activity.viewModel.getIntlReqModule().setValue(Map.of("function", "/common/language/translate", "reqParams", reqParams));
        MainLooper.await(() -> waiting.answered);
        assertTrue(waiting.value.toString(), waiting.value.toString().contains("店铺列表"));
    }
}
