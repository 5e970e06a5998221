// Stand-in for the Flutter engine's loader (not served here): it loads nothing, but, as Flutter
// does, an activity can't start the engine before startInitialization has run.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
  private static boolean initialized;

  public static void startInitialization(Context applicationContext) {
    initialized = true;
  }

  public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    if (!initialized) {
      throw new IllegalStateException(
          "ensureInitializationComplete must be called after startInitialization");
    }
  }
}
