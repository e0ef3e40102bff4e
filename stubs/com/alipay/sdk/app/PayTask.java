// Stand-in for Alipay's client SDK: Alipay pays through its own app and servers, which aren't here,
// so every payment answers unpaid with resultStatus "4000" (a failed payment).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service is here");
        return result;
    }
}
