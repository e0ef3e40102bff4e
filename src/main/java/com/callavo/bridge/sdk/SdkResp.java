/*
 * Wraps a numbered SDK event with an optional message and data string and serializes the three to
 * JSON. The event numbers live in the nested Code class, and the constructors and chained With
 * setters fill the fields before ToJson is called.
 */
package com.callavo.bridge.sdk;

import org.json.JSONException;
import org.json.JSONStringer;

public class SdkResp {
  /**
   * Codes are grouped by leading digit: 10001–10005 login, 20001–20008 the Anti group, 30001–30003
   * pay, 40001 back key and 50001–50006 live broadcast.
   */
  public static class Code {
    public static final int LoginSuccess = 10001;
    public static final int LoginCancel = 10002;
    public static final int LoginFailed = 10003;
    public static final int Logout = 10004;
    public static final int AutoLoginFailed = 10005;
    public static final int PaySuccess = 30001;
    public static final int PayCancel = 30002;
    public static final int PayFailed = 30003;
    public static final int BackKey = 40001;
    public static final int AntiSuccess = 20001;
    public static final int AntiExited = 20002;
    public static final int AntiSwitchAccount = 20003;
    public static final int AntiPeriodRestrict = 20004;
    public static final int AntiDurationLimit = 20005;
    public static final int AntiRealNameStop = 20006;
    public static final int AntiCheckPayLimitAllow = 20007;
    public static final int AntiCheckPayLimitDisallow = 20008;
    public static final int LiveBroadcastInitSuccess = 50001;    // 初始化成功
    public static final int LiveBroadcastInitFailed = 50002;    // 初始化失败
    public static final int LiveBroadcastStart = 50003;    // 直播开启
    public static final int LiveBroadcastStop = 50004;    // 直播关闭
    public static final int LiveBroadcastStatusChange = 50005;    // 直播状态更新
    public static final int LiveBroadcastError = 50006;    // 直播错误
  }

  /**
   * Stays 0, which matches no Code constant, when the no-argument constructor is used.
   */
  public int code;
  public String msg = "";
  public String data = "";

  public SdkResp() {}

  public SdkResp(int code) {
    WithCode(code);
  }

  public SdkResp(int code, String msg) {
    WithCode(code);
    WithMsg(msg);
  }

  public SdkResp(int code, String msg, String data) {
    WithCode(code);
    WithMsg(msg);
    WithData(data);
  }

  public SdkResp WithCode(int code) {
    this.code = code;
    return this;
  }

  public SdkResp WithMsg(String msg) {
    this.msg = msg;
    return this;
  }

  public SdkResp WithData(String data) {
    this.data = data;
    return this;
  }

  public String ToJson() {
    JSONStringer js = new JSONStringer();
    try {
      // data is written as a JSON string value, so a JSON payload placed there ends up escaped
      // inside it. new SdkResp(Code.PaySuccess, "ok").ToJson() gives
      // {"code":30001,"msg":"ok","data":""}.
      js.object().key("code").value(this.code).key("msg").value(this.msg).key("data").value(this.data).endObject();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return js.toString();
  }
}
