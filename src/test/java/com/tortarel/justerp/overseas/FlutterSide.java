package com.tortarel.justerp.overseas;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Dart side of the bridge channel over the stand-in engine: calls native methods and
 * records what native code sends back.
 */
public final class FlutterSide {
    public static final String CHANNEL = "beldetra.overseas/flutter_bridge";

    /** What one call answered. */
    public static final class Answer implements MethodChannel.Result {
        /**
         * answered is set by whichever of the three results arrives; while a reply is still
         * pending, every field keeps its default.
         */
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String error;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            error = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    /**
     * received and receivedOn grow together, so the same index gives a call and its channel.
     */
    public final List<MethodCall> received = new ArrayList<>();
    /** The channel each received call came on. */
    public final List<String> receivedOn = new ArrayList<>();

    public FlutterSide() {
        // The result of each call from native code is never completed, so native code waiting on
        // it gets no reply.
        FlutterBoost.instance().getEngine().getDartExecutor().setDartSide((channel, call, result) -> {
            received.add(call);
            receivedOn.add(channel);
        });
    }

    public Answer call(String method, Object arguments) {
        return callOn(CHANNEL, method, arguments);
    }

    public Answer callOn(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        // dispatch returns false when no handler is registered on the channel. The Answer returned
        // may still be unanswered if the handler replies later.
        if (!FlutterBoost.instance().getEngine().getDartExecutor().dispatch(channel, new MethodCall(method, arguments), answer)) {
            throw new IllegalStateException("no handler on " + channel);
        }
        return answer;
    }

    /** The arguments of each call received on channel with that method, in order. */
    public List<Object> argumentsOf(String channel, String method) {
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < received.size(); i++) {
            if (receivedOn.get(i).equals(channel) && received.get(i).method.equals(method)) {
                found.add(received.get(i).arguments);
            }
        }
        return found;
    }
}
