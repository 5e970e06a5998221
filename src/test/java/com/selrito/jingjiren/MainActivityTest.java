/*
 * Checks MainActivity's channel behaviour by calling it the way the Flutter UI does, then
 * asserting on the replies and on the saved preferences. Robolectric gives each test a fresh
 * application, so every counter and record starts empty. Delayed work, such as the splash start
 * and the ad's 3 s end, happens only when a test idles the main looper.
 */
package com.selrito.jingjiren;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  /**
   * setup() runs create, start and resume, so whatever MainActivity does on start, such as the
   * permission request checked below, has already happened when a test body begins.
   */
  @Before
  public void launch() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  private Object call(String method, Object argument) {
    return Launch.call(activity, method, argument);
  }

  private SharedPreferences data() {
    return activity.getSharedPreferences("data", 0);
  }

  private void runLooperFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void appStartsTheSdksAndTheChannel() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    // Expects this text in the first log line under the UMConfigure tag, which is written while
    // the app starts.
    assertEquals("common version is 9.5.6", ShadowLog.getLogsForTag("UMConfigure").get(0).msg);
    // The order matches TTAdManager's PERMISSIONS list. Robolectric grants neither permission by
    // default, so both are requested.
    assertArrayEquals(new String[] {READ_PHONE_STATE, ACCESS_COARSE_LOCATION},
        shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    assertEquals("sel", call("study", ""));
  }

  /** Records the sessions reported to Umeng. */
  @Implements(MobclickAgent.class)
  public static class ShadowMobclickAgent {
    static final List<String> reports = new ArrayList<>();

    @Implementation
    protected static void onResume(Context context) {
      reports.add("resume");
    }

    @Implementation
    protected static void onPause(Context context) {
      reports.add("pause");
    }
  }

  @Test
  @Config(shadows = ShadowMobclickAgent.class)
  public void sessionIsReportedToUmeng() {
    // setup() has already resumed the activity, so one resume is recorded before the test body
    // runs.
    assertEquals(List.of("resume"), ShadowMobclickAgent.reports);
    controller.pause();
    assertEquals(List.of("resume", "pause"), ShadowMobclickAgent.reports);
  }

  @Test
  public void savedAdidOpensTheSplashUntilTheAdEnds() {
    // SplashActivity will take "887", the part before "-", as its code id.
    call("adid", "887-1");
    // The splash is not started at once. It needs the main looper to run, and 500 ms of looper
    // time is enough here.
    runLooperFor(500);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    // idleFor(0) runs the posted load callback, which adds the ad's view and schedules its end.
    runLooperFor(0);
    ViewGroup content = splash.findViewById(android.R.id.content);
    // The first child of content is the FrameLayout set as the content view, and its one child is
    // the ad's view.
    assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
    assertFalse(splash.isFinishing());
    // The ad's time-over callback, posted 3000 ms after load, calls finish.
    runLooperFor(3000);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void clearedAdidOpensNoSplash() {
    call("adid", "887-1");
    // Clearing right after saving leaves no code id, so no splash start follows.
    call("cleanadid", "");
    runLooperFor(500);
    // The last activity started is the system's permission dialog, asked for at start.
    assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
  }

  @Test
  public void splashFinishesWhenTheAdFailsToLoad() {
    // "-1" leaves an empty code id. The loader reports that as an error, and onError finishes the
    // splash.
    call("adid", "-1");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The error callback is posted, so the looper must run before isFinishing turns true.
    runLooperFor(0);
    assertTrue(splash.isFinishing());
  }

  @Test
  public void wrongQuestionPositionsAreAppendedAndRead() {
    // A non-empty argument appends a position, with commas between positions, and an empty one
    // only reads: "3" then "7" gives "3,7". Each method keeps its own list, so errorjichu stays
    // empty.
    assertEquals("", call("errorzhengce", ""));
    assertEquals("3", call("errorzhengce", "3"));
    assertEquals("3,7", call("errorzhengce", "7"));
    assertEquals("3,7", call("errorzhengce", ""));
    assertEquals("", call("errorjichu", ""));
  }

  @Test
  public void studyModeDefaultsToSelAndIsSet() {
    assertEquals("sel", call("study", ""));
    assertEquals("list", call("study", "list"));
    assertEquals("list", call("study", ""));
  }

  @Test
  public void examRecordIsSavedReadAndCleared() {
    // Saving echoes the record as JSON text. The value under "key" ("k1") then names the record
    // for get and clean.
    assertEquals("{\"key\":\"k1\"}", call("savekaoshijilu", Map.of("key", "k1")));
    assertEquals("{\"key\":\"k1\"}", call("getkaoshijilu", "k1"));
    assertEquals("", call("cleankaoshijilu", "k1"));
    assertEquals("", call("getkaoshijilu", "k1"));
  }

  /** Saves a record through save, reads it back with read and clears it with clean. */
  private void assertRecordIsKeptUnderItsSaveMethod(String save, String otherSave, String read,
      String clean) {
    call(save, Map.of("n", "1"));
    // The argument to read names the save method, because that is the key the record is kept
    // under.
    assertEquals("{\"n\":\"1\"}", call(read, save));
    assertEquals("", call(read, otherSave));
    call(clean, save);
    assertEquals("", call(read, save));
  }

  @Test
  public void answerRecordsAreSavedReadAndCleared() {
    assertRecordIsKeptUnderItsSaveMethod(
        "zuoDaJiChuZhiShi", "zuoDaZhengCeFaGui", "jichujilu", "cleanDaTiJiLu");
  }

  @Test
  public void wrongAnswerRecordsAreSavedReadAndCleared() {
    assertRecordIsKeptUnderItsSaveMethod(
        "errorzhengceJilu", "errorjichuJilu", "getErrorJiLu", "cleanErrorJilu");
  }

  @Test
  public void scoreAddsUpAndThreeFullMarksAreReportedOnce() {
    // The replies read total-marker. The third straight 100 gives marker 3, and every reply after
    // that, even to 90 or "get", carries "yes".
    assertEquals("100-", call("jifen", "100"));
    assertEquals("200-", call("jifen", "100"));
    assertEquals("300-3", call("jifen", "100"));
    assertEquals("400-yes", call("jifen", "100"));
    assertEquals("490-yes", call("jifen", "90"));
    assertEquals("490-yes", call("jifen", "get"));
  }

  @Test
  public void lowerScoreLowersTheFullMarksStreak() {
    call("jifen", "100");
    call("jifen", "100");
    assertEquals("200-2", call("jifen", "get"));
    // After two 100s, "get" shows a streak of 2. An 80 then adds 80 to the total and lowers the
    // streak to 1.
    assertEquals("280-1", call("jifen", "80"));
  }

  @Test
  public void pointsAreAddedReadAndSpent() {
    // With no exams yet, "0" and "1" each add 100 and "2" adds nothing. change_jifen then takes
    // 200 − 50 = 150.
    assertEquals("100", call("addjifen", "0"));
    assertEquals("200", call("addjifen", "1"));
    assertEquals("200", call("addjifen", "2"));
    assertEquals("150", call("change_jifen", "50"));
  }

  @Test
  public void pointsStepDropsAfterTheThirdExamAndStopAtTheDailyCap() {
    for (int i = 0; i < 3; i++) {
      call("kaoshicishu", "");
    }
    // After three exams, "0" adds only 10. "1" still adds 100, giving 110, yet the day's tally
    // below counts only the 10.
    assertEquals("10", call("addjifen", "0"));
    assertEquals("110", call("addjifen", "1"));
    // The key comes from dateToStamp, so it matches whatever day the test runs on.
    String tally = activity.dateToStamp() + "-jf";
    assertEquals(10, data().getInt(tally, 0));
    data().edit().putInt(tally, 50000).commit();
    // With today's tally raised to 50000, the handler gives no reply, so call returns the NO_REPLY
    // sentinel.
    assertSame(Launch.NO_REPLY, call("addjifen", "2"));
  }

  @Test
  public void examCountRisesToThreeADay() {
    assertEquals("1", call("kaoshicishu", ""));
    assertEquals("2", call("kaoshicishu", ""));
    assertEquals("3", call("kaoshicishu", ""));
    assertEquals("3", call("kaoshicishu", ""));
  }

  @Test
  public void userInfoIsSavedAndRead() {
    assertEquals("{\"name\":\"li\"}", call("saveinfo", "{\"name\":\"li\"}"));
    assertEquals("{\"name\":\"li\"}", call("getinfo", ""));
  }

  @Test
  public void deviceIdAnswersTheAndroidId() {
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    // A fresh activity is set up after the id is written, and call then goes through its engine
    // because call uses the activity field.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals("a1b2", call("device_id", ""));
  }

  @Test
  public void tokenAnswersTheStoredTokenOrEmpty() {
    assertEquals("", call("token", ""));
    data().edit().putString("token", "t1").commit();
    assertEquals("t1", call("token", ""));
  }

  @Test
  public void consentIsNoUntilStored() {
    // Any argument other than "get" is stored and answered with "yes". "get" returns the stored
    // text, or "no" when nothing is stored.
    assertEquals("no", call("xieyi", "get"));
    assertEquals("yes", call("xieyi", "agreed"));
    assertEquals("agreed", call("xieyi", "get"));
  }

  @Test
  public void nativeViewShowsItsContentParam() {
    assertEquals("hi", ((TextView) Launch.createView(activity, Map.of("content", "hi"))).getText());
    // null params give the fixed text in place of the content param.
    assertEquals("Android的原生TextView", ((TextView) Launch.createView(activity, null)).getText());
    PluginRegistry registry = new ShimPluginRegistry(activity.getFlutterEngine());
    AdViewPlugin.registerWithPlugin(registry);
    // The second call must not throw, although registrarFor throws IllegalStateException for a key
    // already in use. Registration therefore has to skip a key that is taken.
    AdViewPlugin.registerWithPlugin(registry);
  }

  @Test
  public void testDeviceInfoIsReturnedAndLogged() {
    // Both device-info entries come back empty here, and so does the first line logged under that
    // tag.
    assertArrayEquals(new String[] {"", ""}, MyApplication.getTestDeviceInfo(activity));
    assertEquals("", ShadowLog.getLogsForTag("获取设备信息1").get(0).msg);
  }
}
