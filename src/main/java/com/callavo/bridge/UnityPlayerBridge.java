/*
 * Holds two static slots, a message sender and the current Activity, which other code fills
 * through the Register methods and reads later; both start null.
 */
package com.callavo.bridge;

import android.app.Activity;

public class UnityPlayerBridge {
  private static IUnityActivity sender;

  public interface IUnityActivity {
    void UnitySendMessage(String gameobject, String interface_name, String message);
  }

  public static void RegisterSender(IUnityActivity sender) {
    UnityPlayerBridge.sender = sender;
  }

  public static void UnitySendMessage(String gameobject, String interface_name, String message) {
    // Messages sent before RegisterSender are silently dropped.
    if (sender != null) {
      sender.UnitySendMessage(gameobject, interface_name, message);
    }
  }

  private static Activity currentActivity;

  public static Activity GetCurrentActivity() {
    return currentActivity;
  }

  public static void RegisterCurrentActivity(Activity activity) {
    currentActivity = activity;
  }
}
