/*
 * Tests two OkHttp interceptors against a MockWebServer that is started before each test and shut
 * down after it. AddHeaderInterceptor must add a bearer token from the stored session and must
 * skip it when the request carries refusedUse. It must also strip that header and send requests
 * for COMMON_HOST to BaseContext.mTempUrl. DeduplicationInterceptor must let concurrent identical
 * requests share one server call.
 */
package com.tortarel.justerp.overseas.app.wholesale.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.app.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        // mTempUrl is static. Clearing it keeps later tests from being routed to a server that is
        // shut down.
        BaseContext.mTempUrl = "";
        server.shutdown();
    }

    /**
     * Runs the call synchronously and reads the whole body. try-with-resources closes the response
     * even if reading fails.
     */
    private String call(OkHttpClient client, Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void addsTheSessionTokenUnlessRefusedAndRoutesTheWebHostToTheRelay() throws Exception {
        // The token is read from "<account>_token", so account abc with abc_token=t1 should give
        // "Bearer t1".
        SharedUtil.getEditor("appConfig").putString("account", "abc").putString("abc_token", "t1").commit();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AddHeaderInterceptor()).build();
        // The three queued responses are served in the order the requests arrive.
        server.enqueue(new MockResponse().setBody("a"));
        server.enqueue(new MockResponse().setBody("b"));
        server.enqueue(new MockResponse().setBody("c"));

        call(client, new Request.Builder().url(server.url("/one")).build());
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"));

        call(client, new Request.Builder().url(server.url("/two")).header("refusedUse", "true").build());
        RecordedRequest refused = server.takeRequest();
        assertNull(refused.getHeader("Authorization"));
        // The refusedUse marker must not reach the server either.
        assertNull(refused.getHeader("refusedUse"));

        // With this set, a request for COMMON_HOST + "/api/x" reaches the mock server with its
        // path /api/x kept, and receives the third queued body "c".
        BaseContext.mTempUrl = server.url("/").toString();
        assertEquals("c", call(client, new Request.Builder().url(BuildConfig.COMMON_HOST + "/api/x").build()));
        assertEquals("/api/x", server.takeRequest().getPath());
    }

    @Test
    public void identicalRequestsInFlightShareOneResponse() throws Exception {
        // Each reply takes 500 ms, so a second identical request arrives while the first is still
        // open. count numbers the replies, so two server calls for /shop would return different
        // texts.
        server.setDispatcher(new Dispatcher() {
            private int count;

            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                Thread.sleep(500);
                return new MockResponse().setBody("reply " + (++count));
            }
        });
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DeduplicationInterceptor()).build();
        ExecutorService pool = Executors.newFixedThreadPool(3);
        Request same = new Request.Builder().url(server.url("/shop")).build();
        Future<String> first = pool.submit(() -> call(client, same));
        // The 100 ms gap puts the first request in flight before the second starts, well inside
        // the 500 ms the server holds it.
        Thread.sleep(100);
        Future<String> second = pool.submit(() -> call(client, same));
        // A different path must not be merged with /shop.
        Future<String> other = pool.submit(() -> call(client, new Request.Builder().url(server.url("/other")).build()));

        assertEquals(first.get(), second.get());
        other.get();
        // Two server hits mean one shared call for /shop and one for /other. Three would mean the
        // identical requests were not merged.
        assertEquals(2, server.getRequestCount());
        pool.shutdown();
    }
}
