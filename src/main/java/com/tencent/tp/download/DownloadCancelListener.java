/*
 * Handles the loading dialog's button. It marks the owner cancelled so onProgress stops updating
 * or reopening the dialog, stops the download task, closes both dialogs, and calls reportStatus
 * with 0. onClose does nothing.
 */
package com.tencent.tp.download;

class DownloadCancelListener implements HttpDownloader.HttpCallback {
	final ApkDownloadInstaller owner;
	
	DownloadCancelListener(ApkDownloadInstaller owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick()
	{
		owner.cancelled = true;
		owner.downloadTask.stop();
		
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
			owner.loadingDialog = null;
		}
		
		if (owner.downloader != null) {
    		owner.downloader.dismiss();
    		owner.downloader = null;
    	}
		
		owner.reportStatus(owner.appId, 0);
	}

	@Override
	public void onClose() {
		
	}
}
