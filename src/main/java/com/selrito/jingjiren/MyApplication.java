/*
 * Sets up the application at process start: it initializes the ad SDK holder, then the analytics
 * SDK, then starts Flutter's initialization. It also keeps the current activity through the
 * FlutterApplication getter and setter.
 */
package com.selrito.jingjiren;

import android.app.Activity;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.flutter.Log;
import io.flutter.app.FlutterApplication;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;

public class MyApplication extends FlutterApplication {
  private MethodChannel clickLinkChannel;
  private String pushClick = "";
  /**
   * Null until setCurrentActivity is called; the reference is held as given.
   */
  private Activity mCurrentActivity = null;
  @Override
  public void onCreate() {

    super.onCreate();
    //初始化SDK
    TTAdManagerHolder.init(this, "YOUR_PANGLE_APP_ID");
    initUmengSDK();

    // Runs after both SDK inits, so they are set up before Flutter begins loading.
    FlutterMain.startInitialization(this);
  }
  public MyApplication() {
  }
  @Override
  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }
  @Override
  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }
  private void initUmengSDK() {
    //设置LOG开关
    UMConfigure.setLogEnabled(true);
    //初始化友盟SDK
    UMConfigure.init(this, "YOUR_UMENG_APPKEY", "VIVO", UMConfigure.DEVICE_TYPE_PHONE, "");
  }

  public String getPushClick() {
    return pushClick;
  }

  /**
   * 获取设备ID和MAC地址，并打印到日志
   */
  public static String[] getTestDeviceInfo(Context context) {
    // Index 0 holds the general device id and index 1 the MAC address. A null context leaves both
    // null. An exception leaves the rest null, and the second lookup is skipped if the first
    // throws. String.valueOf logs null entries as "null".
    String[] devInfos = new String[2];
    if (context != null) {
      try {
        devInfos[0] = DeviceConfig.getDeviceIdForGeneral(context);
        devInfos[1] = DeviceConfig.getMac(context);
      } catch (Exception e) {
      }
    }
    Log.i("获取设备信息0",String.valueOf(devInfos[0]));
    Log.i("获取设备信息1",String.valueOf(devInfos[1]));
    return devInfos;
  }
}
