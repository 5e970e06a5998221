// Stand-in for the Pangle ad SDK (not served here): no ad server is reached. It asks for the
// SDK's permissions and answers every splash request with one placeholder, a solid orange view
// that ends itself 3 seconds after it is shown, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
  private static final String[] PERMISSIONS = {
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

  TTAdManager() {
  }

  public void requestPermissionIfNecessary(Context context) {
    List<String> missing = new ArrayList<>();
    for (String permission : PERMISSIONS) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (!missing.isEmpty() && context instanceof Activity) {
      ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
    }
  }

  public TTAdNative createAdNative(Context context) {
    // timeout is ignored, so onTimeout never fires here. The SDK calls onTimeout when loading runs
    // past it.
    return (adSlot, listener, timeout) -> {
      Handler handler = new Handler(Looper.getMainLooper());
      if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
        handler.post(() -> listener.onError(40006, "code id is empty"));
        return;
      }
      View splashView = new View(context);
      splashView.setBackgroundColor(Color.rgb(255, 140, 0));
      handler.post(() -> listener.onSplashAdLoad(new TTSplashAd() {
        @Override
        public View getSplashView() {
          return splashView;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener interactionListener) {
          // Only the time-over end is scheduled, so onAdSkip is never called here, unlike the
          // SDK's skip button.
          handler.postDelayed(interactionListener::onAdTimeOver, 3000);
        }
      }));
    };
  }
}
