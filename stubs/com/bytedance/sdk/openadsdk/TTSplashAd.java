// Stand-in for the Pangle ad SDK (not served here): a loaded splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
  View getSplashView();

  void setSplashInteractionListener(AdInteractionListener listener);

  interface AdInteractionListener {
    void onAdSkip();

    void onAdTimeOver();
  }
}
