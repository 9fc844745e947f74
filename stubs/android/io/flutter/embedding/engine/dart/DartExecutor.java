/*
 * Stand-in for the Flutter embedding: the engine's messenger. Keeps the native handlers of each
 * channel and hands native-to-Dart calls to the DartSide that plays Dart, if any.
 */
package io.flutter.embedding.engine.dart;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class DartExecutor implements BinaryMessenger {

    static final class DartMessenger {
        final HashMap<String, MethodChannel.MethodCallHandler> messageHandlers = new HashMap<>();
    }

    private final DartMessenger dartMessenger = new DartMessenger();
    private DartSide dartSide;

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartMessenger.messageHandlers.remove(channel);
        } else {
            dartMessenger.messageHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // Like the real engine, channel messages must be sent from the platform thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Methods marked with @UiThread must be executed on the main thread.");
        }
        // With no DartSide, the call is dropped and result is never answered; in the real engine,
        // a channel with no Dart handler answers notImplemented.
        if (dartSide != null) {
            dartSide.onInvoke(channel, call, result);
        }
    }

    /** Dart calls a native method; returns false when no handler is set on the channel. */
    public boolean dispatch(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = dartMessenger.messageHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
