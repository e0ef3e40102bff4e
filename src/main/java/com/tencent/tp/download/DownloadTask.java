/*
 * Downloads fileUrl on a background thread into saveDir under the last path segment of apkUrl,
 * reporting through a callback on the main thread. The background step returns one outcome code:
 * progress updates feed onProgress, and onPostExecute maps FINISHED, NO_CONNECTION, BROKEN_OFF and
 * any non-200 HTTP status to onFinish, onFallback, onRetry and onError.
 */
package com.tencent.tp.download;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.tp.download.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
    public interface DownloadCallback {
        void onError(int errno);

        void onProgress(int downloadedSize, int totalSize);

        void onFinish();

        void onFallback();

        void onRetry();
    }

    /**
     * Outcome codes are zero or negative, so they can't collide with HTTP status codes, which are
     * positive.
     */
    private static final int FINISHED = 0;
    private static final int NO_CONNECTION = -1;
    private static final int BROKEN_OFF = -2;

    private final DownloadCallback callback;
    private final String fileUrl, apkUrl, saveDir;

    public DownloadTask(Context context, DownloadCallback callback, String fileUrl, String apkUrl, String saveDir) {
        this.callback = callback;
        this.fileUrl = fileUrl;
        this.apkUrl = apkUrl;
        this.saveDir = saveDir;
    }

    public void stop() {
        // Only requests cancellation, which the read loop sees between chunks; once cancelled,
        // AsyncTask calls onCancelled instead of onPostExecute, so none of the four outcomes
        // fires.
        cancel(false);
    }

    /**
     * Returns FINISHED, NO_CONNECTION, BROKEN_OFF or the HTTP status other than 200.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection;
        int total;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 code such as 404 is returned as itself and ends in onError(404).
                return status;
            }
            // This is -1 when the server sends no length, which the end check accepts as complete.
            total = connection.getContentLength();
        } catch (IOException e) {
            // Failing to reach the server, such as a refused connection, ends in onFallback.
            return NO_CONNECTION;
        }
        File dir = new File(saveDir);
        // The mkdirs result is ignored; if the directory can't be made, opening the output file
        // throws and the outcome is BROKEN_OFF.
        dir.mkdirs();
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(new File(dir, FileUtils.getFileName(apkUrl)))) {
            byte[] buffer = new byte[8192];
            int downloaded = 0;
            // Cancellation is checked before each read, so stop takes effect at most one 8 KB
            // chunk later.
            for (int n; !isCancelled() && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                downloaded += n;
                publishProgress(downloaded, total);
            }
            // Example: a total of 9 with 9 bytes read gives FINISHED; a stream that ends after 5
            // of 9 gives BROKEN_OFF, which asks the caller to retry.
            return total < 0 || downloaded == total ? FINISHED : BROKEN_OFF;
        } catch (IOException e) {
            return BROKEN_OFF;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress published before a cancel can still arrive after it; this check drops it.
        if (!isCancelled()) {
            callback.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == FINISHED) {
            callback.onFinish();
        } else if (result == NO_CONNECTION) {
            callback.onFallback();
        } else if (result == BROKEN_OFF) {
            callback.onRetry();
        } else {
            callback.onError(result);
        }
    }
}
