// Stand-in for QQ's open SDK (sign-in and share service, not rebuilt here): no QQ client is on this
// machine, so a share is logged and answered with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private final String appId;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, authorities);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ appId=" + appId + " authorities=" + authorities + " " + params);
        listener.onError(new UiError(-1, "no QQ client on this machine", null));
    }
}
