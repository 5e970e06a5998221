// Stand-in for the Pangle ad SDK (not served here): its entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
  private static TTAdManager adManager;

  /**
   * context and appId are ignored here, while the SDK uses them to set itself up.
   */
  public static TTAdManager init(Context context, String appId) {
    if (adManager == null) {
      adManager = new TTAdManager();
    }
    return adManager;
  }

  public static TTAdManager getAdManager() {
    return adManager;
  }
}
