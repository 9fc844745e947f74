/*
 * Test helper that keeps draining the Robolectric main looper until a condition holds, so
 * callbacks that background threads post to the main thread run inside the test.
 */
package com.tortarel.justerp.overseas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper take what other threads (network, disk) hand it until done holds. */
public final class MainLooper {
    private MainLooper() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of idling plus a 30 ms sleep, about nine seconds, before the final
        // assertion fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }
}
