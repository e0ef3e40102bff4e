/*
 * Shows a dialog offering a URL and, on OK, queues that URL with the system DownloadManager into
 * an external public directory, then calls onButtonClick. Cancelling the dialog with the back key
 * or an outside touch calls onClose instead.
 */
package com.tencent.tp.download;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tencent.tp.download.util.FileUtils;

public class HttpDownloader {
    public interface HttpCallback {
        void onButtonClick();

        void onClose();
    }

    private final Context context;
    private AlertDialog dialog;

    public HttpDownloader(Context context) {
        this.context = context;
    }

    /**
     * Offers url; OK has DownloadManager save it into downloadPath under fileName, or under the name
     * the url ends in when fileName is null.
     */
    public void show(Drawable icon, final String url, final String downloadPath, String fileName,
                     final HttpCallback callback) {
        final String name = fileName != null ? fileName : FileUtils.getFileName(url);
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // downloadPath is a directory under external public storage, and name is the
                    // file within it.
                    manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                            .setDestinationInExternalPublicDir(downloadPath, name));
                    callback.onButtonClick();
                })
                .setOnCancelListener(d -> callback.onClose())
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Precondition: show must have run first, since dialog is only created there.
        dialog.dismiss();
    }
}
