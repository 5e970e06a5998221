// Stand-in for the Flutter embedding (not served here): plugins by key.
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
  boolean hasPlugin(String key);

  Registrar registrarFor(String key);

  interface Registrar {
    BinaryMessenger messenger();

    PlatformViewRegistry platformViewRegistry();
  }
}
