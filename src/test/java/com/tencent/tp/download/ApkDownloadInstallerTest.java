/*
 * Runs ApkDownloadInstaller end to end against a local HTTP server. The cases covered are a
 * finished download handed to the package installer, an HTTP error that offers an error page to
 * DownloadManager, a refused connection that offers the backup URL, a Cancel press that stops a
 * held download, and a sign key that keeps the report back. Reports are read from the log where
 * Reporter writes them.
 */
package com.tencent.tp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.callavo.dt.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadInstallerTest {
    /**
     * The body is 9 bytes and is sent with that length, so the download's end check sees a
     * complete file.
     */
    private static final byte[] APK = "apk bytes".getBytes();
    private HttpServer server;
    private String base;
    private MainActivity activity;
    private File saveDir;
    /**
     * Holds back the body of requests under /held/ until a test counts it down or 10 seconds pass.
     */
    private final CountDownLatch bodyReleased = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean found = path.endsWith("/game.apk");
            // Only paths ending in /game.apk are found; anything else gets a 404 with length -1,
            // which means no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            if (found) {
                try {
                    // Other paths wait zero seconds, so the body is sent at once.
                    bodyReleased.await(path.startsWith("/held/") ? 10 : 0, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                exchange.getResponseBody().write(APK);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test uses a fresh activity, and all installers save into its files directory under
        // update.
        saveDir = new File(activity.getFilesDir(), "update");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Every installer saves as new.apk, the last segment of its APK URL, whatever fileUrl it
     * downloads. The backup URL comes first in the comma list, and the error page is built from
     * the last two items around the status.
     */
    private ApkDownloadInstaller installer(String fileUrl, String signKey) {
        return new ApkDownloadInstaller(activity, "42", fileUrl, "http://cdn/v2/new.apk", saveDir.getPath(),
                "Update,Downloading,Download,.provider", "http://backup/b.apk,http://primary/p.apk,http://err/e,.html",
                signKey);
    }

    private static void finish(ApkDownloadInstaller installer) throws Exception {
        try {
            // Waits up to 10 seconds for the background download; a stopped task throws
            // CancellationException, which is expected here.
            installer.downloadTask.get(10, TimeUnit.SECONDS);
        } catch (CancellationException stopped) {
        }
        // Running the main looper delivers the task's queued progress and outcome callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("Reporter").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadsAndHandsTheApkToTheInstaller() throws Exception {
        // A sign key that doesn't match lets the report go out, unlike
        // matchingSignKeyKeepsTheReportBack.
        ApkDownloadInstaller installer = installer(base + "/game.apk", "not the key");
        installer.start();
        // The loading dialog is already showing when start returns.
        assertTrue(latestDialog().isShowing());
        finish(installer);

        assertArrayEquals(APK, Files.readAllBytes(new File(saveDir, "new.apk").toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's content provider, whose authority is the package
        // name plus the ".provider" suffix from the texts.
        assertTrue(install.getData().toString().startsWith("content://com.callavo.dt.provider/"));
        assertFalse(latestDialog().isShowing());
        assertEquals(1, reports().size());
        // A finished download writes one report that contains "42" and ends in 0.
        assertTrue(reports().get(0).contains("42") && reports().get(0).endsWith("0"));
    }

    @Test
    public void matchingSignKeyKeepsTheReportBack() {
        // With this key, not even a cancel writes a report.
        installer(base + "/game.apk", "b85192cd8ad81ee02f2462c82a29afda").cancel();
        assertTrue(reports().isEmpty());
    }

    @Test
    public void httpErrorOffersTheErrorUrlForDownloadManager() throws Exception {
        ApkDownloadInstaller installer = installer(base + "/gone.apk", null);
        installer.start();
        finish(installer);

        AlertDialog offer = latestDialog();
        assertEquals("http://err/e404.html", shadowOf(offer).getMessage().toString());
        // Pressing OK queues the offered URL with DownloadManager.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("http://err/e404.html", shadowOf(request).getUri().toString());
        // The file is saved under the public Download directory, named after the URL's last
        // segment.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/e404.html"));
        assertEquals(1, reports().size());
        // An HTTP error writes a report ending in 1, where a finished download's report ends in 0.
        assertTrue(reports().get(0).endsWith("1"));
    }

    @Test
    public void refusedConnectionOffersTheBackupUrl() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApkDownloadInstaller installer = installer("http://127.0.0.1:" + closedPort + "/game.apk", null);
        installer.start();
        finish(installer);

        // A refused connection is the no-connection outcome, which offers the backup URL, the
        // first item of the comma list.
        assertEquals("http://backup/b.apk", shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void cancelButtonStopsTheDownload() throws Exception {
        // The /held/ path keeps the body back, so the download is still running when Cancel is
        // pressed.
        ApkDownloadInstaller installer = installer(base + "/held/game.apk", null);
        installer.start();
        AlertDialog loading = latestDialog();
        loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the body only after the click lets the cancelled task's pending read return,
        // so the loop can stop instead of blocking for 10 seconds.
        bodyReleased.countDown();
        finish(installer);

        // After a cancel no new dialog follows, the loading dialog is closed, no installer starts
        // and exactly one report is written.
        assertEquals(loading, latestDialog());
        assertFalse(loading.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, reports().size());
    }
}
