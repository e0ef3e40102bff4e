/*
 * Unity host activity that, when created, registers itself with the bridge as both message sender
 * and current activity, and as the notch helper's current activity; game messages pass straight to
 * UnityPlayer.
 */
package com.callavo.dt;

import android.os.Bundle;

import com.callavo.bridge.ActivityBackPressedDispatcher;
import com.callavo.bridge.UnityPlayerBridge;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import notchtools.geek.com.notchtools.helper.MyActivityManager;

public class MainActivity extends UnityPlayerActivity implements UnityPlayerBridge.IUnityActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayerBridge.RegisterSender(this);
        UnityPlayerBridge.RegisterCurrentActivity(this);
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    public void UnitySendMessage(String gameobject, String interface_name, String message) {
        UnityPlayer.UnitySendMessage(gameobject, interface_name, message);
    }

    @Override
    public void onBackPressed() {
        // Dispatch returning false means no registered callback took the press, so the default
        // back handling, which finishes the activity, runs.
        if (!ActivityBackPressedDispatcher.Dispatch()) {
            super.onBackPressed();
        }
    }
}
