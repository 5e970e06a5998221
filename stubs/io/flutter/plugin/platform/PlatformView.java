// Stand-in for the Flutter embedding (not served here): a native view shown inside Flutter's UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
