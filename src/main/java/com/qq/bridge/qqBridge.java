/*
 * Shares a local image to QQ. InitSDK stores the receiver class name and creates the Tencent
 * instance, using the current activity and an authority made of the package name plus ".provider".
 * ShareImageToQQFriend sends the image through shareToQQ and reports each outcome as a
 * "ShareCallback" message. Completion sends an empty string, an error sends the UiError text, and
 * cancel or warning send fixed text.
 */
package com.qq.bridge;

import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.callavo.bridge.UnityPlayerBridge;

import java.io.File;

public class qqBridge {
	private static String U3DNotifyClass;
	
	private static Tencent mTencent;
	
	/**
	 * 统一发送消息
	 */
	private static void unity3dSendMessage(String method, String message) {
		UnityPlayerBridge.UnitySendMessage(U3DNotifyClass, method, message);    
	}


	// 根据自己的APPID和在U3D的类名来填写如下的InitSDK函数
	public static void InitSDK(String APP_ID, String unityClassName){
		U3DNotifyClass = unityClassName;
		Tencent.setIsPermissionGranted(true);
		// FileProvider 的 authorities
		String providerAuthorities = getPackageName() + ".provider";

		mTencent = Tencent.createInstance(APP_ID, UnityPlayerBridge.GetCurrentActivity(),
				providerAuthorities);
	}

	private static String getPackageName() {
		return UnityPlayerBridge.GetCurrentActivity().getPackageName();
	}

	public static void ShareImageToQQFriend(String imagePath) {
		// A call made before InitSDK, or with a path that does not exist, returns without sending
		// any callback.
		if(mTencent == null) {
			return;
		}
		File file = new File(imagePath);
		if(!file.exists()) {
			return;
		}

		final Bundle localBundle = new Bundle();
		localBundle.putString("imageLocalUrl", imagePath);
		// 分享类型
		localBundle.putInt("req_type", 5);
		localBundle.putInt("cflag", 2);
		mTencent.shareToQQ(UnityPlayerBridge.GetCurrentActivity(), localBundle, new IUiListener() {
			@Override
			public void onComplete(Object o) {
				unity3dSendMessage("ShareCallback", "");
			}

			@Override
			public void onError(UiError uiError) {
				unity3dSendMessage("ShareCallback", uiError.toString());
			}

			@Override
			public void onCancel() {
				unity3dSendMessage("ShareCallback", "取消分享");

			}

			@Override
			public void onWarning(int i) {
				unity3dSendMessage("ShareCallback", "分享警告：" + i);

			}
		});
	}
}
