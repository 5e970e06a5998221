// Stand-in for the Flutter engine (not served here): carries method calls as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

  /** Plays the Dart side: hands the call to the channel's handler, which may answer on reply. */
  void send(String channel, MethodCall call, MethodChannel.Result reply);
}
