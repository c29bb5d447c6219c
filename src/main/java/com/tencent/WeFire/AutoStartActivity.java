/*
 * Checks for a cached login token before the base auto-login activity starts, records in private
 * preferences whether that token came from Facebook, and clears the cache when it did. The
 * overridden hooks give the base class the production app key from manifest metadata, a fixed
 * production environment, and the Unity activity for both success and failure. The static Facebook
 * flag set in onCreate is read again in getSuccessActivityClass, so onCreate must run first for
 * that check to see the current value.
 */
package com.tencent.WeFire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beetalk.sdk.AuthMode;
import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.GGPlatform;
import com.beetalk.sdk.GarenaAutoLoginActivity;
import com.beetalk.sdk.SDKConstants;
import com.beetalk.sdk.cache.SharedPrefStorage;
import com.beetalk.sdk.data.AuthToken;
import com.beetalk.sdk.data.TokenProvider;
import com.beetalk.sdk.facebook.FBClient;
import com.beetalk.sdk.helper.Helper;
import com.ixtefen.gmsdkwrap.GMSDKUtility;

public class AutoStartActivity extends GarenaAutoLoginActivity {
	/**
	 * Static, so the value lives beyond one instance and is shared by every instance in the
	 * process.
	 */
	private static boolean IsFacebookLogin = false;
	private static final String APP_KEY_PRODUCTION_PROPERTY = "com.ixtefen.sdk.applicationkey.production";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPrefStorage cache = new SharedPrefStorage(this);
		AuthToken cachedAutoToken = cache.getToken();
		// Gives false when no token is cached; it is true only for a cached token whose provider
		// is Facebook.
		IsFacebookLogin = cachedAutoToken!=null && cachedAutoToken.getTokenProvider()== TokenProvider.FACEBOOK;
		
		SharedPreferences pref = getSharedPreferences("AutoStart", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("facebook_autostart", IsFacebookLogin);
		// commit writes synchronously, so the flag is stored before super.onCreate runs.
		editor.commit();
		
		// A cached Facebook token is dropped; a fresh Facebook session is built on success
		if(IsFacebookLogin)
		{
			cache.clear();
            GMSDKUtility.logInfo("AutoStartActivity","IsFacebookLogin",String.valueOf(IsFacebookLogin));
            
		}
		GMSDKUtility.logInfo("AutoStartActivity","IsFacebookLogin",String.valueOf(IsFacebookLogin));
		// Called last so the token cache is already cleared when the token came from Facebook.
		super.onCreate(savedInstanceState);
	}
	@Override
	protected String getAppKey() {
		String _appKey="";
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// A key missing from the metadata gives null here, while a missing metadata bundle
			// throws and leaves the empty string.
			_appKey = ai.metaData.getString(APP_KEY_PRODUCTION_PROPERTY);
			GMSDKUtility.logInfo("AutoStartActivity","getAppKey","called, key = " + _appKey);
		} catch (Exception e) {
			GMSDKUtility.logError("AutoStartActivity","getAppKey","ERROR: AndroidManifest.xml must has metadata named \""+APP_KEY_PRODUCTION_PROPERTY+"\"");
		}
		return  _appKey;
		
	}

	@Override
	protected Class<? extends Activity> getFailActivityClass() {
		GMSDKUtility.logInfo("AutoStartActivity","getFailActivityClass","called, class = " + UnityPlayerNativeActivity.class.getName());
		return UnityPlayerNativeActivity.class;
	}

	@Override
	protected Class<? extends Activity> getSuccessActivityClass() {
		
		// getIntExtra returns an int that is widened to long, with -99 when the extra is absent.
		long loginStatus = getIntent().getIntExtra("login_status",-99);
		String openId = getIntent().getStringExtra("openid");
		String authToken = getIntent().getStringExtra("authtoken");
	
		// Only the presence of the auth token is logged, never its value.
		GMSDKUtility.logInfo("AutoStartActivity","getSuccessActivityClass","loginStatus = " + loginStatus + ", openId = " + openId + ", hasAuthToken = " + (authToken != null));
		
		if (IsFacebookLogin == true) {
			// Both the platform session and the Facebook client session are cleared before the new
			// one is built.
			GGLoginSession.clearSession();
			FBClient.clearSession(this);
			// The environment is set before the session is built and initialized.
			GGPlatform.GGSetEnvironment(getEnvironment());
			// The key comes from getAppKey, so it can be an empty string or null when the metadata
			// lookup fails.
			GGLoginSession session = new GGLoginSession.Builder(this).setApplicationId(Helper.getMetaDataAppId(this))
					.setApplicationKey(getAppKey()).setAuthMode(AuthMode.LEGACY_ENABLED)
					.setSessionProvider(GGLoginSession.SessionProvider.FACEBOOK).setRequestCode(SDKConstants.DEFAULT_ACTIVITY_FACEBOOK_REQUEST_CODE)
					.build();
			// The session is initialized with the platform first and then made the current
			// session.
			GGPlatform.initialize(session);
			GGLoginSession.setCurrentSession(session);
			GMSDKUtility.logInfo("AutoStartActivity","Create Facebook session",GMSDKUtility.LoginSession2String(session));
		}
		
		// Success leads to the same Unity activity as failure.
		return UnityPlayerNativeActivity.class;
	}
	

	@Override
	protected SDKConstants.GGEnvironment getEnvironment() {
		GMSDKUtility.logInfo("AutoStartActivity","getEnvironment","PRODUCTION");
		return SDKConstants.GGEnvironment.PRODUCTION;
	}
}
