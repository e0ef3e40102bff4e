/*
 * Calls each game-facing entry point once under Robolectric, in the order a game's scripts might:
 * device queries, a payment, a QQ image share, a back-key callback and an update download from a
 * local HTTP server. Everything is printed to standard output, log lines included, so the messages
 * to Unity and the reports read as a walkthrough; nothing is asserted.
 */
package com.callavo.dt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.pay.AlipayBridge;
import com.callavo.bridge.ActivityBackPressedDispatcher;
import com.callavo.bridge.UnityPlayerBridge;
import com.callavo.bridge.sdk.SdkResp;
import com.qq.bridge.qqBridge;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tp.download.ApkDownloadInstaller;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The example: plays Unity's part, calling each entry point once as the game's scripts would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Echoing the log to stdout shows the messages sent to Unity and the reports as they
        // happen.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("channel=" + DtUtils.GetChannelName() + " api=" + DtUtils.getAndroidVersion()
                + " viewHeight=" + DtUtils.GetGameViewHeight() + " notch=" + DtUtils.isNotchScreen()
                + " notchHeight=" + DtUtils.getNotchHeight() + " deviceId='" + DtUtils.GetDeviceID() + "'");

        AlipayBridge.InitSDK("PayManager");
        AlipayBridge.Pay("app_id=2021&biz_content={\"total_amount\":\"6.00\"}");
        // The payment answers from another thread; the sleep and the following looper run let its
        // callback reach the game.
        Thread.sleep(500);
        idle();

        File image = new File(activity.getFilesDir(), "screenshot.png");
        // These are the first bytes of a PNG signature; the share only needs the file to exist.
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        qqBridge.InitSDK("1101", "ShareManager");
        qqBridge.ShareImageToQQFriend(image.getPath());

        ActivityBackPressedDispatcher.Register(() -> UnityPlayerBridge.UnitySendMessage("SdkManager", "OnSdkResp",
                new SdkResp(SdkResp.Code.BackKey).ToJson()));
        // The registered callback takes the back key and sends a BackKey SdkResp to SdkManager, so
        // the activity stays open.
        activity.onBackPressed();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 200,000 zero bytes are served as the APK; binding port 0 lets the system pick a free
        // port.
        byte[] apk = new byte[200_000];
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        // Arguments as in ApkDownloadInstallerTest: the report id "42", the file and APK URL, the
        // save directory, the comma-separated dialog texts with the provider suffix, then the
        // backup URL and the error URL pieces, and an empty sign key.
        new ApkDownloadInstaller(activity, "42", url, url, activity.getFilesDir() + "/update",
                "Update,Downloading the new version,Download,.provider",
                url + "," + url + ",http://127.0.0.1/error/,.html", "").start();
        // One second for the 200 KB download; running the looper then delivers the finish
        // callback, which starts the install activity.
        Thread.sleep(1000);
        idle();
        server.stop(0);
        // Prints the install intent if the download finished in time, or null if it didn't.
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
