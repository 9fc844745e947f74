/*
 * Collapses concurrent identical calls. The first call under a key becomes the leader and goes to
 * the network, while later ones block on its latch. When the leader finishes, each waiter builds
 * its own response from the buffered body or rethrows the leader's IOException. The map is guarded
 * by its own monitor, and the entry is removed as the leader finishes, so a later identical
 * request goes out afresh.
 */
package com.tortarel.justerp.overseas.app.wholesale.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * A request identical to one still in flight (same method, url, headers and body) waits for that
 * one and gets a copy of its response instead of going out again.
 */
public class DeduplicationInterceptor implements Interceptor {

    /**
     * Holds what the leader leaves for its waiters. The leader writes these fields before counting
     * the latch down, and the latch makes them visible to every thread that returns from await.
     */
    private static final class InFlight {
        final CountDownLatch done = new CountDownLatch(1);
        Response response;
        byte[] body;
        IOException failure;
    }

    private final Map<String, InFlight> inFlight = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = key(request);
        InFlight call;
        boolean leader;
        synchronized (inFlight) {
            call = inFlight.get(key);
            leader = call == null;
            if (leader) {
                call = new InFlight();
                inFlight.put(key, call);
            }
        }
        if (!leader) {
            try {
                // Waits with no time limit, for as long as the leader's call takes.
                call.done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted while waiting for an identical request", e);
            }
            // Every waiter rethrows the very same exception object.
            if (call.failure != null) {
                throw call.failure;
            }
            if (call.response == null) {
                // Released by shutdown: this request goes out on its own.
                return chain.proceed(request);
            }
            return copy(call, request);
        }
        try {
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            // The body is read whole into memory, which consumes it, so even the leader returns a
            // copy below.
            call.body = body == null ? null : body.bytes();
            call.response = response;
            return copy(call, request);
        } catch (IOException e) {
            call.failure = e;
            throw e;
        } finally {
            // Runs on success and failure alike. A failure other than an IOException leaves both
            // response and failure null, so the waiters then send their own requests.
            synchronized (inFlight) {
                inFlight.remove(key);
            }
            call.done.countDown();
        }
    }

    /**
     * Releases every waiting request, which then goes out on its own, and forgets those in flight.
     */
    public void shutdown() {
        synchronized (inFlight) {
            for (InFlight call : inFlight.values()) {
                call.done.countDown();
            }
            inFlight.clear();
        }
    }

    private static Response copy(InFlight call, Request request) {
        // Status and headers come from the leader's response. The request is this caller's, and
        // the body is a fresh one over the shared bytes, so each caller reads and closes its own.
        Response.Builder builder = call.response.newBuilder().request(request);
        if (call.body != null) {
            ResponseBody original = call.response.body();
            MediaType type = original == null ? null : original.contentType();
            builder.body(ResponseBody.create(type, call.body));
        }
        return builder.build();
    }

    private static String key(Request request) throws IOException {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The body's bytes, read as UTF-8 text, join the key, so two POSTs that differ only in
            // body stay separate; any difference in headers also separates requests.
            key.append('\n').append(buffer.readUtf8());
        }
        return key.toString();
    }
}
