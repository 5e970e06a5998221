/*
 * Gives Flutter one native TextView as the platform view. The view is built in the constructor
 * with default text, which the "content" creation parameter replaces when present. getView returns
 * that same instance, and dispose does nothing.
 */
package com.selrito.jingjiren;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class NativeAdView implements PlatformView {
    private final TextView mTestTextView;

    private Context mContext;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private FrameLayout mExpressContainer;
    private Button mButtonLoadAd,mButtonLoadAdVideo;
    private EditText mEtHeight;
    private EditText mEtWidth;
    private TTAdDislike mTTAdDislike;

    /**
     * params may be null. A "content" entry must be a String, or the cast throws.
     */
    NativeAdView(Context context, BinaryMessenger messenger, int id, Map<String, Object>params) {
        mTestTextView = new TextView(context);
        mTestTextView.setText("Android的原生TextView");

        if (params != null && params.containsKey("content")) {
            mTestTextView.setText((String) params.get("content"));
        }
    }

    @Override
    public View getView() {
        return mTestTextView;
    }

    @Override
    public void dispose() {

    }
}
