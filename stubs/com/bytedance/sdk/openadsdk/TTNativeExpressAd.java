// Stand-in for the Pangle ad SDK (not served here): the type only.
package com.bytedance.sdk.openadsdk;

/**
 * This interface declares no methods here, unlike the SDK's interface.
 */
public interface TTNativeExpressAd {
}
