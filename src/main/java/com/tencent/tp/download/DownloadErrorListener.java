/*
 * Handles the HttpDownloader dialog's button by calling the owner's reportStatus with 1. onClose
 * does nothing.
 */
package com.tencent.tp.download;

class DownloadErrorListener implements HttpDownloader.HttpCallback {
	final ApkDownloadInstaller owner;
	
	DownloadErrorListener(ApkDownloadInstaller owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick() {
		owner.reportStatus(owner.appId, 1);
	}

	@Override
	public void onClose() {
		
	}
}
