/*
 * Stand-in for the Flutter embedding: a named stream of events to Dart. As with the real
 * channel, Dart starts and stops listening with the methods "listen" and "cancel"; each event
 * reaches the Dart side as a call "success" (or "error", "endOfStream") on the channel.
 */
package io.flutter.plugin.common;

public class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        EventSink sink = new EventSink() {
            @Override
            public void success(Object event) {
                messenger.send(name, new MethodCall("success", event), null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // errorDetails is dropped here; the real channel sends the code, message and
                // details apart.
                messenger.send(name, new MethodCall("error", errorCode + ": " + errorMessage), null);
            }

            @Override
            public void endOfStream() {
                messenger.send(name, new MethodCall("endOfStream", null), null);
            }
        };
        messenger.setMessageHandler(name, (call, result) -> {
            // A second listen does not call onCancel first, and the sink keeps sending after
            // cancel; the real channel cancels the old stream and then drops those events.
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
