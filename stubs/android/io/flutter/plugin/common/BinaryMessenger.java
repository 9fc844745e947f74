/*
 * Stand-in for the Flutter embedding (not served by any registry here): what carries channel
 * messages between the native side and Dart. Here both sides run in this process: native code
 * registers handlers by channel name, and whoever plays Dart (a test, a run) is a DartSide.
 */
package io.flutter.plugin.common;

/**
 * Messages pass as plain objects with no codec, so arguments that the real StandardMessageCodec
 * would reject still get through.
 */
public interface BinaryMessenger {

    /** Whoever plays the Dart side: receives what native code sends with invokeMethod. */
    interface DartSide {
        void onInvoke(String channel, MethodCall call, MethodChannel.Result result);
    }

    /** Native side: the handler for calls that Dart makes on the channel, or null to remove it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native to Dart. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
