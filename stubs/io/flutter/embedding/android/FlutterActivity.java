// Stand-in for the Flutter embedding (not served here): an Activity that starts an engine with no
// Dart code; the launcher and the tests play the Dart side through it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.view.FlutterMain;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FlutterMain.ensureInitializationComplete(getApplicationContext(), null);
    // Unlike Flutter's activity, this one sets no FlutterView as content and runs no Dart
    // entrypoint.
    flutterEngine = new FlutterEngine();
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
