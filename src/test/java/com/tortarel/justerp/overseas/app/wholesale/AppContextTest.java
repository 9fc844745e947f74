/*
 * Robolectric tests that the application class declared in the manifest sets the app up at start.
 * The component constants and hosts must come from BuildConfig, a FlutterBoost engine must exist,
 * Retrofit clients must carry the header and deduplication interceptors in that order, and the tip
 * sound must play once loaded. The second test checks how a cached host file is merged into the
 * host config under a non-production flavor. It restores the flavor afterward because
 * SystemConfig.INSTANCE is a shared singleton.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.idlefish.flutterboost.FlutterBoost;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.Constants;
import com.tortarel.justerp.app.basesys.SystemConfig;
import com.tortarel.justerp.app.basesys.sound.DefaultSoundImpl;
import com.tortarel.justerp.app.basesys.utils.CacheFileUtil;
import com.tortarel.justerp.app.baseui.utils.TipSoundUtil;
import com.tortarel.justerp.overseas.app.BuildConfig;
import com.google.gson.reflect.TypeToken;
import com.tortarel.justerp.overseas.app.wholesale.api.IWholesaleHost;
import com.tortarel.justerp.overseas.app.wholesale.model.ServerHost;
import com.tortarel.justerp.overseas.app.wholesale.network.AddHeaderInterceptor;
import com.tortarel.justerp.overseas.app.wholesale.network.DeduplicationInterceptor;
import com.tortarel.justerp.overseas.network.RetrofitServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startsFromTheManifestAndSetsUpHostsClientsAndSounds() {
        // Robolectric creates the application from the manifest and runs its onCreate before the
        // test body, so this check proves AppContext is the declared class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        assertEquals(BuildConfig.COMMON_HOST, Constants.Component.BASE_HOST);
        assertEquals(BuildConfig.ACTION_FLUTTER_BOOST_WHOLESALE, Constants.Component.ACTION_MAIN);
        assertEquals(BuildConfig.WMS_HOST, ((IWholesaleHost) SystemConfig.INSTANCE.getContentHosts()).getWMSHost());
        assertNotNull(FlutterBoost.instance().getEngine());

        Retrofit web = RetrofitServer.getInstance().getRetrofit(BuildConfig.COMMON_HOST, 0);
        // Application interceptors run in list order, so headers are added before the
        // deduplication interceptor sees the request.
        List<Interceptor> interceptors = ((OkHttpClient) web.callFactory()).interceptors();
        assertTrue(interceptors.get(0) instanceof AddHeaderInterceptor);
        assertTrue(interceptors.get(1) instanceof DeduplicationInterceptor);
        assertNotNull(RetrofitServer.getInstance().getRetrofit(BuildConfig.WMS_HOST, 0));

        // The tip sound is loaded from res/raw: once its load completes, "tip" plays it.
        DefaultSoundImpl sound = (DefaultSoundImpl) BaseContext.getSoundPlay();
        int tip = RuntimeEnvironment.getApplication().getResources().getIdentifier("sound_tip", "raw",
                RuntimeEnvironment.getApplication().getPackageName());
        // Simulates the SoundPool finishing its load of sound_tip, keyed by resource id.
        // wasResourcePlayed below looks up the same id.
        shadowOf(sound.soundControl.soundPool).notifyResourceLoaded(tip, true);
        new TipSoundUtil().play(0);
        assertTrue(shadowOf(sound.soundControl.soundPool).wasResourcePlayed(tip));
    }

    /** Outside production the cached hosts are merged in; one the cache lacks keeps its value. */
    @Test
    public void aCachedHostFileWithoutAHostKeepsThatHost() throws Exception {
        String flavor = SystemConfig.INSTANCE.getFlavor();
        // The cached file holds only erpHost, so after the merge the WMS host must still be the
        // BuildConfig value.
        File cached = new File(CacheFileUtil.getCacheDir(RuntimeEnvironment.getApplication(), true), "contentHost.txt");
        cached.getParentFile().mkdirs();
        Files.writeString(cached.toPath(), "{\"erpHost\":\"http://127.0.0.1:9\"}");
        try {
            // The finally restores the previous flavor even when parseHost throws, so other tests
            // are not left running as dev.
            SystemConfig.INSTANCE.setFlavor("dev");
            SystemConfig.parseHost(new TypeToken<ServerHost>() {}.getType(), new String[]{"produce"});
        } finally {
            SystemConfig.INSTANCE.setFlavor(flavor);
        }
        IWholesaleHost hosts = (IWholesaleHost) SystemConfig.INSTANCE.getContentHosts();
        assertEquals("http://127.0.0.1:9", hosts.getErpHost());
        assertEquals(BuildConfig.WMS_HOST, hosts.getWMSHost());
    }
}
