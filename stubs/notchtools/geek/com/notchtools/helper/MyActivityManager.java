// Small replacement for the NotchTools library's holder of the current activity.
package notchtools.geek.com.notchtools.helper;

import android.app.Activity;

public class MyActivityManager {
    private static final MyActivityManager INSTANCE = new MyActivityManager();
    private Activity currentActivity;

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
