/*
 * Keeps a static list of back-press callbacks and runs them in registration order on Dispatch,
 * which returns true whenever the list is non-empty, even if a callback threw.
 */
package com.callavo.bridge;

import java.util.ArrayList;

public class ActivityBackPressedDispatcher {

    private static final ArrayList<Runnable> mBackPressedCallbacks = new ArrayList<Runnable>();

    public static void Register(Runnable runnable) {
        if (runnable != null && !mBackPressedCallbacks.contains(runnable)) {
            mBackPressedCallbacks.add(runnable);
        }
    }

    public static boolean Dispatch() {
        boolean is_dispatched = false;
        if (!mBackPressedCallbacks.isEmpty()) {
            // Iterates a copy so a callback that registers another one does not disturb the loop.
            ArrayList<Runnable> copy = new ArrayList<Runnable>(mBackPressedCallbacks);
            for (Runnable runnable : copy) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            is_dispatched = true;
        }
        return is_dispatched;
    }

}
