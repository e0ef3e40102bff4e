/*
 * Static helpers that read screen and package details from the Activity that MyActivityManager
 * reports as current. Each one depends on that Activity being registered before the call, and only
 * GetChannelName checks for its absence.
 */
package com.callavo.dt;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.helper.MyActivityManager;

public class DtUtils {


    public static boolean isNotchScreen() {
        // Notch queries go through the full-screen tool of NotchTools, using the current window.
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        Window window = activity.getWindow();
        return NotchTools.getFullScreenTools().isNotchScreen(window);
    }

    public static int getNotchHeight() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        Window window = activity.getWindow();
        return NotchTools.getFullScreenTools().getNotchHeight(window);
    }

    public static int getAndroidVersion() {
        // Returns the API level, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    public static String GetChannelName() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        if (activity == null) {
            // Null here means there is no current Activity. The empty string below is returned
            // when there is no package manager or no metadata bundle, while a bundle that lacks
            // the key also gives null.
            return null;
        }
        String channelName = "";
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("ydxx_channel");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is printed and leaves the empty default.
            e.printStackTrace();
        }
        return channelName;
    }

    public static String GetDeviceID() {
        return "";
    }

    public static int GetGameViewHeight() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();

        View decorView = activity.getWindow().getDecorView();
        //获取可见区域
        Rect rect = new Rect();
        //getWindowVisibleDisplayFrame方法可以获取到应用窗口的可视区域
        decorView.getWindowVisibleDisplayFrame(rect);
        // Height in pixels of the visible frame, which shrinks when system bars or the soft
        // keyboard cover part of the window.
        return rect.height();
    }
}
