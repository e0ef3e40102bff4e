/*
 * Downloads an APK through DownloadTask while a LoadingDialog shows progress, then installs it
 * through a FileProvider content Uri. DownloadTask reports back through the DownloadCallback
 * methods below. On error, fallback, retry, or a finished file that cannot be installed, an
 * HttpDownloader dialog opens one of the URLs parsed from downloadParam. Its button calls
 * reportStatus with 1 through DownloadErrorListener. The loading dialog's button and cancel()
 * close the dialogs and call reportStatus with 0. The cancelled, downloadTask, downloader and
 * loadingDialog fields are package-visible so both listener classes can change them.
 */
package com.tencent.tp.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tp.ReflectUtils;
import com.tencent.tp.Reporter;
import com.tencent.tp.StringCodec;
import com.tencent.tp.download.util.FileUtils;

import java.io.File;

public class ApkDownloadInstaller implements DownloadTask.DownloadCallback {
    private Context context;
    boolean cancelled;
    DownloadTask downloadTask;
    HttpDownloader downloader;
    LoadingDialog loadingDialog;

    String appId;
    private String apkUrl, saveDir;
    private String fileUrl;
    private String dialogTitle, dialogMessage, downloadPath, authoritySuffix;
    private String backupUrl, primaryUrl;
    private String urlPrefix, urlSuffix;
    private String signKey;
    
	public ApkDownloadInstaller(Context context, String appId, String fileUrl, String apkUrl, String saveDir, String dialogParam, String downloadParam, String signKey) {
		this.context = context;
		this.appId = appId;
		this.fileUrl = fileUrl;
		this.apkUrl = apkUrl;
		this.saveDir = saveDir;
		
		// dialogParam must split into exactly four parts: title, message, download path and
		// authority suffix. Any other count leaves all four null. Because split drops trailing
		// empty strings, "A,B,C," yields only three parts and sets none.
		String[] dialogArray = dialogParam.split(",");
		if (dialogArray.length == 4)
		{
			dialogTitle = dialogArray[0];
			dialogMessage = dialogArray[1];
			downloadPath = dialogArray[2];
			authoritySuffix = dialogArray[3];
		}
		
		// The same four-part rule applies here: backup URL, primary URL, and the prefix and suffix
		// that onError puts around the error number.
		String[] downloadArray = downloadParam.split(",");
		if (downloadArray.length == 4)
		{
			backupUrl = downloadArray[0];
			primaryUrl = downloadArray[1];
			urlPrefix = downloadArray[2];
			urlSuffix = downloadArray[3];
		}
		
		this.signKey = signKey;
		
		cancelled = false;
	}
	
	private HttpDownloader.HttpCallback dialogListener = new DownloadCancelListener(this);
    private HttpDownloader.HttpCallback downloadListener = new DownloadErrorListener(this);
    
    /**
     * Returns 0 once the install activity is started, or -1 if both reflective getUriForFile calls
     * throw. Exceptions from startActivity go to the caller. The authority is the application
     * package name with authoritySuffix appended, so a null suffix gives a name ending in "null".
     */
    private int installApk(String fileName) 
    {
        // 从非 Activity 的 Context 启动需要 FLAG_ACTIVITY_NEW_TASK，并授予读取 Uri 的权限
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String packageName = context.getApplicationContext().getPackageName();
        String name = packageName + authoritySuffix;

        File file = new File(fileName);
        Uri uri;
        
        // 通过反射调用 FileProvider.getUriForFile，失败时再试一次
        String providerName = "androidx.core.content.FileProvider";
    	try
        {
            uri = (Uri)ReflectUtils.invokeStatic(providerName, "getUriForFile", 
                           new Class[]{Context.class, 
                        		       name.getClass(), file.getClass()}, 
            	              new Object[] {context, name, file});
        }
        catch (Exception e)
        {
        	try
            {
            	uri = (Uri)ReflectUtils.invokeStatic(providerName, "getUriForFile", 
                               new Class[]{Context.class, 
                            		       name.getClass(), file.getClass()}, 
                	              new Object[] {context, name, file});
            }
            catch (Exception ee)
            {
            	return -1;
        	}
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        
        return 0;
    }
    
    /**
     * Joins appId and retCode as "appId|retCode" and checks that string against signKey with
     * FileUtils.verify. Only when verification fails does it build a URL from encoded parts,
     * append appId and retCode, and pass it to Reporter.
     */
    void reportStatus(String appId, int retCode)
    {
    	String retMsg = appId + "|" + retCode;
    	
    	if (!FileUtils.verify(signKey, retMsg))
	    {
	    	String url = StringCodec.decode("hnb_wjs_ydnhdnn:ntn:");
	    	url += StringCodec.decode("|hnb_wjs_dy=") + appId;
	        url += StringCodec.decode("|woi_dy=") + retCode;

	        Reporter.report(url);
	    }
    }
    
    private String formatSize(int size)
    {
    	// Converts bytes to megabytes with two decimals, e.g. 5,242,880 gives "5.00MB".
    	double fileSize = (double)size / 1024 / 1024;
    	return String.format("%.2fMB", fileSize);
    }
	    
    public void start() {
    	loadingDialog = new LoadingDialog(context);
    	loadingDialog.show(null, dialogTitle, dialogMessage, dialogListener);
    	
    	// The loading dialog is shown and wired to DownloadCancelListener before the task is
    	// created, so later callbacks find it already open.
    	downloadTask = new DownloadTask(context, this, fileUrl, apkUrl, saveDir);
    	downloadTask.execute();
    }

	@Override
	public void onError(int errno) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
        downloader = new HttpDownloader(context);
    	// The page URL wraps the error code, e.g. prefix P, errno 3 and suffix S give "P3S".
    	downloader.show(null, urlPrefix + errno + urlSuffix, downloadPath, null, downloadListener);
	}

	@Override
	public void onProgress(int downloadedSize, int totalSize) {
		if (totalSize > 0 && !cancelled)
		{
			// The long multiply keeps downloadedSize*100 from overflowing int, e.g. 30,000,000 of
			// 60,000,000 gives 50. Updates are skipped while the total is unknown (zero or less)
			// or after the user cancelled.
			int progress = (int)(downloadedSize * 100L / totalSize);
			
			// Reopens the dialog if an earlier callback dismissed it.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.show(null, dialogTitle, dialogMessage, dialogListener);
			}
			
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.setProgress(progress);
				loadingDialog.setProgressText(formatSize(downloadedSize));
				loadingDialog.setTotalText("/" + formatSize(totalSize));
			}
		}
	}

	@Override
	public void onFinish() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
        try
        {
        	String apkName = FileUtils.getFileName(apkUrl);
        	String fileName = saveDir + "/" + apkName;
        	
			// A missing file, an install returning -1, or any exception in this block falls
			// through to showing the primary URL. Only a started install calls reportStatus with
			// 0.
			if (FileUtils.exists(fileName) 
					&& installApk(fileName) == 0)
			{
				reportStatus(appId, 0);
				return;
			}
		}
        catch (Exception e){}
        
        downloader = new HttpDownloader(context);
        downloader.show(null, primaryUrl, downloadPath, null, downloadListener);
	}

	@Override
	public void onFallback() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
        downloader = new HttpDownloader(context);
        downloader.show(null, backupUrl, downloadPath, null, downloadListener);
	}
	
    @Override
	public void onRetry() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
        
		downloader = new HttpDownloader(context);
        downloader.show(null, primaryUrl, downloadPath, null, downloadListener);
	}
    
    /**
     * Closes both dialogs but does not stop the download task, unlike the loading dialog's button.
     */
    public void cancel() {
    	if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
    	
    	if (downloader != null) {
    		downloader.dismiss();
    		downloader = null;
    	}

        reportStatus(appId, 0);
    }
}
