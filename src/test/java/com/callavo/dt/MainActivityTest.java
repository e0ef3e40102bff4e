/*
 * Checks that launching MainActivity wires it into the bridge and that the back key goes through
 * the dispatcher. The Unity message path writes to the log under the tag "Unity", so
 * unityMessages, which other tests also import, reads what the game would have received.
 */
package com.callavo.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.callavo.bridge.ActivityBackPressedDispatcher;
import com.callavo.bridge.UnityPlayerBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** What reached the Unity stand-in, as "gameObject.method: message". */
    static List<String> unityMessages() {
        // Each entry has the form "gameObject.method: message", in the order sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchRegistersTheActivityWithTheBridge() {
        UnityPlayerBridge.UnitySendMessage("Game", "OnMessage", "hello");

        assertEquals(List.of("Game.OnMessage: hello"), unityMessages());
        assertSame(activity, UnityPlayerBridge.GetCurrentActivity());
    }

    @Test
    public void backKeyRunsEveryCallbackOnceAndKeepsTheActivityOpen() {
        List<String> ran = new ArrayList<>();
        Runnable first = () -> ran.add("first");
        ActivityBackPressedDispatcher.Register(first);
        // Registering the same Runnable twice still runs it only once per press.
        ActivityBackPressedDispatcher.Register(first);
        ActivityBackPressedDispatcher.Register(() -> {
            // A throwing callback neither stops the ones after it nor escapes onBackPressed.
            throw new IllegalStateException("callback fails");
        });
        ActivityBackPressedDispatcher.Register(() -> {
            ran.add("last");
            // A callback registered during dispatch doesn't run in that pass, only from the next
            // press on.
            ActivityBackPressedDispatcher.Register(() -> ran.add("late"));
        });

        activity.onBackPressed();
        assertEquals(List.of("first", "last"), ran);
        // The registered callbacks took the press, so the default back handling that would finish
        // the activity is skipped.
        assertFalse(activity.isFinishing());

        ran.clear();
        activity.onBackPressed();
        // Callbacks stay registered after running, so the second press runs all three.
        assertEquals(List.of("first", "last", "late"), ran);
    }
}
