/*
 * Drives the app end to end on Robolectric's main looper. It sets up MainActivity, replays each
 * scripted line through the engine's messenger and prints one result per line. It then runs the
 * delayed work and follows the activity MainActivity started last until that activity finishes. A
 * runtime exception on one line is printed and the script goes on, so later lines still run
 * against the same activity and its saved state.
 */
package com.selrito.jingjiren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric plays the host and this class the Flutter UI. It sends each line of the
 * file named by -Dcalls ("method" or "method argument"; an argument starting with "{" is a JSON
 * object, sent as a Map; no argument sends "") on the app's channel, or, for "view {json}",
 * creates the native view. Then it runs the main looper and follows the activity that opens.
 * Run: mvn -q test -Dtest=Launch -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  /**
   * Replies are compared to this by identity, so a handler that answers null is still told apart
   * from one that never answered.
   */
  static final Object NO_REPLY = new Object();

  /** Sends a call on com.shuidi/jjrbaodian as the Flutter UI does; NO_REPLY when none came. */
  static Object call(MainActivity activity, String method, Object argument) {
    // The reply is read as soon as send returns, so only a handler that answers during send is
    // seen. A later answer, or a channel with no handler, leaves NO_REPLY.
    Object[] reply = {NO_REPLY};
    activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(
        "com.shuidi/jjrbaodian", new MethodCall(method, argument), result -> reply[0] = result);
    return reply[0];
  }

  /** Creates the platform view flutter_to_native_test_adView as the Flutter UI does. */
  static View createView(MainActivity activity, Map<String, Object> params) {
    // getFactory gives null for an unregistered view type, which makes this line throw
    // NullPointerException. The view id is always 0.
    return activity.getFlutterEngine().getPlatformViewRegistry()
        .getFactory("flutter_to_native_test_adView").create(activity, 0, params).getView();
  }

  @SuppressWarnings("unchecked")
  @Test
  public void run() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
        + " and " + activity.getClass().getSimpleName());
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      // Example: "  jifen 100 " is trimmed and split into "jifen" and "100". "token" alone has one
      // part, so its argument is "".
      String[] parts = line.trim().split(" ", 2);
      if (parts[0].isEmpty()) {
        continue;
      }
      String text = parts.length > 1 ? parts[1] : "";
      // Gson reads a JSON object as a string-keyed map whose numbers are Doubles, so {"n":1}
      // arrives with n equal to 1.0.
      Object argument = text.startsWith("{") ? new Gson().fromJson(text, Map.class) : text;
      try {
        if (parts[0].equals("view")) {
          TextView view = (TextView) createView(activity, (Map<String, Object>) argument);
          System.out.println(line + " -> shows \"" + view.getText() + "\"");
          continue;
        }
        // There is no continue here, so after the notice the exit call is still sent.
        if (parts[0].equals("exit")) {
          System.out.println("exit -> the app ends the process now");
        }
        Object reply = call(activity, parts[0], argument);
        System.out.println(line + " -> " + (reply == NO_REPLY ? "(no reply)" : reply));
      } catch (RuntimeException e) {
        System.out.println(line + " -> throws " + e);
      }
    }
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    looper.idleFor(Duration.ofMillis(500));
    // The last activity started; the permission dialog asked for at start has no component here.
    Intent next = shadowOf(activity).getNextStartedActivity();
    // A null intent means MainActivity started nothing. An intent without a component names no
    // class that could be built.
    if (next == null || next.getComponent() == null) {
      System.out.println("after 500 ms: no other activity opened");
      return;
    }
    Activity opened = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().get();
    String name = opened.getClass().getSimpleName();
    System.out.println("after 500 ms: " + name + " opened");
    // The loop runs at most 100 steps of 100 ms, which is 10 s of looper time, and stops early
    // once the activity is finishing. A splash that ends after 3 s stops after about 30 steps.
    for (int i = 0; i < 100 && !opened.isFinishing(); i++) {
      looper.idleFor(Duration.ofMillis(100));
    }
    System.out.println(name + (opened.isFinishing() ? " closed" : " still open after 10 s"));
  }
}
