/*
 * A static flag makes TTAdSdk.init run only on the first init call. get throws until init has run
 * and after that returns the SDK's manager.
 */
package com.selrito.jingjiren;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle ad SDK once and hands out its TTAdManager.
 */
public class TTAdManagerHolder {
  private static boolean sInit;

  public static TTAdManager get() {
    if (!sInit) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    return TTAdSdk.getAdManager();
  }

  public static void init(Context context, String appId) {
    // Later calls, even with another appId, change nothing.
    if (!sInit) {
      TTAdSdk.init(context, appId);
      sInit = true;
    }
  }
}
