/*
 * Loads one splash ad into a bare FrameLayout and closes the activity on every way the ad can end:
 * a load error, a load timeout, a skip or the ad's time running out. TTAdManagerHolder.init must
 * have run before this, or get() throws.
 */
package com.selrito.jingjiren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash ad of the code id saved through the "adid" channel call (the part before "-"),
 * then returns to MainActivity when the ad ends, is skipped or fails to load.
 */
public class SplashActivity extends Activity {
  private FrameLayout mSplashContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSplashContainer = new FrameLayout(this);
    setContentView(mSplashContainer);
    // Example: "887-1" gives "887". A missing key or a value like "-1" gives "", because split
    // with limit 2 always keeps element 0.
    String codeId = getSharedPreferences("data", Context.MODE_PRIVATE).getString("adid", "")
            .split("-", 2)[0];
    AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
    // The trailing 3000 is the load timeout in milliseconds.
    TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot,
            new TTAdNative.SplashAdListener() {
      @Override
      public void onError(int code, String message) {
        finish();
      }

      @Override
      public void onTimeout() {
        finish();
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(ad.getSplashView());
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdSkip() {
            finish();
          }

          @Override
          public void onAdTimeOver() {
            finish();
          }
        });
      }
    }, 3000);
  }

  @Override
  public void finish() {
    super.finish();
    // Zero animation resources make the exit instant on every path that finishes.
    overridePendingTransition(0, 0);
  }
}
