/*
 * Registers a platform view factory for AdViewFactory under a fixed view type name, only if this
 * registry has no plugin registered under the class's canonical name.
 */
package com.selrito.jingjiren;

import io.flutter.plugin.common.PluginRegistry;

public class AdViewPlugin {
    public static void registerWithPlugin(PluginRegistry registry) {
        final String key = AdViewPlugin.class.getCanonicalName();
        if (registry.hasPlugin(key)) return;

        PluginRegistry.Registrar registrar = registry.registrarFor(key);
        registrar.platformViewRegistry().registerViewFactory("flutter_to_native_test_adView",
                new AdViewFactory(registrar.messenger()));
    }
}
