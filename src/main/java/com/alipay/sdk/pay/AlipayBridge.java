/*
 * Forwards Alipay payment outcomes to a receiver class set by InitSDK. Pay runs PayTask.payV2 on a
 * new thread and posts the result map to a static Handler. The handler wraps the result status in
 * a JSON object under "result" and sends it as the "PaymentCallback" message. PaySuccess and
 * PayFail send the same JSON shape directly, with "0" or the given error string. InitSDK must run
 * first, because every send uses the stored class name.
 */
package com.alipay.sdk.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.callavo.bridge.UnityPlayerBridge;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBridge {
	private static String U3DNotifyClass;
	
	/**
	 * 统一发送消息
	 */
	private static void unity3dSendMessage(String message)
	{
		UnityPlayerBridge.UnitySendMessage(U3DNotifyClass, "PaymentCallback", message);    
	}
	
	/**
	 * 初始化接口
	 * @param unityClassName : U3D的类名
	 */
	public static void InitSDK(String unityClassName){
		U3DNotifyClass = unityClassName;
	}
	
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class.
	 * Results posted from the pay thread are handled there, not on the worker thread.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);

				String resultStatus = payResult.getResultStatus();

				// 将支付结果状态原样回传给U3D
				try {
					JSONObject object = new JSONObject();
					object.put("result", resultStatus);
					unity3dSendMessage(object.toString());
				} catch (JSONException e) {
				}
				break;
			}
			default:
				break;
			}
		};
	};

  
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public static void Pay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(UnityPlayerBridge.GetCurrentActivity());
				// Passing true lets the payment SDK show its own loading UI. The blocking call
				// runs on the worker thread, so the caller's thread is not held.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public static void PaySuccess(){
		try {
			JSONObject object = new JSONObject();
			object.put("result", "0");
			unity3dSendMessage(object.toString());
		} catch (JSONException e) {
		}
	}
	
	public static void PayFail(String error){
		try {
			JSONObject object = new JSONObject();
			object.put("result", error);
			unity3dSendMessage(object.toString());
		} catch (JSONException e) {
		}
	}
}
