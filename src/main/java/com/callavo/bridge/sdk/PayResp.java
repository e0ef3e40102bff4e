/*
 * Carries a payment result and turns it into a JSON string; the With setters return this so a
 * result can be built in one chained expression.
 */
package com.callavo.bridge.sdk;

import org.json.JSONException;
import org.json.JSONStringer;

public class PayResp {
  /**
   * Plain string constants for payment channels, usable as PayType values; PayType itself accepts
   * any string.
   */
  public static class PayTypes {
    public static final String Wechat = "Wechat";
    public static final String Alipay = "Alipay";
    public static final String Huawei = "Huawei";
    public static final String Xiaomi = "Xiaomi";
    public static final String Oppo = "Oppo";
    public static final String Honor = "Honor";
    public static final String AppStore = "AppStore";
    public static final String Yyb = "Yyb";
  }

  public String Order = "";
  public String PayType = "";
  public String PurchaseData = "";
  public String PurchaseToken = "";

  public PayResp() {}

  public PayResp(String order) {
    WithOrder(order);
  }

  public PayResp WithOrder(String order) {
    this.Order = order;
    return this;
  }

  public PayResp WithPayType(String payType) {
    this.PayType = payType;
    return this;
  }

  public PayResp WithPurchaseData(String purchaseData) {
    this.PurchaseData = purchaseData;
    return this;
  }

  public PayResp WithPurchaseToken(String purchaseToken) {
    this.PurchaseToken = purchaseToken;
    return this;
  }

  public String ToJson() {
    JSONStringer js = new JSONStringer();
    try {
      // Keys are camelCase here, unlike LoginResp, so new PayResp("o1").ToJson() gives
      // {"order":"o1","payType":"","purchaseData":"","purchaseToken":""}.
      js.object()
          .key("order")
          .value(this.Order)
          .key("payType")
          .value(this.PayType)
          .key("purchaseData")
          .value(this.PurchaseData)
          .key("purchaseToken")
          .value(this.PurchaseToken)
          .endObject();
    } catch (JSONException e) {
      // A failure is only printed, and the stringer's current text is still returned.
      e.printStackTrace();
    }
    return js.toString();
  }
}
