/*
 * Turns login-SDK sessions, plugin results, user info and payment or rebate transactions into JSON
 * strings, and holds the logging helpers and a cached locale lookup. Each converter follows the
 * same pattern: it fills a JSONObject inside a try, logs a caught JSONException and still returns
 * whatever was put so far, then logs the result through logInfo. The locale comes from the
 * application's manifest meta-data. getLocale keeps it in a static field after the first call.
 */
package com.ixtefen.gmsdkwrap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.SessionStatus;
import com.beetalk.sdk.data.DataModel;
import com.beetalk.sdk.plugin.PluginResult;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GMSDKUtility {
  /**
   * Tag for every line written by logInfo and logError, so logcat filters on it match all output
   * from these helpers.
   */
  public static String TAG = "GMSDK";
  public static int OBTAIN_LOGIN_SESSION_REQUEST_CODE = 6672;
  public static int PAYMENT_REQUEST_ID = 4658;
  /**
   * Numeric flag values for the JSON "flag" key. Only eFlag_Error is used here. The success path
   * writes the string "0", so "flag" is an int on error and a string on success.
   */
  public enum eFlag {
    eFlag_Succ(0),
    eFlag_Error(-1);
    private final int value;
    private eFlag(int value) {
      this.value = value;
    }
    public int getValue() {
      return this.value;
    }
  }

  /**
   * Picks one of three shapes. A null session or INSPECTION_WITH_ERROR gives flag -1 with
   * placeholder values. CLOSED or CLOSED_WITH_ERROR gives the session's error code as flag, with
   * the same placeholders. Any other status gives flag "0" and the real platform, open ID, token
   * and expiry, with defaults for missing parts.
   */
  public static String LoginSession2String(GGLoginSession session) {
    JSONObject json = new JSONObject();
    try {
      // The null test must come first so that no later getSessionStatus call runs on a null
      // session.
      if(session == null || session.getSessionStatus() == SessionStatus.INSPECTION_WITH_ERROR) {
          json.put("platform", "0");
          json.put("flag", eFlag.eFlag_Error.getValue());
          json.put("openID", "-1");
          json.put("token", "token");
          json.put("expiration", "0");
          GMSDKUtility.logInfo("GMSDKUtility", "LoginSession2String","json.toString() = " + json.toString());
          return json.toString();
      }
      if(session.getSessionStatus() == SessionStatus.CLOSED_WITH_ERROR
              || session.getSessionStatus() == SessionStatus.CLOSED) {
          json.put("platform", "0");
          // Here the flag carries the SDK's own error code rather than an eFlag value.
          json.put("flag", session.getErrorCode());
          json.put("openID", "-1");
          json.put("token", "token");
          json.put("expiration", "0");
          GMSDKUtility.logInfo("GMSDKUtility", "LoginSession2String","json.toString() = " + json.toString());
          return json.toString();
      }
        
      json.put("flag", "0");
     
      if(session.getPlatform() != null) {
          json.put("platform", session.getPlatform().toString());
      } else {
          json.put("platform", "0");
      }
        
      if(session.getOpenId() != null) {
          json.put("openID",session.getOpenId() );
      } else {
          json.put("openID", "");
      }
       
      // Token and expiration are set as a pair. If the token value or its auth token is missing,
      // both fall back to "token" and "0".
      if(session.getTokenValue() != null && session.getTokenValue().getAuthToken() != null) {
          json.put("token", session.getTokenValue().getAuthToken());
          json.put("expiration",String.valueOf(session.getTokenValue().getExpiryTimestamp()));
      } else {
          GMSDKUtility.logInfo("GMSDKUtility", "LoginSession2String","session.getTokenValue() failed");
          json.put("token", "token");
          json.put("expiration","0");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      GMSDKUtility.logInfo("GMSDKUtility", "LoginSession2String","exception = " + e.toString());
    }
      
    // The string is taken before the token is removed, so the caller still receives the token and
    // only the logged copy lacks it.
    String str = json.toString();
    // the auth token is kept out of the log
    json.remove("token");
    GMSDKUtility.logInfo("GMSDKUtility", "LoginSession2String","json.toString() = " + json.toString());
    return str;
  }

  /**
   * The platform is always -1. A null result throws NullPointerException, which the JSONException
   * catch does not cover, so it reaches the caller.
   */
  public static String PluginResult2String(PluginResult result) {
    JSONObject json = new JSONObject();
    try {
        
      json.put("platform", -1);
      json.put("flag", result.flag);
      json.put("desc", result.message);
      GMSDKUtility.logInfo("GMSDKUtility", "PluginResult2String","result.message = " + result.message);
      json.put("status", result.status);
      json.put("source", result.source);
    } catch (JSONException e) {
      e.printStackTrace();
      GMSDKUtility.logInfo("GMSDKUtility", "PluginResult2String","exception = " + e.toString());
    }

    String str = json.toString();
    GMSDKUtility.logInfo("GMSDKUtility", "PluginResult2String","json.toString() = " + str);
    return str;
  }

  /**
   * Copies four UserInfo fields as they are. A null result throws NullPointerException out of this
   * method.
   */
  public static String UserInfo2String(DataModel.UserInfo result) {
    JSONObject json = new JSONObject();
    try {
      json.put("nickName", result.nickName);
      json.put("openID",result.openID );
      json.put("gender", result.gender);
      json.put("iconURL", result.iconURL);

    } catch (JSONException e) {
      e.printStackTrace();
      GMSDKUtility.logInfo("GMSDKUtility", "UserInfo2String","exception = " + e.toString());
    }

    String str = json.toString();
    GMSDKUtility.logInfo("GMSDKUtility", "UserInfo2String","json.toString() = " + str);
    return str;
  }

  /**
   * Status is only tested for null. A null status gives flag "2002" and placeholder values.
   * Otherwise every value comes from transactionInfo, which must then be non-null, with quantity
   * fixed at 1 and varItem empty.
   */
  public static String PaymentResult2String(TransactionStatus status,
                                            TransactionInfo transactionInfo) {
    JSONObject json = new JSONObject();
    try {
        
      if (status == null) {
        json.put("flag", "2002");
        json.put("productID", "null");
        json.put("transactionID", "null");
        json.put("pointAmount", "0");
        json.put("roleID", "0");
        json.put("serverID", "0");
        json.put("quantity", "0");
        json.put("varItem", "null");
        json.put("method", "null");
      } else {
        // The flag is the numeric value of the transaction's result code, not a value from eFlag.
        json.put("flag", transactionInfo.getResultCode().getValue());
        json.put("productID",transactionInfo.getPaymentRequest().getBuyerId() );
        json.put("transactionID", transactionInfo.getPaymentRequest().getTransactionId());
          json.put("pointAmount", transactionInfo.getAppPoints());
          json.put("roleID", transactionInfo.getPaymentRequest().getRoleId() );
          json.put("serverID", transactionInfo.getPaymentRequest().getAppServerId());
          json.put("quantity", 1);
          json.put("varItem", "");
          json.put("method", transactionInfo.getTransactionError());
          
      }
    } catch (JSONException e) {
      e.printStackTrace();
      GMSDKUtility.logInfo("GMSDKUtility", "PaymentResult2String","exception = " + e.toString());
    }

    String str = json.toString();
    GMSDKUtility.logInfo("GMSDKUtility", "PaymentResult2String","return str = " + str);
    return str;
  }

	/**
	 * The status argument is not read, so transactionInfo must be non-null or a
	 * NullPointerException leaves the method.
	 */
	public static String RebatePurchaseResult2String(TransactionStatus status, TransactionInfo transactionInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("flag", transactionInfo.getResultCode().getValue());
			json.put("rebateId", transactionInfo.getRebateId());
			json.put("remainingDays", transactionInfo.getRemainingDays());
		} catch (JSONException e) {
			e.printStackTrace();
			GMSDKUtility.logInfo("GMSDKUtility", "RebatePurchaseResult2String", "exception = " + e.toString());
		}
		String str = json.toString();
		GMSDKUtility.logInfo("GMSDKUtility", "RebatePurchaseResult2String", "return str = " + str);
		return str;
	}

  /**
   * Formats as "[class]method: msg"; for example ("A","b","c") logs "[A]b: c" at info level under
   * TAG.
   */
  public static void logInfo(String className, String methodName, String msg) {
      
    String str = String.format("[%s]%s: %s", className, methodName, msg);
    Log.i(TAG, str);
      
  }

  /**
   * Same format as logInfo, but written at error level.
   */
  public static void logError(String className, String methodName, String msg) {
      
    String str = String.format("[%s]%s: %s", className, methodName, msg);
    Log.e(TAG, str);
      
  }
  
  /**
   * Writes a session's state to the log and never throws. Every exception, including a null token
   * value, is caught and only printed.
   */
  public static void logSession(GGLoginSession session, Exception ex)
  {
    try {
      if(ex != null) {
        logInfo("GMSDKUtility", "logSession", "exception: " + ex.getLocalizedMessage());
      }
        
      if(session != null) {
        // With a token available, it logs provider and status first, then a map of token fields.
        // HashMap order is not fixed, so the map's lines may come out in any order.
        if(session.getSessionStatus() == SessionStatus.TOKEN_AVAILABLE) {
            
          String sessionInfoStr = "sessionProvider: " + session.getSessionProvider().toString() + "\n" +
          "sessionStatus: TOKEN_AVAILABLE";
          HashMap<String, String> tokenMap = new HashMap<String, String>();
          // token values are masked, this map only feeds the log
          tokenMap.put("session_token", session.getTokenValue().getAuthToken() != null ? "***" : null);
          tokenMap.put("open_id", session.getOpenId());
          tokenMap.put("expire", String.valueOf(session.getTokenValue().getExpiryTimestamp()));
            
          // The refresh_token key appears only when a refresh token exists.
          if(session.getTokenValue().getRefreshToken() != null) {
            tokenMap.put("refresh_token", "***");
          }
            
          String tokenMapStr = "\n";
            
          for (Map.Entry<String, String> entry : tokenMap.entrySet()) {
            tokenMapStr = tokenMapStr + entry.getKey() + " : " + entry.getValue() + "\n";
          }
          
          logInfo("GMSDKUtility", "logSession", "sessionInfoStr = " + sessionInfoStr);
          logInfo("GMSDKUtility", "logSession", "tokenMapStr = " + tokenMapStr);
            
        } else {
          logInfo("GMSDKUtility", "logSession", "sessionProvider = " + session.getSessionProvider().toString());
          logInfo("GMSDKUtility", "logSession", "sessionStatus = " + session.getSessionStatus().toString());
        }
      } else {
        logInfo("GMSDKUtility", "logSession", "session is empty");
      }
        
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  private static final String LOCALE_PROPERTY = "com.ixtefen.sdk.locale";
  /**
   * Cache filled by getLocale on its first call. Later calls ignore their ctx and any change to
   * the meta-data.
   */
  private static Locale locale = null;
  public static Locale getLocale(Context ctx) {
    if (locale != null)
      return locale;
    // The meta-data string becomes the language part of the Locale; for example, the default "tw"
    // gives new Locale("tw").
    locale = new Locale(getLocaleStr(ctx));
    return locale;
  }

  /**
   * "tw" when the meta-data bundle or its key is missing.
   */
  public static String getLocaleStr(Context ctx) {
    String localeStr = "tw";
    try {
      // Any failure is caught below, including a missing package or null metaData, and the default
      // stays in place.
      ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
      // getString with a default returns localeStr when the key is absent.
      localeStr = appInfo.metaData.getString(LOCALE_PROPERTY, localeStr);
      logInfo("GMSDKUtility", "getLocaleStr", "localeStr = " + localeStr);
    } catch (Exception e) {
        logError("AutoStartActivity", "getAppKey", "ERROR: AndroidManifest.xml must has metadata named \"com.ixtefen.sdk.locale!Use default locale \"TW\"");
    }

    return localeStr;
  }

}
