/*
 * Hosts the Flutter UI, reports lifecycle events to the analytics SDK, and answers calls on one
 * method channel by reading and writing a private SharedPreferences file named "data". onCreate
 * runs its steps in order: it sets up the preferences and the editor, registers plugins on the
 * engine, then installs the channel handler, which sends each method name to a helper. Every
 * helper shares the preferences, the one reused editor and the Gson instance, and each write is
 * followed by apply(). Some helpers key storage by the method name, others by a key passed as the
 * argument.
 */
package com.selrito.jingjiren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MainActivity extends FlutterActivity{
  //定义了一个频道名称,这个名称在flutter 与native通信的时候需要用到
  private static final String CHANNEL = "com.shuidi/jjrbaodian";
  /**
   * Both fields open the same "data" file: reads go through preferences, and writes go through
   * this single editor created once in onCreate.
   */
  private SharedPreferences preferences;
  private SharedPreferences.Editor editorPreferences;
  /**
   * Turns Map arguments from Dart into the JSON strings that the save helpers store.
   */
  private Gson gsonJson;

  /**
   * Passing 0, 0 after finishing turns off the exit animation.
   */
  @Override

  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * onResume and onPause forward the activity to the analytics SDK so it can pair each resume with
   * a pause.
   */
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Cleared by showADActivity, so only the first delayed run launches the splash; it starts true
   * for each new activity instance.
   */
  boolean isShowSplash = true;
  /**
   * Opens SplashActivity with no transition only when a non-empty "adid" string was saved by the
   * "adid" channel call; if none is stored it returns after clearing the flag.
   */
  void showADActivity() {
    isShowSplash = false;
    SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
    String key = data.getString("adid","");
    if(key.length()==0) return;
    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
    startActivity(intent);
    overridePendingTransition(0,0);
  }
  @Override
  protected void onCreate(Bundle save){
    super.onCreate(save);
    //请求必要的权限
    TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    if (isShowSplash) {
      // The launch runs 500 ms later on the main thread's looper, after onCreate has returned.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          showADActivity();
        }
      }, 500);
    }
    UMConfigure.setProcessEvent(true);
    // Must be set before the channel handler is installed, because every case reads or writes
    // these.
    preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
    editorPreferences = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
    gsonJson = new Gson();
    // Read once here and captured by the handler, which returns it for "device_id".
    String deviceId = DeviceInfo.getDeviceId(MainActivity.this);

    // Plugins are registered on the engine that super.onCreate created; AdViewPlugin goes through
    // a ShimPluginRegistry so its Registrar-style registration works on this engine.
    GeneratedPluginRegistrant.registerWith(getFlutterEngine());
    AdViewPlugin.registerWithPlugin(new ShimPluginRegistry(getFlutterEngine()));

    new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),CHANNEL).
            setMethodCallHandler(new MethodChannel.MethodCallHandler() {
      @Override
      public void onMethodCall(final MethodCall call,final MethodChannel.Result result) {
        // Names that share a case are still stored apart when the helper keys storage by
        // call.method; for example, "errorzhengce" and "errorjichu" keep separate lists.
        final String method = call.method;
        switch (method){
          case "errorzhengce":
          case "errorjichu":
            getSaveErrorLocation(call,result);
            break;
          case "study":
            getStudyType(call,result);
            break;
          case "getkaoshijilu":
              getKaoShiJilu(call,result);
            break;
          case "savekaoshijilu":
              saveKaoShiJilu(call,result);
            break;
          case "cleankaoshijilu":
            cleanKaoShiJilu(call,result);
            break;
          case "zuoDaJiChuZhiShi":
          case "zuoDaZhengCeFaGui":
            saveDatiJilu(call,result);
            break;
          case "zhengcejilu":
          case "jichujilu":
            getDatiJilu(call,result);
            break;
          case "cleanDaTiJiLu":
            cleanDatiJilu(call,result);
            break;
          case "getErrorJiLu":
            getErrorJilu(call,result);
            break;
          case "errorzhengceJilu":
          case "errorjichuJilu":
            saveErrorJilu(call,result);
            break;
          case "cleanErrorJilu":
            cleanErrorJilu(call,result);
            break;
          case "jifen":
              locationJifen(call,result);
            break;
          case "change_jifen":
            changeJifen(call,result);
            break;
          case "addjifen":
            addJifen(call,result);
            break;
          case "kaoshicishu":
              todayThreeType(call,result);
            break;
          case "saveinfo":
            saveBaoXianInfo(call,result);
            break;
          case "getinfo":
            getBaoXianInfo(call,result);
            break;
          case "device_id":
            result.success(deviceId);
            break;
          case "token":
            result.success(preferences.getString("token",""));
            break;
          case "SplashActivity":
            break;
          // Saves the string argument under "adid", which showADActivity checks on later launches;
          // no reply is sent.
          case "adid":
            String adid = (String) call.arguments;
            editorPreferences.putString(method,adid);
            editorPreferences.apply();
            break;
          // An argument of "get" returns the stored value, or "no" when nothing is stored; any
          // other string is stored and "yes" is returned.
          case "xieyi":
            String value = (String) call.arguments;
            String xyIds = preferences.getString(method,"");
            if(value.equals("get")) {
              if (xyIds.length()==0) {
                result.success("no");
              }else{
                result.success(xyIds);
              }
            }else{
              editorPreferences.putString(method,value);
              editorPreferences.apply();
              result.success("yes");
            }
            break;
          case "exit":
            System.exit(0);
            break;
          // An empty "adid" makes showADActivity return early on the next launch.
          case "cleanadid":
            editorPreferences.putString("adid","");
            editorPreferences.apply();
            break;
          default:break;
        }
      }
    });
  }
  /**
   * Builds a comma-separated list under the method name; an empty argument only reads it. Example:
   * stored "3,7" and argument "9" store and return "3,7,9"; with nothing stored, "9" stores "9".
   */
  void getSaveErrorLocation(MethodCall call,MethodChannel.Result result){
    final String method = call.method;
    final String location = (String) call.arguments;
    String str = preferences.getString(method, "");
    if(location.length()==0){
      if(str.length()==0)
        result.success("");
      else
        result.success(str);
    }else{
      if(str.length()!=0) str+=","+location;
      else str = location;
      editorPreferences.putString(method,str);
      editorPreferences.apply();
      result.success(str);
    }
  }

  /**
   * An empty argument reads the stored type, or returns "sel" when none is stored; a non-empty
   * argument overwrites it and is echoed back.
   */
  void getStudyType(MethodCall call,MethodChannel.Result result) {
    final String studyType = (String) call.arguments;
    final String method = call.method;
    String str = preferences.getString(method, "");
    if(studyType.length()==0){
      if(str.length()==0)
        result.success("sel");
      else
        result.success(str);
    }else{
      editorPreferences.putString(method,studyType);
      editorPreferences.apply();
      result.success(studyType);
    }
  }
  /**
   * The argument is the storage key itself; the reply is the stored JSON, or "" when nothing was
   * saved or it was cleared.
   */
  void getKaoShiJilu(MethodCall call,MethodChannel.Result result){
    final String key = (String) call.arguments;
    String jsons = preferences.getString(key, "");
    if(jsons.length()==0){
      result.success("");
    }else{
      result.success(jsons);
    }
  }
  /**
   * The whole argument map, its "key" entry included, is serialized and stored under the value of
   * "key", so reads and clears must pass that same string.
   */
  void saveKaoShiJilu(MethodCall call,MethodChannel.Result result){
    final Map arguments = (Map) call.arguments;
    final String key = (String) arguments.get("key");
    String jsons = gsonJson.toJson(arguments);
    editorPreferences.putString(key,jsons);
    editorPreferences.apply();
    result.success(jsons);
  }
  /**
   * Writes "" instead of removing the entry, so getKaoShiJilu replies exactly as if nothing had
   * been saved.
   */
  void cleanKaoShiJilu(MethodCall call, MethodChannel.Result result){
    String key = (String) call.arguments;
    editorPreferences.putString(key,"");
    editorPreferences.apply();
    result.success("");
  }
  //答题记录功能//
  void saveDatiJilu(MethodCall call,MethodChannel.Result result) {
    // Stored under the method name ("zuoDaJiChuZhiShi" or "zuoDaZhengCeFaGui"), so getDatiJilu and
    // cleanDatiJilu must be passed that name as their argument to reach this record.
    final Map arguments = (Map) call.arguments;
    String method = call.method;
    String jsons = gsonJson.toJson(arguments);
    editorPreferences.putString(method,jsons);
    editorPreferences.apply();
  }
  void getDatiJilu(MethodCall call,MethodChannel.Result result) {
    String method = (String) call.arguments;
    result.success(preferences.getString(method,""));
  }
  void cleanDatiJilu(MethodCall call,MethodChannel.Result result) {
    final String method = (String) call.arguments;
    editorPreferences.putString(method,"");
    editorPreferences.apply();
  }
  //答错记录功能//
  void getErrorJilu(MethodCall call,MethodChannel.Result result) {
    // The argument names the key; saveErrorJilu writes under "errorzhengceJilu" or
    // "errorjichuJilu", so those are the keys that hold data.
    final String method = (String) call.arguments;
    result.success(preferences.getString(method,""));
  }
  void saveErrorJilu(MethodCall call,MethodChannel.Result result) {
    final Map arguments = (Map) call.arguments;
    String method = call.method;
    String jsons = gsonJson.toJson(arguments);
    editorPreferences.putString(method,jsons);
    editorPreferences.apply();
  }
  void cleanErrorJilu(MethodCall call,MethodChannel.Result result) {
    final String method = (String) call.arguments;
    editorPreferences.putString(method,"");
    editorPreferences.apply();
  }
  /**
   * Keeps a running total as a string under "jifen" and replies "total-xian". Every call, "get"
   * included, first runs baoGuoXianAction. Example: stored "250", score "100" and a fullmarks
   * count of 2 store "350" and reply "350-3" the first time the count reaches 3. A score that is
   * neither "get" nor an integer string makes parseInt throw.
   */
  void locationJifen(MethodCall call,MethodChannel.Result result){
    String method = call.method;
    final String score = (String) call.arguments;
    String xian = baoGuoXianAction(score);
    String str = preferences.getString(method, "");
    // An empty stored value counts as "0", so parseInt also works on the first call.
    if(str.length()==0) str = "0";
    if(score.equals("get")) {
      result.success(str+"-"+xian);
    }else{
      int jifen = Integer.parseInt(str)+Integer.parseInt(score);
      str = Integer.toString(jifen);
      editorPreferences.putString(method,str);
      editorPreferences.apply();
      result.success(str+"-"+xian);
    }
  }
  /**
   * Keeps a persisted "fullmarks" count between 0 and 3. Once it is 3, nothing changes and "yes"
   * is returned. An argument of "100" raises the count, and the first time it reaches 3 (tracked
   * by "first_xian") this returns "3". "get" returns the count unchanged; any other argument
   * lowers the count and returns it. Example: count 2 and "80" give "1"; count 1 and "100" give "".
   */
  String baoGuoXianAction(String score){
    int fullmarks = preferences.getInt("fullmarks",0);
    String result = "yes";
    if(fullmarks!=3){
      if(score.equals("100")){
        fullmarks++;
        if(fullmarks>3) fullmarks = 3;
        if(fullmarks==3){
          boolean isFirst = preferences.getBoolean("first_xian",false);
          // If the count reaches 3 again after "first_xian" has been set, result stays "yes", the
          // same reply as when the count was already 3.
          if(!isFirst){
            editorPreferences.putBoolean("first_xian",true);
            editorPreferences.apply();
            result = Integer.toString(fullmarks);
          }
        }else{
          result = "";
        }
      }else {
        if (!score.equals("get")) fullmarks--;
        if (fullmarks < 0) fullmarks = 0;
        if (fullmarks < 3) {
          result = Integer.toString(fullmarks);
        } else {
          result = "";
        }
      }
    }
    editorPreferences.putInt("fullmarks",fullmarks);
    editorPreferences.apply();
    return result;
  }
  /**
   * Subtracts the parsed amount from the "addjifen" total and stores the result, which can go
   * negative. Example: 500 and "120" store and return "380".
   */
  void changeJifen(MethodCall call,MethodChannel.Result result){
    final String amount = (String) call.arguments;
    int iJifen = Integer.parseInt(amount);
    int jifen = preferences.getInt("addjifen",0) - iJifen;
    editorPreferences.putInt("addjifen",jifen);
    editorPreferences.apply();
    result.success(Integer.toString(jifen));
  }
  /**
   * Daily state uses today's date string as the key: the key holds the todayThreeType count, and
   * key+"-jf" holds the points added today through type "1". Once that daily total reaches 50000,
   * the call returns with no reply. addv is 10 after three counted calls today, otherwise 100.
   * Type "0" adds addv to "addjifen". Type "1" adds 100 to the total but addv to the daily
   * counter. Type "2" only reads, and any other type gets no reply. Example: todayType 3, total
   * 1000 and type "0" give "1010".
   */
  void addJifen(MethodCall call,MethodChannel.Result result){
    final String type = (String) call.arguments;
    String key = dateToStamp();
    int todayType = preferences.getInt(key,0);
    int jifen = preferences.getInt("addjifen",0);
    int todayJifen = preferences.getInt(key+"-jf",0);
    if(todayJifen>=50000) return;
    int addv = (todayType==3)?10:100;
    if(type.equals("0")) {
      jifen += addv;
      editorPreferences.putInt("addjifen", jifen);
      editorPreferences.apply();
      result.success(Integer.toString(jifen));
    }else if(type.equals("1")){
      //加100积分
      jifen += 100;
      editorPreferences.putInt("addjifen", jifen);
      editorPreferences.apply();
      todayJifen+=addv;
      editorPreferences.putInt(key+"-jf",todayJifen);
      editorPreferences.apply();
      result.success(Integer.toString(jifen));
    }else if(type.equals("2")){
      result.success(Integer.toString(jifen));
    }
  }
  /**
   * Formats the local date in the default time zone, so every per-day key changes at local
   * midnight.
   */
  String dateToStamp() {
    Date now = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(now);
  }
  /**
   * Raises today's counter by one until it reaches 3, then leaves it there, so the fourth and
   * later calls on the same day return "3".
   */
  void todayThreeType(MethodCall call,MethodChannel.Result result){
    String key = dateToStamp();
    int todayType = preferences.getInt(key,0);
    if(todayType!=3){
      todayType ++;
      editorPreferences.putInt(key,todayType);
      editorPreferences.apply();
    }
    result.success(Integer.toString(todayType));
  }
  /**
   * Stores the raw string under "userinfo" and echoes it; getBaoXianInfo reads that value back, or
   * "" when none is stored.
   */
  void saveBaoXianInfo(MethodCall call,MethodChannel.Result result){
    final String info = (String) call.arguments;
    editorPreferences.putString("userinfo",info);
    editorPreferences.apply();
    result.success(info);
  }
  void getBaoXianInfo(MethodCall call,MethodChannel.Result result){
    result.success(preferences.getString("userinfo",""));
  }
}
