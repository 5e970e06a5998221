/*
 * Makes one NativeAdView for each platform-view request, and every view shares the messenger given
 * at construction.
 */
package com.selrito.jingjiren;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class AdViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public AdViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PlatformView create(Context context, int id, Object args) {
        // The unchecked cast lets null args through, and the view then shows its fixed text. An
        // args object that is not a Map fails here with ClassCastException.
        return new NativeAdView(context, messenger, id, (Map<String, Object>) args);
    }
}
