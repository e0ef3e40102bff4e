/*
 * Builds a progress dialog in code: a horizontal bar above a row of two text views, under a title
 * and message, with a Cancel button. After show, callers drive it through setProgress and the two
 * text setters. Cancel reports onButtonClick, while a back-key or outside-touch cancel reports
 * onClose, both through HttpDownloader's callback interface.
 */
package com.tencent.tp.download;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private final Context context;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText, totalText;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(Drawable icon, String title, String message, final HttpDownloader.HttpCallback callback) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar runs from 0 to 100, so callers pass a percentage, not a byte count.
        progressBar.setMax(100);
        progressText = new TextView(context);
        totalText = new TextView(context);
        // The row uses LinearLayout's default horizontal orientation, so the two texts sit side by
        // side.
        LinearLayout texts = new LinearLayout(context);
        texts.addView(progressText);
        texts.addView(totalText);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(progressBar);
        content.addView(texts);
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onButtonClick())
                .setOnCancelListener(d -> callback.onClose())
                .create();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Every member after show relies on the dialog and views that show creates.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void setTotalText(String text) {
        totalText.setText(text);
    }
}
