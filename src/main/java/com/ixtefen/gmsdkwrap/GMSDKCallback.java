/*
 * Receives login, sharing, payment, rebate-option and push-registration callbacks from the SDK and
 * turns most of them into JSON messages for the Unity object "GMSDKWrap", choosing the Unity
 * method by event. One lazily created instance is shared by all callers. GMSDKUtility does the
 * logging and converts sessions, plugin results and payments into strings. Login failures clear
 * the stored session before reporting, a successful login also triggers push registration, and
 * push-registration callbacks only log their JSON.
 */
package com.ixtefen.gmsdkwrap;

import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.SessionStatus;
import com.beetalk.sdk.plugin.GGPluginCallback;
import com.beetalk.sdk.plugin.PluginResult;
import com.ixtefen.android.PushNotificationStateListener;
import com.ixtefen.android.gpns.utility.DeviceUtil;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGPayResponseCallback;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.ixtefen.pay.android.ndk.RebateOptionItem;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMSDKCallback implements GGLoginSession.SessionCallback, GGPluginCallback<PluginResult>, PushNotificationStateListener, GGAndroidPaymentPlatform.GGGetRebateOptionsCallback, GGPayResponseCallback {

	/*
	 * Implement Singleton pattern
	 */
	private static volatile GMSDKCallback instance = null;
	/**
	 * Creates the shared instance on first use under the class lock, so concurrent first calls
	 * still get one object.
	 */
	public static synchronized GMSDKCallback getInstance() {
		if (null == instance)
			instance = new GMSDKCallback();
		
		return instance;
	}
	
	
	@Override
	public void onSessionProcessed(GGLoginSession session, Exception exception)
	{
	    // Logs every callback first, including the ones ignored below.
	    GMSDKUtility.logSession(session, exception);
		
		//a missing or still opening session is not a confirmed login
		if (session == null || session.getSessionStatus() == SessionStatus.OPENING) {
			GMSDKUtility.logInfo("GMSDKCallback", "onSessionProcessed", "opening new session return");
			return;
		}
		
		if ( exception == null )
		{
			// A usable token sends the session JSON to onLoginNotify, and only after that requests
			// push registration.
			if (session.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
				String jsonString = GMSDKUtility.LoginSession2String(session);
				GMSDKUtility.logInfo("GMSDKCallback","onSessionProcessed", "session = "+jsonString);
				
				UnityPlayer.UnitySendMessage("GMSDKWrap", "onLoginNotify", jsonString);
				GMSDKWrapper.GRegistPush();  
				
			}else if ((session.getSessionStatus() == SessionStatus.CLOSED_WITH_ERROR) || (session.getSessionStatus() == SessionStatus.CLOSED)){
				// Both closed states, and failed inspection below, go through handleErrorLogin;
				// any other status falls through with no message.
				GMSDKUtility.logInfo("GMSDKCallback", "onSessionProcessed", "session state is closed or closedwitherror");
				handleErrorLogin(session);				
			}else if(session.getSessionStatus() == SessionStatus.INSPECTION_WITH_ERROR){
				GMSDKUtility.logInfo("GMSDKCallback", "onSessionProcessed", "session inspection with error");
				handleErrorLogin(session);
			}
		}else {
			// When an exception comes with the session, it is only logged and Unity receives
			// nothing.
			GMSDKUtility.logInfo("GMSDKCallback", "onSessionProcessed", "exception = "+exception.getMessage());
		}

	}
	
	public void handleErrorLogin(GGLoginSession session){
		GMSDKUtility.logInfo("GMSDKCallback", "handleErrorLogin", "called");
		// The session is serialised before clearSession runs, so the reported JSON reflects its
		// state at the moment of failure.
		String jsonString = GMSDKUtility.LoginSession2String(session);
		GGLoginSession.clearSession();
		GMSDKUtility.logInfo("GMSDKCallback", "onSessionProcessed", "session = "+jsonString);

		// Failure reaches Unity through the same onLoginNotify method as a successful login.
		UnityPlayer.UnitySendMessage("GMSDKWrap", "onLoginNotify", jsonString);
	}
		
	@Override
	public void onPluginResult(PluginResult pluginresult)
	{
	    String jsonString = GMSDKUtility.PluginResult2String(pluginresult);
	    GMSDKUtility.logInfo("GMSDKCallback", "onPluginResult", "pluginresult = "+jsonString);
		
		// Sharing results, whether real or built by onSharingFailed, all reach Unity as
		// onShareNotify.
		UnityPlayer.UnitySendMessage("GMSDKWrap", "onShareNotify", jsonString);
	}
	
	public void onSharingFailed()
	{
		// Builds an error result locally and routes it through onPluginResult, so failures use the
		// same format as SDK results.
		PluginResult pr = new PluginResult();
		pr.flag = GMSDKUtility.eFlag.eFlag_Error.getValue() ;
		pr.message = "Sharing failed.";
		onPluginResult(pr);
	}
	
	@Override
	public void onPaymentProcessed(TransactionStatus transactionstatus, Exception exception, TransactionInfo transactioninfo) {
		String jsonString;
		// Any status whose value is at or above CLOSED_WITH_ERROR's counts as failure, and Unity
		// gets the JSON made from a null status and null info.
		if (transactionstatus.getValue() >= TransactionStatus.CLOSED_WITH_ERROR.getValue()) {
			GMSDKUtility.logInfo("GMSDKCallback", "onPaymentProcessed", "error message = "
					+ exception.getMessage());
			jsonString = GMSDKUtility.PaymentResult2String(null, null);
			UnityPlayer.UnitySendMessage("GMSDKWrap", "onPaymentNotify", jsonString);
		} else {
			// A positive rebate id marks a rebate purchase, which goes to OnRebatePurchaseNotify;
			// an id of 0 or below goes to onPaymentNotify.
			if (transactioninfo.getRebateId() > 0) {// rebate purchase
				jsonString = GMSDKUtility.RebatePurchaseResult2String(transactionstatus, transactioninfo);
				UnityPlayer.UnitySendMessage("GMSDKWrap", 
						"OnRebatePurchaseNotify", jsonString);
			} else {
				jsonString = GMSDKUtility.PaymentResult2String(transactionstatus, transactioninfo);
				UnityPlayer.UnitySendMessage("GMSDKWrap", "onPaymentNotify", jsonString);
			}

		}
		
	}
	
	@Override
	protected void finalize() {
		// Only logs; it releases nothing.
		GMSDKUtility.logInfo("GMSDKCallback", "finalize", "called");
	}
	
	@Override
	public void onRegistered(final String regid) {
		try {
			JSONObject json = new JSONObject();
			// The JSON is only logged here, never sent to Unity.
			json.put("pushToken", regid);
			json.put("appId", GMSDKWrapper.APP_SDK_ASSIGN_ID);
			json.put("deviceId", Math.abs(DeviceUtil.generateDeviceId(UnityPlayer.currentActivity)));
			GMSDKUtility.logInfo("GMSDKCallback", "onRegistered", "json.toString() = "+json.toString());
	  } catch (JSONException e) {
			 e.printStackTrace();
	  }
	}
	
	@Override
	public void onUnregistered() {
	}
	
	@Override
	public void onRegisteredWithPlatform(final String regid) {
		try {
			JSONObject json = new JSONObject();
			// Same JSON as onRegistered, but regid goes under the key "error"; it is also only
			// logged.
			json.put("error", regid);
			json.put("appId", GMSDKWrapper.APP_SDK_ASSIGN_ID);
			json.put("deviceId", Math.abs(DeviceUtil.generateDeviceId(UnityPlayer.currentActivity)));
			GMSDKUtility.logInfo("GMSDKCallback", "onRegisteredWithPlatform", "json.toString() = "+json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUnRegisteredWithPlatform() {
	}
	
	@Override
	public void onGetRebateOptions(final int status, final List<RebateOptionItem> options) {
		// Any nonzero status is logged and dropped, so Unity gets no onGetRebateOptions message on
		// failure.
		if( status != 0 ) {
			GMSDKUtility.logInfo("GMSDKCallback", "onGetRebateOptions", "called ERROR:result="+status);
			return;
		}
		GMSDKUtility.logInfo("GMSDKCallback", "onGetRebateOptions", "called successed");
		try {			
			JSONArray jsonarray = new JSONArray();
			// Each item becomes one object at the same index, so the array keeps the SDK's order;
			// an empty list yields "[]".
			for (int i = 0, array_len = options.size(); i < array_len; ++i) {
				RebateOptionItem rebateoptionitem = options.get(i);
				JSONObject json = new JSONObject();			

				json.put("rebateId", rebateoptionitem.rebateId);
				json.put("rebateAmount", rebateoptionitem.rebateAmount);
				json.put("remainingDays", rebateoptionitem.remainingDays);
				json.put("rebateDays", rebateoptionitem.rebateDays);
				json.put("advanceDays", rebateoptionitem.advanceDays);
				json.put("validToPurchase", rebateoptionitem.validToPurchase);
				json.put("validToRedeem", rebateoptionitem.validToRedeem);
				json.put("owned", rebateoptionitem.owned);
				json.put("name", rebateoptionitem.name);
				json.put("description", rebateoptionitem.description);
				jsonarray.put(i, json);
			}

			UnityPlayer.UnitySendMessage("GMSDKWrap",
					"onGetRebateOptions", jsonarray.toString());
			GMSDKUtility.logInfo("GMSDKCallback", "onGetRebateOptions", "json.toString() = " + jsonarray.toString());
		} catch (JSONException e) {
			// A JSON error abandons the whole array, so Unity receives nothing.
			e.printStackTrace();
			GMSDKUtility.logInfo("GMSDKCallback", "onRegisteredWithPlatform", "json ERROR :" + e.toString());
		}
	}
	
    
}
