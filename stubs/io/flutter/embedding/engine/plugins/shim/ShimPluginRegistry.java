// Stand-in for the Flutter embedding (not served here): a PluginRegistry over an engine.
package io.flutter.embedding.engine.plugins.shim;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashSet;
import java.util.Set;

public class ShimPluginRegistry implements PluginRegistry {
  private final FlutterEngine flutterEngine;
  private final Set<String> pluginKeys = new HashSet<>();

  /**
   * Only keeps the engine, while Flutter's constructor also adds a plugin to the engine that
   * passes activity events on to the registrars it hands out.
   */
  public ShimPluginRegistry(FlutterEngine flutterEngine) {
    this.flutterEngine = flutterEngine;
  }

  @Override
  public boolean hasPlugin(String key) {
    return pluginKeys.contains(key);
  }

  @Override
  public Registrar registrarFor(String key) {
    if (!pluginKeys.add(key)) {
      throw new IllegalStateException("Plugin key " + key + " is already in use");
    }
    return new Registrar() {
      @Override
      public BinaryMessenger messenger() {
        return flutterEngine.getDartExecutor();
      }

      @Override
      public PlatformViewRegistry platformViewRegistry() {
        return flutterEngine.getPlatformViewRegistry();
      }
    };
  }
}
