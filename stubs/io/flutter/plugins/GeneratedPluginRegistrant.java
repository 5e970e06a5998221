// Stand-in for the file the Flutter tool generates from the Dart app's plugins; the Dart app is
// not in this project, so it registers nothing.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
  }
}
