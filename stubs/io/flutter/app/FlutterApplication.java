// Stand-in for the Flutter embedding (not served here): an Application that keeps the current
// activity.
package io.flutter.app;

import android.app.Activity;
import android.app.Application;

/**
 * Unlike Flutter's class, this one has no onCreate that starts FlutterMain initialization.
 */
public class FlutterApplication extends Application {
  private Activity mCurrentActivity = null;

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }
}
