// Stand-in for the sign-in / share / push SDK (those services are not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beetalk.sdk.cache.SharedPrefStorage;
import com.beetalk.sdk.data.AuthToken;
import com.beetalk.sdk.facebook.FBPostItem;
import com.beetalk.sdk.plugin.GGPluginCallback;
import com.beetalk.sdk.plugin.PluginResult;
import com.ixtefen.android.PushNotificationStateListener;
import com.ixtefen.android.push.NotificationData;
import com.ixtefen.android.push.PushClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class GGPlatform {
    /** The sign-in screen's action; its RESULT_OK carries the extras "open_id", "auth_token" and "expiry". */
    private static final String SIGN_IN_ACTION = "com.beetalk.sdk.SIGN_IN";
    private static final String LOCAL_NOTIFICATION_ACTION = "com.ixtefen.android.push.LOCAL_NOTIFICATION";
    private static final String TAG = "GGPlatform";
    private static final int ERROR_NOT_SIGNED_IN = 1;

    private static SDKConstants.GGEnvironment environment = SDKConstants.GGEnvironment.PRODUCTION;
    private static boolean debugLog = false;
    private static String appId;
    private static String appKey;
    private static GGLoginSession pendingSession;
    private static GGLoginSession.SessionCallback sessionCallback;
    private static final Set<Integer> scheduledNotifications = new HashSet<Integer>();

    public static void GGSetEnvironment(SDKConstants.GGEnvironment env) {
        environment = env;
    }

    public static void GGEnableDebugLog() {
        debugLog = true;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void registerAppKey(String key) {
        appKey = key;
    }

    public static void initialize(GGLoginSession session) {
        pendingSession = session;
    }

    public static void initializeForBind(GGLoginSession session) {
        pendingSession = session;
    }

    /** Opens the sign-in screen with the session's request code. */
    public static void login(Activity activity, GGLoginSession.SessionCallback callback) {
        sessionCallback = callback;
        Intent intent = new Intent(SIGN_IN_ACTION).putExtra("provider", pendingSession.provider.name())
                .putExtra("app_id", appId).putExtra("app_key", appKey).putExtra("environment", environment.name());
        activity.startActivityForResult(intent, pendingSession.requestCode);
    }

    public static void GGGetSessionForBind(Activity activity, GGLoginSession.SessionCallback callback) {
        login(activity, callback);
    }

    /** RESULT_OK opens the session with the token that the result carries and stores it; anything else closes it. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GGLoginSession session = pendingSession;
        if (session == null || session.requestCode != requestCode)
            return;
        if (debugLog)
            Log.d(TAG, "sign-in result " + resultCode + " for " + session.provider);
        if (resultCode == Activity.RESULT_OK && data != null) {
            session.token = new AuthToken(session.provider, data.getStringExtra("open_id"),
                    data.getStringExtra("auth_token"), data.getIntExtra("expiry", 0));
            session.status = SessionStatus.TOKEN_AVAILABLE;
            new SharedPrefStorage(activity).putToken(session.token);
            GGLoginSession.setCurrentSession(session);
        } else {
            session.status = SessionStatus.CLOSED;
            session.errorCode = ERROR_NOT_SIGNED_IN;
        }
        if (sessionCallback != null)
            sessionCallback.onSessionProcessed(session, null);
    }

    /** Restores the stored token as the current session; false when none is stored. */
    public static boolean getLastLoginSession(Context context) {
        AuthToken token = new SharedPrefStorage(context).getToken();
        if (token == null)
            return false;
        GGLoginSession session = new GGLoginSession(token.getSessionProvider(), 0);
        session.token = token;
        session.status = SessionStatus.TOKEN_AVAILABLE;
        GGLoginSession.setCurrentSession(session);
        return true;
    }

    public static String GGResetGuest(Activity activity) {
        GGLoginSession session = GGLoginSession.getCurrentSession();
        if (session == null || session.provider != GGLoginSession.SessionProvider.GUEST)
            return "no guest session";
        GGLoginSession.clearSession();
        return "guest reset";
    }

    public static void GGSendMediaToSession(Activity activity, GGPhotoShare share, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGSendMediaToSession", "photo of " + share.data.length + " bytes, tag " + share.mediaTag);
    }

    public static void GGShareToFacebook(Activity activity, FBPostItem item, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGShareToFacebook", "photo of " + item.data.length + " bytes");
    }

    public static void GGSendGameToSession(Activity activity, GGTextShare share, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGSendGameToSession", share.title + " " + share.url);
    }

    public static void GGSendLinkToFacebook(Activity activity, FBPostItem item, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGSendLinkToFacebook", item.title + " " + item.tapUrl);
    }

    public static void GGSendRequestInvitationToFacebook(Activity activity, String message, String title, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGSendRequestInvitationToFacebook", title + ": " + message);
    }

    public static void GGSendToGameFriends(Activity activity, String title, String message, String imageUrl, String mediaTag,
                                           String facebookObjectId, List<String> openIds, GGPluginCallback<PluginResult> callback) {
        report(callback, "GGSendToGameFriends", title + ": " + message + " to " + openIds);
    }

    private static void report(GGPluginCallback<PluginResult> callback, String source, String sent) {
        PluginResult result = new PluginResult();
        result.flag = 0;
        result.message = sent;
        result.source = source;
        callback.onPluginResult(result);
    }

    /** A new token when the request has an app id and key, else the reason. */
    public static void GGPushRegister(Activity activity, PushClient request, PushNotificationStateListener listener) {
        if (request.appId == 0 || request.appKey == null || request.appKey.isEmpty())
            listener.onRegisteredWithPlatform("push app id and key must be set");
        else
            listener.onRegistered(UUID.randomUUID().toString());
    }

    /** Sets an alarm at ts (seconds) that broadcasts LOCAL_NOTIFICATION_ACTION to the notification's package. */
    public static void GGPushScheduleLocal(NotificationData data, Activity activity, long ts) {
        Intent intent = new Intent(LOCAL_NOTIFICATION_ACTION).setPackage(data.packageName)
                .putExtra("title", data.title).putExtra("content", data.message);
        PendingIntent sender = PendingIntent.getBroadcast(activity, data.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, ts * 1000L, sender);
        scheduledNotifications.add(data.notificationId);
    }

    public static void GGPushCancelAll(Activity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(LOCAL_NOTIFICATION_ACTION).setPackage(activity.getPackageName());
        for (int id : scheduledNotifications)
            alarmManager.cancel(PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        scheduledNotifications.clear();
    }

    public static void showFloatingView(Activity activity) {
        Log.i(TAG, "floating view shown");
    }

    public static void hideFloatingView(Activity activity) {
        Log.i(TAG, "floating view hidden");
    }

    /** Installed when an app answers the sign-in screen's action. */
    public static boolean GGIsPlatformInstalled(Activity activity, int platform) {
        return !activity.getPackageManager().queryIntentActivities(new Intent(SIGN_IN_ACTION), 0).isEmpty();
    }
}
