/*
 * Drives the Alipay, QQ share and DtUtils bridges under Robolectric with MainActivity started,
 * checking what reaches the game through the Unity log that unityMessages reads. The payment
 * answer reaches the game only after the main looper runs, so the pay test polls for it; the
 * shares and DtUtils answer before the call returns.
 */
package com.callavo.dt;

import static com.callavo.dt.MainActivityTest.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.alipay.sdk.pay.AlipayBridge;
import com.qq.bridge.qqBridge;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's calls to the Alipay, QQ share and DtUtils bridges, with MainActivity started. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    /**
     * Building the activity before each test registers it with the bridges as current activity and
     * message sender.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void payDeliversTheSdkStatusToTheGame() throws InterruptedException {
        AlipayBridge.InitSDK("Shop");
        AlipayBridge.Pay("app_id=1&biz_content={}");
        // Each round sleeps 50 ms and then runs the main looper, giving the answer up to about
        // five seconds over 100 rounds.
        for (int i = 0; i < 100 && unityMessages().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The payment SDK here answers resultStatus 4000, which reaches the object named in
        // InitSDK through PaymentCallback.
        assertEquals(List.of("Shop.PaymentCallback: {\"result\":\"4000\"}"), unityMessages());
    }

    @Test
    public void paySuccessAndPayFailSendTheirResult() {
        AlipayBridge.InitSDK("Shop");
        AlipayBridge.PaySuccess();
        // PaySuccess is sent as result "0", and PayFail passes its code through unchanged.
        AlipayBridge.PayFail("6001");
        assertEquals(List.of("Shop.PaymentCallback: {\"result\":\"0\"}", "Shop.PaymentCallback: {\"result\":\"6001\"}"),
                unityMessages());
    }

    @Test
    public void sharingAnImageReportsTheOutcome() throws Exception {
        qqBridge.InitSDK("1101", "Share");
        File image = new File(activity.getFilesDir(), "shot.png");
        // The image must exist: sharingAMissingImageSendsNothing shows that a missing file
        // produces no message at all.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        qqBridge.ShareImageToQQFriend(image.getPath());
        assertEquals(List.of("Share.ShareCallback: errorCode: -1, errorMsg: no QQ client on this machine"),
                unityMessages());
    }

    @Test
    public void sharingAMissingImageSendsNothing() {
        qqBridge.InitSDK("1101", "Share");
        qqBridge.ShareImageToQQFriend(new File(activity.getFilesDir(), "none.png").getPath());
        // A missing image is dropped before any share starts, so nothing reaches the game.
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void dtUtilsAnswersFromTheCurrentActivity() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        assertEquals("taptap", DtUtils.GetChannelName());
        assertTrue(DtUtils.GetGameViewHeight() > 0);
        // The game view height is the visible display frame of the current activity's decor view.
        assertEquals(frame.height(), DtUtils.GetGameViewHeight());
        // Expects SDK level 35 from the emulated platform; with no display cutout in the window,
        // no notch is found and its height is 0.
        assertEquals(35, DtUtils.getAndroidVersion());
        assertFalse(DtUtils.isNotchScreen());
        assertEquals(0, DtUtils.getNotchHeight());
    }
}
