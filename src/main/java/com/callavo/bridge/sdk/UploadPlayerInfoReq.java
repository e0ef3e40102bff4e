/*
 * Parses a player's role and server details from a JSON string into public fields.
 */
package com.callavo.bridge.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlayerInfoReq {
  public String roleId = "";
  public String roleName = "";
  public int roleLevel = 0;
  public String serverName = "";
  public String serverId = "";
  public String openId = "";

  public static UploadPlayerInfoReq FromJson(String data) {
    UploadPlayerInfoReq obj = null;
    try {
      // All six keys are required; a missing key, a roleLevel that is not an int, or invalid JSON
      // makes the method print the error and return null.
      JSONObject jsonObject = new JSONObject(data);
      obj = new UploadPlayerInfoReq();
      obj.roleId = jsonObject.getString("roleId");
      obj.roleName = jsonObject.getString("roleName");
      obj.roleLevel = jsonObject.getInt("roleLevel");
      obj.serverName = jsonObject.getString("serverName");
      obj.serverId = jsonObject.getString("serverId");
      obj.openId = jsonObject.getString("openId");
    } catch (JSONException e) {
      e.printStackTrace();
      obj = null;
    }
    return obj;
  }
}
