// Stand-in for the Flutter embedding (not served here): makes the platform views of one type.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
  public abstract PlatformView create(Context context, int viewId, Object args);
}
