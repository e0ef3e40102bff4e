/*
 * Carries a login result and turns it into a JSON string; the constructors and With setters fill
 * the fields, and each setter returns this so calls chain.
 */
package com.callavo.bridge.sdk;

import org.json.JSONException;
import org.json.JSONStringer;

public class LoginResp {
  /**
   * Fields start empty so unset ones serialize as empty strings instead of being left out.
   */
  public String openId = "";
  public String token = "";
  public String tokenExpire = "";
  public String plat = "";
  public String authorizationCode = "";

  public LoginResp() {}

  public LoginResp(String openId, String token) {
    WithOpenId(openId);
    WithToken(token);
  }

  public LoginResp(String openId, String token, String tokenExpire) {
    WithOpenId(openId);
    WithToken(token);
    WithTokenExpire(tokenExpire);
  }

  public LoginResp WithOpenId(String openId) {
    this.openId = openId;
    return this;
  }

  public LoginResp WithToken(String token) {
    this.token = token;
    return this;
  }

  public LoginResp WithTokenExpire(String tokenExpire) {
    this.tokenExpire = tokenExpire;
    return this;
  }

  public LoginResp WithPlat(String plat) {
    this.plat = plat;
    return this;
  }

  public LoginResp WithAuthorizationCode(String authorizationCode) {
    this.authorizationCode = authorizationCode;
    return this;
  }

  public String ToJson() {
    JSONStringer js = new JSONStringer();
    try {
      // Field names map to snake_case keys, so new LoginResp("a", "t").ToJson() gives
      // {"open_id":"a","token":"t","token_expire":"","plat":"","authorization_code":""}.
      js.object()
          .key("open_id")
          .value(this.openId)
          .key("token")
          .value(this.token)
          .key("token_expire")
          .value(this.tokenExpire)
          .key("plat")
          .value(this.plat)
          .key("authorization_code")
          .value(this.authorizationCode)
          .endObject();
    } catch (JSONException e) {
      // The error is only printed, and the method still returns the stringer's text.
      e.printStackTrace();
    }
    return js.toString();
  }
}
