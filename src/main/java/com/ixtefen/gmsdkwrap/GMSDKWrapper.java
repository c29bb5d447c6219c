/*
 * Static bridge that the Unity game calls to reach the platform SDK for login, guest binding,
 * sharing, friend invites, payments, push and local notifications, and device or root checks.
 * Results go back in one of three ways: as return values, through the shared callback object that
 * most SDK calls receive as their listener, or through UnityPlayer.UnitySendMessage to the
 * "GMSDKWrap" object. All state is static. init must run first, because it stores the activity,
 * reads the app ids and sets the observer. GSetKeys then chooses test or production and stores the
 * keys that createSession, GSendToFriendDirectly and GRegistPush read. Most calls work against
 * UnityPlayer.currentActivity, while preferences, toasts, device info and settings use
 * mainActivity.
 */
package com.ixtefen.gmsdkwrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.beetalk.sdk.AuthMode;
import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.GGPhotoShare;
import com.beetalk.sdk.GGPlatform;
import com.beetalk.sdk.GGTextShare;
import com.beetalk.sdk.SDKConstants;
import com.beetalk.sdk.SessionStatus;
import com.beetalk.sdk.data.DataModel;
import com.beetalk.sdk.facebook.FBPostItem;
import com.beetalk.sdk.helper.Helper;
import com.ixtefen.android.push.NotificationData;
import com.ixtefen.android.push.PushClient;
import com.ixtefen.network.AsyncHttpClient;
import com.ixtefen.network.AsyncHttpResponse;
import com.ixtefen.network.AsyncNetworkRequest;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGErrorCode;
import com.ixtefen.pay.android.data.GGPayment;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GMSDKWrapper {

    /**
     * Shared listener handed to every SDK call that takes one. It stays null until init runs, so
     * the share methods' catch blocks would throw NullPointerException on onSharingFailed if they
     * were called before init.
     */
    private static GMSDKCallback observer = null;
    /**
     * Only GSetKeys assigns this key, so it stays empty until then. createSession passes it as the
     * application key, and GSendToFriendDirectly registers it before each send.
     */
    private static String	APP_SDK_KEY = ""; // for register to game friends

    public static int VersionNumber = 1;

	/**
	 * GSetAppId fills both ids from manifest metadata during init. The share methods parse
	 * APP_SDK_ASSIGN_ID as an int and GRegistPush parses the push id, so a non-numeric value makes
	 * those calls throw NumberFormatException.
	 */
	public static String PUSH_APP_SDK_ASSIGN_ID = "";
	public static String APP_SDK_ASSIGN_ID = "";
	/**
	 * Only GSetKeys assigns this; GRegistPush sends it with the push registration.
	 */
	public static String PUSH_APP_KEY = "";
	/**
	 * Set only by init. The login-record fallback, the exception toast, getEmulatorInfo,
	 * IsTrustUnKnowSources and JumpToSettings all dereference it, so calling any of them before
	 * init throws NullPointerException.
	 */
	public static Activity mainActivity = null;

	/**
	 * Stores the activity first, then reads the app ids from it and takes the callback instance,
	 * so every later login, share or payment sees the ids and the observer.
	 */
	public static void init(Activity activity)
	{
		GMSDKUtility.logInfo("GMSDKWrapper", "init", "called");
		mainActivity = activity;
        GSetAppId(mainActivity);
		observer = GMSDKCallback.getInstance();
	}

    /**
     * The single sandbox flag switches the login platform and the payment platform together, so
     * both always talk to the same environment. Debug logging is enabled only in the sandbox
     * branch.
     */
    public static void GSetKeys(String SDKAppKey, String pushAppKey, boolean isSandbox) {
        GMSDKUtility.logInfo("GMSDKWrapper", "GSetKeys", "SDKAppKey and pushAppKey set, isSandbox =" + (isSandbox ? "true" : "false"));
        APP_SDK_KEY = SDKAppKey;
		PUSH_APP_KEY = pushAppKey;
        if(isSandbox) {
            GGPlatform.GGEnableDebugLog();
            GGPlatform.GGSetEnvironment(SDKConstants.GGEnvironment.TEST);
            GGAndroidPaymentPlatform.GGSetEnvironment(SDKConstants.GGEnvironment.TEST);
        }
        else {
            GGPlatform.GGSetEnvironment(SDKConstants.GGEnvironment.PRODUCTION);
            GGAndroidPaymentPlatform.GGSetEnvironment(SDKConstants.GGEnvironment.PRODUCTION);
        }
    }

	/**
	 * Reads both ids from the given context's metadata through Helper and hands the login app id
	 * to GGPlatform, so sessions built later by createSession carry the same id that was passed to
	 * setAppId.
	 */
	private static void GSetAppId(Context context)
	{
		APP_SDK_ASSIGN_ID = Helper.getMetaDataAppId(context);
		PUSH_APP_SDK_ASSIGN_ID = Helper.getPushAppId(context);
		GGPlatform.setAppId(APP_SDK_ASSIGN_ID);
		GMSDKUtility.logInfo("GMSDKUtility","GGetAppId", "APP_SDK_ASSIGN_ID = "+APP_SDK_ASSIGN_ID + ","+ "PUSH_APP_SDK_ASSIGN_ID = "+PUSH_APP_SDK_ASSIGN_ID);
	}
    /**
     * Retrieve the last login session used
     */
    public static String GGetLoginRecord()
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GGetLoginRecord", "called");
        GGLoginSession retSession = null;
        // When the SDK restores the last login session, the current session is serialized.
        // Otherwise the current session is returned only if the "facebook_autostart" flag in the
        // private "AutoStart" preferences is true. If neither holds, retSession is still null and
        // null is what gets serialized.
        if (GGPlatform.getLastLoginSession(UnityPlayer.currentActivity)) {
            retSession = GGLoginSession.getCurrentSession();
            GMSDKUtility.logInfo("GMSDKWrapper", "GGetLoginRecord", "getCurrentSession succeeded.");
        }
        else {
            // The flag defaults to false, so the fallback never applies on an install where that
            // preference was never written.
            SharedPreferences sharedPre = mainActivity.getSharedPreferences( "AutoStart", Context.MODE_PRIVATE);
            boolean flag = sharedPre.getBoolean("facebook_autostart", false);
            if(GGLoginSession.getCurrentSession() != null && flag) {
                GMSDKUtility.logInfo("GMSDKWrapper", "GGetLoginRecord AutoStart", "flag: " + flag);
                return GMSDKUtility.LoginSession2String(GGLoginSession.getCurrentSession());
            }
            GMSDKUtility.logInfo("GMSDKWrapper", "GGetLoginRecord AutoStart", "flag: " + flag);
        }
        return GMSDKUtility.LoginSession2String(retSession);
    }

    /**
     * Builds a non-binding session for the numeric platform code, where createSession maps any
     * unknown code to a refresh-token login. It installs the session in GGPlatform before login so
     * that login uses it, and passes the shared observer as the listener.
     */
    public static void GLoginPlatform(int platform)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GLoginPlatform", "platform = " + platform + ", APP_SDK_ASSIGN_ID = " + APP_SDK_ASSIGN_ID);
        GGLoginSession session = createSession(platform,false);
        GGPlatform.initialize(session);
        GGPlatform.login(UnityPlayer.currentActivity, observer);
    }

    public static void GLogout()
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GLogout", "called");
        GGLoginSession.clearSession();
    }

    /**
     * Same flow as GLoginPlatform, but with isGuestBinding true. That forces the bind request code
     * and uses the bind-specific initialize and request calls.
     */
    public static void GBindGuestPlatform(int platform)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GBindGuestPlatform", "platform = " + platform);
        GGLoginSession session = createSession(platform,true);
        GGPlatform.initializeForBind(session);
        GGPlatform.GGGetSessionForBind(UnityPlayer.currentActivity, observer);
    }

    public static void GResetGuest()
    {
        String retString = GGPlatform.GGResetGuest(UnityPlayer.currentActivity);
        GMSDKUtility.logInfo("GMSDKWrapper", "GResetGuest", "result = " + retString);
    }

    /**
     * Loads the image file into a Bitmap, encodes it as JPEG at quality 100 and measures the
     * bytes. When the result is over 500000 bytes it encodes again at quality 10. The final bytes
     * are sent as a media message tagged mediaTagName. Any exception inside the try shows a toast
     * and reports onSharingFailed to the observer.
     */
    public static void GSharePhotoWithPath(int scene, String imgPath, String mediaTagName)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoWithPath", "scene = " + scene + ", imgPath = " + imgPath + ", mediaTagName = " + mediaTagName);
        final int MAX_IMG_DATA_LENGTH_BYTES_INT = 500000;
        try {

            FileInputStream imgfileInputStream = new FileInputStream(new File(imgPath));
            Bitmap bitmap = BitmapFactory.decodeStream(imgfileInputStream);
            imgfileInputStream.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            int imgSize = byteArrayOutputStream.toByteArray().length;

            //压缩
            if(imgSize > MAX_IMG_DATA_LENGTH_BYTES_INT) {
                int targetQuality = (int)Math.floor(MAX_IMG_DATA_LENGTH_BYTES_INT/ imgSize *90);
                // For any oversized image the quality that is used is always 10. The log line
                // records the size before and after, for example 1200000 bytes at quality 100 and
                // whatever the quality-10 encoding produces.
                targetQuality = 10;
                // Without reset the second encoding would be appended to the first one in the same
                // stream, and both images would be sent as one byte array.
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, byteArrayOutputStream);
                int curImgSize = byteArrayOutputStream.toByteArray().length;
                GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoWithPath", "over MAX_IMG_DATA_LENGTH_BYTES, quality = " + targetQuality + ", size = " + imgSize + ", size2 = " + curImgSize);
            }
            // Holds the quality-100 encoding when it fit under the limit, otherwise the quality-10
            // encoding.
            byte[] imgData = byteArrayOutputStream.toByteArray();
            GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoWithPath", "imgData.lenth " + " = " +  imgData.length);
            // parseInt throws NumberFormatException for an empty or non-numeric app id. The catch
            // below handles that like any other failure.
            GGPhotoShare.Builder photoShareBuilder = new GGPhotoShare.Builder(0, imgData, Integer.parseInt(APP_SDK_ASSIGN_ID));
            photoShareBuilder.setMediaTag(mediaTagName);
            photoShareBuilder.setMessageAction("");
            photoShareBuilder.setMessageExt("test");
            GGPlatform.GGSendMediaToSession(UnityPlayer.currentActivity, photoShareBuilder.build(), observer);
        }
        catch(Exception e) {
            toastExceptionHappened();
            GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoWithPath", "exception = " + e.toString());
            observer.onSharingFailed();
        }
    }

    /**
     * Same load-and-encode steps as GSharePhotoWithPath, but the limit is 716800 bytes. When it is
     * exceeded, the quality is scaled by the ratio of the limit to the size, and the bytes go to
     * Facebook inside an FBPostItem.
     */
    public static void GSharePhotoFBWithPath(int scene, String imgPath, String mediaTagName)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoFBWithPath", "scene = " + scene + ", imgPath = " + imgPath + ", mediaTagName = " + mediaTagName);
        final int MAX_IMG_DATA_LENGTH_BYTES_INT = 716800;
        try {

            FileInputStream imgfileInputStream = new FileInputStream(new File(imgPath));
            Bitmap bitmap = BitmapFactory.decodeStream(imgfileInputStream);
            imgfileInputStream.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            int imgSize = byteArrayOutputStream.toByteArray().length;

            //压缩
            if(imgSize > MAX_IMG_DATA_LENGTH_BYTES_INT) {
                // Floating-point division keeps the ratio fractional. Example: imgSize 1433600
                // gives floor(0.5 * 100) = 50. Any oversized image gives a value below 100, and
                // images above 71680000 bytes floor to 0.
                int targetQuality = (int)Math.floor(MAX_IMG_DATA_LENGTH_BYTES_INT/ (imgSize * 1.0) *100.0);
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, byteArrayOutputStream);
            }

            // The item is built with empty text fields and its data is assigned directly, so only
            // the image bytes carry content.
            FBPostItem item = new FBPostItem("","","","");
            item.data = byteArrayOutputStream.toByteArray();

            GGPlatform.GGShareToFacebook(UnityPlayer.currentActivity, item, observer);
        }
        catch(Exception e) {
            toastExceptionHappened();
            GMSDKUtility.logInfo("GMSDKWrapper", "GSharePhotoFBWithPath", "exception = " + e.toString());
            observer.onSharingFailed();
        }
    }

    /**
     * Encodes the icon at a fixed JPEG quality of 10 with no size check, then sends it as a game
     * message with title, description, media tag and a fixed URL. Failures are handled the same
     * way as in the photo shares.
     */
    public static void GShareIconLinkWithPath(int scene,  String imgPath, String mediaTagName, String title, String desc)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GShareIconLinkWithPath", "scene = " + scene + ", imgPath = " + imgPath + ", mediaTagName = " + mediaTagName + ", title = " + title + ", desc = " + desc);
        try {
            FileInputStream imgfileInputStream = new FileInputStream(new File(imgPath));
            Bitmap bitmap = BitmapFactory.decodeStream(imgfileInputStream);
            imgfileInputStream.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);

            GGTextShare.Builder customMessage = new GGTextShare.Builder(byteArrayOutputStream.toByteArray(), Integer.parseInt(APP_SDK_ASSIGN_ID));
            customMessage.setDesc(desc);
            customMessage.setMediaTag(mediaTagName);
            customMessage.setTitle(title);
            customMessage.setUrl("http://www.garena.sg/");
            GGPlatform.GGSendGameToSession(UnityPlayer.currentActivity, customMessage.build(), observer);
        }
        catch(Exception e) {
            toastExceptionHappened();
            GMSDKUtility.logInfo("GMSDKWrapper", "GShareIconLinkWithPath", "exception = " + e.toString());
            observer.onSharingFailed();
        }
    }

    /** The share calls come from the engine's thread, so the toast is shown on the UI thread. */
    private static void toastExceptionHappened()
    {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mainActivity.getApplicationContext(), "ExceptionHappened", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void GShareIconLinkToFB(String title, String msg, String byWhom, String tapUrl, String imgUrl)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GShareIconLinkToFB", "title = " + title + ", msg = " + msg +", byWhom = " + byWhom + ", tapUrl = " + tapUrl + ", imgUrl = " + imgUrl);
        // Forwards the five strings straight into an FBPostItem; no image bytes are loaded here,
        // because the image is given as a URL.
        GGPlatform.GGSendLinkToFacebook(UnityPlayer.currentActivity, new FBPostItem(title, msg, byWhom,tapUrl,imgUrl), observer);
    }

    public static void GInviteFBFriend(String message, String title)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GInviteFBFriend", "title = " + title + ", msg = " + message);
        // Plain forward to the SDK's Facebook invitation call with the shared observer as
        // listener.
        GGPlatform.GGSendRequestInvitationToFacebook(UnityPlayer.currentActivity, message, title, observer);
    }

    public static  void  GSendToFriendDirectly(String openID, String title ,String msg ,String imgUrl, String facebookObjectID)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GSendToFriendDirectlyB", "openID = " + openID + ", title = " + title +", msg = " + msg + ", imgUrl = " + imgUrl + ", facebookObjectID="+ facebookObjectID);
        // The SDK call takes a list, so the single open id is wrapped in a one-element list.
        List<String> openids = new ArrayList<String>(1);
        openids.add(openID);
        // The app key is registered again right before each send, so the key from the most recent
        // GSetKeys is the one in effect.
        GGPlatform.registerAppKey(APP_SDK_KEY);
        GGPlatform.GGSendToGameFriends(UnityPlayer.currentActivity, title, msg, imgUrl, null, facebookObjectID, openids, observer );
    }

    /**
     * Sends a GET request to the SDK's user-info URL with the token as the access_token parameter.
     * The answer reaches Unity only through onUserInfoNotify. On success Unity gets the serialized
     * UserInfo; on failure it gets an empty string. If there is no current session when the
     * response arrives, nothing is sent.
     */
    public static void GGetUserInfo(String token)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GGetUserInfo", "called");

        AsyncNetworkRequest.RequestBuilder requestBuilder = new AsyncNetworkRequest.RequestBuilder();
        try {
            requestBuilder.setRequestMethod("GET")
                    .setUri(new URL(SDKConstants.getUserInfoUrl()))
                    .addHttpParam("access_token", token);

            AsyncHttpClient.getInstance().getJSONObject(requestBuilder.build(),
                    new AsyncHttpClient.JSONObjectCallback() {

                        @Override
                        public void onCompleted(Exception e, AsyncHttpResponse source, JSONObject result) {

                            // This session check wraps all handling, so a logout before the
                            // response arrives leaves Unity without any onUserInfoNotify call.
                            if (GGLoginSession.getCurrentSession() != null) {
                                DataModel.UserInfoRet retData = new DataModel.UserInfoRet();
                                retData.flag = GGErrorCode.UNKNOWN_ERROR.getCode();
                                retData.platform = GGLoginSession.getCurrentSession().getPlatform();

                                GMSDKUtility.logInfo("GMSDKWrapper", "GGetUserInfo", "UserInfoPlugin: Received response from server: " + result);
                                // Any transport error, missing body, "error" field or unreadable
                                // field counts as failure, and Unity receives an empty string.
                                if (e != null || result == null || result.has("error")) {
                                    retData.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                                    UnityPlayer.UnitySendMessage("GMSDKWrap", "onUserInfoNotify", "");
                                } else {
                                    try {
                                        retData.flag = GGErrorCode.SUCCESS.getCode();
                                        // "platform" is the only required field: if it is missing,
                                        // getInt throws and the catch sends an empty string. The
                                        // other fields fall back to "" or 0. For example,
                                        // {"platform":3,"nickname":"A"} yields nickname "A",
                                        // gender 0 and an empty icon and open id.
                                        retData.platform = result.getInt("platform");

                                        retData.userInfo = new DataModel.UserInfo();
                                        retData.userInfo.iconURL = result.has("icon") ? result.getString("icon") : "";
                                        retData.userInfo.gender = result.has("gender") ? result.getInt("gender") : 0;
                                        retData.userInfo.nickName = result.has("nickname") ? result.getString("nickname") : "";
                                        retData.userInfo.openID = result.has("open_id") ? result.getString("open_id") : "";

                                        // Only userInfo is serialized. The flag and platform in
                                        // retData are set but are not sent to Unity.
                                        String strJSON = GMSDKUtility.UserInfo2String(retData.userInfo);
                                        UnityPlayer.UnitySendMessage("GMSDKWrap", "onUserInfoNotify", strJSON);
                                    } catch (JSONException jsonExp) {
                                        GMSDKUtility.logError("GMSDKWrapper", "GGetUserInfo", "parse response error = " + jsonExp.getMessage());
                                        retData.flag = GGErrorCode.NETWORK_EXCEPTION.getCode();
                                        UnityPlayer.UnitySendMessage("GMSDKWrap", "onUserInfoNotify", "");
                                    }
                                }
                            }
                        }
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a valid session it reports at once, sending the result of PaymentResult2String(null,
     * null) to onPaymentNotify. Otherwise it builds the payment from the current session's open
     * id, auth token and platform, with server and role 0 and the currency name "Diamond", and
     * hands it to the payment platform under PAYMENT_REQUEST_ID.
     */
    public static void GBuyItem(String productID)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GBuyItem", "productID = " + productID);
        if (!GGLoginSession.checkSessionValidity()) {
            String strJSON = GMSDKUtility.PaymentResult2String(null, null);
            UnityPlayer.UnitySendMessage("GMSDKWrap", "onPaymentNotify", strJSON);
        }
        else {
            GGPayment.GGPaymentBuilder builder = new GGPayment.GGPaymentBuilder();
            builder.setAppId(APP_SDK_ASSIGN_ID)
                    .setBuyerId(GGLoginSession.getCurrentSession().getTokenValue().getOpenId())
                    .setToken(GGLoginSession.getCurrentSession().getTokenValue().getAuthToken())
                    .setServerId(0)
                    .setRoleId(0)
                    .setPlatform(GGLoginSession.getCurrentSession().getPlatform())
                    .setVirtualCurrencyName("Diamond");

            // The check is against the literal text "null" returned by getLocaleStr, not a null
            // reference, so only that string skips setLocale.
            if (!GMSDKUtility.getLocaleStr(UnityPlayer.currentActivity).equals("null")) {
                GMSDKUtility.logInfo("GMSDKWrapper", "GBuyItem", "setLocale");
                builder.setLocale(GMSDKUtility.getLocale(UnityPlayer.currentActivity));
            } else {
                GMSDKUtility.logInfo("GMSDKWrapper", "GBuyItem", "won't setLocale");
            }

            GGAndroidPaymentPlatform.processPayment(UnityPlayer.currentActivity, builder.build(), observer, GMSDKUtility.PAYMENT_REQUEST_ID);
        }
    }

    public static void GGetRebateOptions()
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GGGetRebateOptions", "");
        // Asks the payment platform for rebate options with the shared observer as listener, so
        // the options arrive there rather than as a return value.
        GGAndroidPaymentPlatform.GGGetRebateOptions(UnityPlayer.currentActivity.getBaseContext(), 0, 0, observer);
    }

    /**
     * Same flow as GBuyItem with a rebate id added. The locale log lines reuse the GBuyItem tag,
     * so both purchase paths show under that tag in the logs.
     */
    public static void GBuyRebate(String rebateId)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GBuyRebate", "rebateId = " + rebateId);
        if (!GGLoginSession.checkSessionValidity()) {
            String strJSON = GMSDKUtility.PaymentResult2String(null, null);
            UnityPlayer.UnitySendMessage("GMSDKWrap", "onPaymentNotify", strJSON);
        }
        else {
            GGPayment.GGPaymentBuilder builder = new GGPayment.GGPaymentBuilder();
            builder.setAppId(APP_SDK_ASSIGN_ID)
                    .setBuyerId(GGLoginSession.getCurrentSession().getTokenValue().getOpenId())
                    .setToken(GGLoginSession.getCurrentSession().getTokenValue().getAuthToken())
                    .setServerId(0)
                    .setRoleId(0)
                    .setPlatform(GGLoginSession.getCurrentSession().getPlatform())
                    .setVirtualCurrencyName("Diamond")
                    .setRebateId(Long.parseLong(rebateId));
            if (!GMSDKUtility.getLocaleStr(UnityPlayer.currentActivity).equals("null")) {
                GMSDKUtility.logInfo("GMSDKWrapper", "GBuyItem", "setLocale");
                builder.setLocale(GMSDKUtility.getLocale(UnityPlayer.currentActivity));
            } else {
                GMSDKUtility.logInfo("GMSDKWrapper", "GBuyItem", "won't setLocale");
            }

            GGAndroidPaymentPlatform.processPayment(UnityPlayer.currentActivity, builder.build(), observer, GMSDKUtility.PAYMENT_REQUEST_ID);
        }
    }

    public static String GGetNewDownloadPathIfNecessary()
    {
        String strNewPath = "";
        // Only above API 22 (LOLLIPOP_MR1) does it return the app-specific external Downloads
        // directory. On API 22 and below it returns an empty string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            File mPath = UnityPlayer.currentActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            strNewPath = mPath.getAbsolutePath();
            GMSDKUtility.logInfo("GMSDKWrapper", "GGetNewDownloadPathIfNecessary", "newPath = " + strNewPath);
            return strNewPath;
        }
        else {
            return strNewPath;
        }
    }

    public static boolean GIsPlatformInstalled(int platform)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GIsPlatformInstalled", "platform = " + platform);
        // Plain forward: asks the SDK whether the app for the given platform code is installed.
        return GGPlatform.GGIsPlatformInstalled(UnityPlayer.currentActivity, platform);
    }

    public static void GCopyToClipboard(final String strToCopy)
    {
        // Clipboard access is posted to the UI thread, because this is called from the engine
        // side.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                // Before Honeycomb only the older android.text clipboard exists, which takes plain
                // text. Newer versions need a ClipData, labelled "Copied Text" here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard =  (android.text.ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE); clipboard.setText(strToCopy);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", strToCopy);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }

    /**
     * Maps the platform code to a provider and a request code: 1, 2 and 4 use the wrapper's login
     * request code, and 3 uses the SDK's Facebook code. Any other value, including 0 or 7, becomes
     * a refresh-token login with the login code. When binding, the request code is replaced
     * regardless of platform.
     */
    public static GGLoginSession createSession(int platform, boolean isGuestBinding) {
        GGLoginSession.SessionProvider provider = null;
        //Facebook has its own request code, otherwise, garena, beetalk and guest user all call with default_activity_request_code
		int requestcode = 0;
        switch (platform) {
            case 1: {
                provider = GGLoginSession.SessionProvider.GARENA;
                requestcode = GMSDKUtility.OBTAIN_LOGIN_SESSION_REQUEST_CODE;
                break;
            }
            case 2: {
                provider = GGLoginSession.SessionProvider.BEETALK;
                requestcode = GMSDKUtility.OBTAIN_LOGIN_SESSION_REQUEST_CODE;
                break;
            }
            case 3: {
                provider = GGLoginSession.SessionProvider.FACEBOOK;
                requestcode = SDKConstants.DEFAULT_ACTIVITY_FACEBOOK_REQUEST_CODE;
                break;
            }
            case 4: {
                provider = GGLoginSession.SessionProvider.GUEST;
                requestcode = GMSDKUtility.OBTAIN_LOGIN_SESSION_REQUEST_CODE;
                break;
            }
            default:
                provider = GGLoginSession.SessionProvider.REFRESH_TOKEN;
                requestcode = GMSDKUtility.OBTAIN_LOGIN_SESSION_REQUEST_CODE;
                break;
        }

        //binding guest always use onactivityresult
        if (isGuestBinding) {
            requestcode =  SDKConstants.OBTAIN_BIND_SESSION_REQUEST_CODE;
        }

        // The session takes the ids from init and the key from GSetKeys, so building a session
        // before GSetKeys gives it an empty application key.
        GGLoginSession session = new GGLoginSession.Builder(UnityPlayer.currentActivity)
                .setApplicationId(APP_SDK_ASSIGN_ID)
                .setApplicationKey(APP_SDK_KEY)
                .setAuthMode(AuthMode.LEGACY_ENABLED)
                .setSessionProvider(provider)
                .setRequestCode(requestcode).build();
        return session;
    }

    /**
     * Starts from the Google Play channel and replaces it with the integer metadata
     * "com.ixtefen.sdk.ApplicationSourceId" when the manifest has metadata. If the key is missing
     * or lookup throws, Google Play is kept. Any value other than Google Play's makes the method
     * return false.
     */
    public static boolean GISGooglePlay() {
        GMSDKUtility.logInfo("GMSDKWrapper", "GISGooglePlay","called.");
        int channel = SDKConstants.CHANNEL_SOURCE.GOOGLE_PLAY;
        try {
            //read ApplicationSourceId from AndroidManifest.xml, if not found, set to google play
            Context context = UnityPlayer.currentActivity;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(appInfo.metaData !=null){
                channel = appInfo.metaData.getInt("com.ixtefen.sdk.ApplicationSourceId", SDKConstants.CHANNEL_SOURCE.GOOGLE_PLAY.intValue());
            }
            GMSDKUtility.logInfo("GMSDKWrapper","GISGooglePlay", "read from AndroidManifest.xml, source = " + channel);
        }
        catch(Exception exp) {
            GMSDKUtility.logInfo("GMSDKWrapper", "GISGooglePlay", "failed to read from AndroidManifest.xml, set to Google Play");
        }

        return channel == SDKConstants.CHANNEL_SOURCE.GOOGLE_PLAY.intValue();
    }


    /**
     * Each check runs once for logging and again in the return. The return short-circuits, so a
     * later check runs a second time only when the earlier ones are false.
     */
    public static boolean GIsRooted() {
        GMSDKUtility.logInfo("GMSDKWrapper", "GIsRooted", "checkRootMethod1 returns " + (checkRootMethod1() ? "true" : "false"));
        GMSDKUtility.logInfo("GMSDKWrapper", "GIsRooted", "checkRootMethod2 returns " + (checkRootMethod2() ? "true" : "false"));
        GMSDKUtility.logInfo("GMSDKWrapper", "GIsRooted", "checkRootMethod3 returns " + (checkRootMethod3() ? "true" : "false"));
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    /**
     * Flags builds whose tags include "test-keys".
     */
    private static boolean checkRootMethod1(){
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Returns true at the first of the nine listed su or Superuser paths that exists, logging that
     * path. It returns false only when none of them exist.
     */
    private static boolean checkRootMethod2(){
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su" };
        for(String path : paths){
            if(new File(path).exists()){
                GMSDKUtility.logInfo("GMSDKWrapper", "checkRootMethod2", "found path: " + path);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs "which su" by its absolute path and treats any first output line as a hit. Any
     * Throwable, for example when the which binary is absent, counts as not rooted, and the
     * finally block always destroys a started process.
     */
    private static boolean checkRootMethod3(){
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] {"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch(Throwable t){
            return false;
        } finally {
            if(process != null) process.destroy();
        }
    }

	/**
	 * Returns the result of the first check as the text "true" or "false" rather than a boolean.
	 * GRootCheck2 and GRootCheck3 do the same for the other two checks.
	 */
	public static String GRootCheck1()
    {
        String retVal = "";
        if(checkRootMethod1()){
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck1", "return true");
            retVal = "true";
        }
        else {
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck1", "return false");
            retVal = "false";
        }
        return retVal;
    }

    /**
     * String form of the file-path check.
     */
    public static String GRootCheck2()
    {
        String retVal = "";
        if(checkRootMethod2()){
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck2", "return true");
            retVal = "true";
        }
        else {
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck2", "return false");
            retVal = "false";
        }
        return retVal;
    }

    /**
     * String form of the which-su check.
     */
    public static String GRootCheck3()
    {
        String retVal = "";
        if(checkRootMethod3()){
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck3", "return true");
            retVal = "true";
        }
        else {
            GMSDKUtility.logInfo("GMSDKWrapper", "GRootCheck3", "return false");
            retVal = "false";
        }
        return retVal;
    }

    public static void GRegistPush()
    {
        // Registration runs on the UI thread. An exception there, such as NumberFormatException
        // from a non-numeric push id, is thrown on that thread instead of back to the caller.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
				PushClient.PushRequestBuilder pushBuilder = new PushClient.PushRequestBuilder();
				pushBuilder.setAppId(Integer.valueOf(PUSH_APP_SDK_ASSIGN_ID)).setAppKey(PUSH_APP_KEY);

				GGLoginSession session = GGLoginSession.getCurrentSession();
				// The account and the fixed tag are attached only for a session in TOKEN_AVAILABLE
				// state. Otherwise registration still goes ahead without an account.
				if(session == null || session.getSessionStatus() != SessionStatus.TOKEN_AVAILABLE) {
					GMSDKUtility.logInfo("GMSDKWrapper", "GRegistPush", "unable to get openid from loginSession");
				}
				else {
					pushBuilder.setAccount(session.getOpenId()).setTags("gender:male");
					GMSDKUtility.logInfo("GMSDKWrapper", "GRegistPush", "set openid =" + session.getOpenId());
				}
				GGPlatform.GGPushRegister(UnityPlayer.currentActivity, pushBuilder.build(), observer);
            }
        });
    }

    public static void GAddLocalNotification(String timestamp, String title, String msg,int notificationID)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GAddLocalNotification", "timestamp = " + timestamp + ", title = " + title + ", msg = " + msg);
        long ts = Long.parseLong(timestamp);
        // An id of -1 means the id is derived from the timestamp. The cast binds before the
        // division, so ts is narrowed to int first; for example, ts 1000000 gives id 10000.
        if(notificationID == -1) {
			notificationID = (int)ts/100;
        }
        GMSDKUtility.logInfo("GMSDKWrapper", "GAddLocalNotification", "ts = " + ts + ", notificationID = " + notificationID);

        NotificationData.NotificationBuilder notificationBuilder = new NotificationData.NotificationBuilder();
        notificationBuilder.setMessage(msg).
                setPackageName(UnityPlayer.currentActivity.getPackageName()).
                setNotificationId(notificationID).
                setTitle(title);
        // The parsed ts is passed as the schedule time, together with a notification that carries
        // this app's package name.
        GGPlatform.GGPushScheduleLocal(notificationBuilder.build(), UnityPlayer.currentActivity, ts);
    }

    public static  void  GCancelAllLocalNotifications()
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GCancelAllLocalNotifications", "called");
        // Cancels every local notification scheduled through the SDK for this activity.
        GGPlatform.GGPushCancelAll(UnityPlayer.currentActivity);
    }

    public static void GEnableFloatingDot(int position, boolean isRight)
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GEnableFloatingDot", "called");
        // Show is posted to the UI thread, because this is called from the engine side.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                GGPlatform.showFloatingView(UnityPlayer.currentActivity);
            }
        });
    }

    public static void GDisableFloatingDot()
    {
        GMSDKUtility.logInfo("GMSDKWrapper", "GDisableFloatingDot", "called");
        // Hide is posted to the UI thread, matching GEnableFloatingDot.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                GGPlatform.hideFloatingView(UnityPlayer.currentActivity);
            }
        });
    }

	/**
	 * Sends the device JSON built by getEmulatorInfo to onGetBuildInfoNotify rather than returning
	 * it.
	 */
	public static void GetBuildInfo()
	{
		String strEmulatorInfo = getEmulatorInfo();
		UnityPlayer.UnitySendMessage("GMSDKWrap", "onGetBuildInfoNotify", strEmulatorInfo);
	}

	/**
	 * Gathers Build fields, the Wi-Fi MAC address and the network operator name into one JSON
	 * object. MODEL is stored under the key "module", and "imei" is always an empty string. A
	 * JSONException is only printed, and the keys added up to that point are still returned.
	 */
	private static String getEmulatorInfo() {

		String product = Build.PRODUCT;
		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String hardWare = Build.HARDWARE;
		String serial = Build.SERIAL;

		WifiManager wifimanage = (WifiManager)mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo= wifimanage.getConnectionInfo();
		TelephonyManager tm = (TelephonyManager) mainActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

		String networkOperator = tm.getNetworkOperatorName();

		JSONObject buildData = new JSONObject();
		try {
			buildData.put("product",product);
			buildData.put("module",model);
			buildData.put("manufacturer",manufacturer);
			buildData.put("brand",brand);
			buildData.put("device",device);
			buildData.put("hardWare",hardWare);
			buildData.put("serial",serial);
			buildData.put("wifiMac", wifiinfo.getMacAddress());
			buildData.put("networkOperator", networkOperator);
			buildData.put("imei", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return buildData.toString();
	}

	public static void GGetISOCountryCode(){
		final TelephonyManager mTelephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Sent to Unity exactly as the TelephonyManager returns it, so Unity may receive an empty
		// string.
		String simCountry = mTelephonyManager.getSimCountryIso(); // 获取sim卡的国家码 ret: "cn"
		GMSDKUtility.logInfo("GMSDKWrapper", "GGetISOCountryCode", simCountry);
		UnityPlayer.UnitySendMessage("GMSDKWrap", "onGetISOCountryCodeNotify", simCountry);
	}

	/**
	 * Reads INSTALL_NON_MARKET_APPS through Settings.Secure: 1 gives true and any other value
	 * gives false. If the setting is not found, the initial true is returned.
	 */
	public static  boolean IsTrustUnKnowSources()
	{
		boolean bCheckUnKnowSources = true;
			try {
				if(Settings.Secure.getInt(mainActivity.getContentResolver(), android.provider.Settings.Global.INSTALL_NON_MARKET_APPS) == 1) {
					bCheckUnKnowSources = true;
				}
				else {
					bCheckUnKnowSources = false;
				}
				GMSDKUtility.logInfo("GMSDKWrapper", "CheckUnKnowSourcesSwitch", String.valueOf(bCheckUnKnowSources));
			}catch (Settings.SettingNotFoundException e){
				e.printStackTrace();
			}
		return bCheckUnKnowSources;
	}

	public static void JumpToSettings()
	{
		// Opens the system security settings screen from mainActivity, so init must have run
		// first.
		mainActivity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
	}

	@Override
	protected void finalize(){
		GMSDKUtility.logInfo("GMSDKWrapper", "finalize",  "called");
	}
}
