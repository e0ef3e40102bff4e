// Small replacement for the NotchTools library: the notch is the display cutout of the window's
// root insets, its height the cutout's safe inset at the top.
package notchtools.geek.com.notchtools;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    public boolean isNotchScreen(Window window) {
        return cutout(window) != null;
    }

    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
