/*
 * Parses a payment request from a JSON string into public fields.
 */
package com.callavo.bridge.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReq {
  public String order = "";
  public String productId = "";
  public String productName = "";
  public String notifyUrl = "";
  public String zoneId = "";
  public int price1000 = 0;
  public String param = "";

  public static PayReq FromJson(String data) {
    PayReq payReq = null;
    try {
      // All seven keys are required; a missing key, a price1000 that is not an int, or malformed
      // text makes the method print the error and return null rather than a partly filled object.
      JSONObject jsonObject = new JSONObject(data);
      payReq = new PayReq();
      payReq.order = jsonObject.getString("order");
      payReq.productId = jsonObject.getString("productId");
      payReq.productName = jsonObject.getString("productName");
      payReq.notifyUrl = jsonObject.getString("notifyUrl");
      payReq.zoneId = jsonObject.getString("zoneId");
      payReq.price1000 = jsonObject.getInt("price1000");
      payReq.param = jsonObject.getString("param");
    } catch (JSONException e) {
      e.printStackTrace();
      payReq = null;
    }
    return payReq;
  }
}
