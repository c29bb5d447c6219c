/*
 * Checks push key setup, registration, the token-update broadcast and local notification
 * scheduling by reading what the code logs and schedules. Registration results are read from
 * GMSDKCallback lines in the GMSDKUtility log, whose text ends in the callback's JSON. Alarms are
 * read from the shadow AlarmManager.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** Push keys, registration, token updates and the SDK's local notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The JSON of the last GMSDKCallback line that starts with the given method, or null. */
    private static JSONObject callbackJson(String method) throws Exception {
        // Scans the log lines in order and keeps the last match, so a later call of the same
        // callback wins. The JSON is cut from the first brace to the end of the line.
        JSONObject json = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GMSDKUtility.TAG))
            if (item.msg.startsWith("[GMSDKCallback]" + method + ": json.toString() = "))
                json = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
        return json;
    }

    @Test
    public void registrationNeedsThePushKeyThenGivesAToken() throws Exception {
        Game.start();
        // With an empty push key, GGPushRegister takes its failure branch, so only
        // onRegisteredWithPlatform is logged and onRegistered is still null.
        GMSDKWrapper.GSetKeys("sdk-key", "", false);
        GMSDKWrapper.GRegistPush();
        assertEquals("100047", callbackJson("onRegisteredWithPlatform").getString("appId"));
        assertNull(callbackJson("onRegistered"));

        // With both keys set, the token is a random UUID string, so only its being non-empty can
        // be checked.
        GMSDKWrapper.GSetKeys("sdk-key", "push-key", true);
        GMSDKWrapper.GRegistPush();
        assertTrue(callbackJson("onRegistered").getString("pushToken").length() > 0);
    }

    @Test
    public void tokenUpdateReceiverHandsOnThePushKey() {
        UnityPlayerNativeActivity game = Game.start();
        GMSDKWrapper.GSetKeys("sdk-key", "push-key", false);
        // setPackage keeps the broadcast inside this app. After idling, the receiver is expected
        // to log the token together with the key given to GSetKeys.
        game.sendBroadcast(new Intent("com.ixtefen.android.push.TOKEN_UPDATE").setPackage(game.getPackageName()).putExtra("token", "t-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token t-1 registered with key push-key", ShadowLog.getLogsForTag("PushSDK").get(0).msg);
    }

    @Test
    public void localNotificationIdComesFromTheTimestampAndCancelAllClearsIt() {
        UnityPlayerNativeActivity game = Game.start();
        // GGPushScheduleLocal sets the alarm at the seconds value times 1000, so 1893456000 gives
        // 1893456000000 ms. The PendingIntent's request code is the notification id, expected here
        // as the timestamp divided by 100: 18934560.
        GMSDKWrapper.GAddLocalNotification("1893456000", "Energy", "Full again", -1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1893456000000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(18934560, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());

        // GGPushCancelAll rebuilds the broadcast for each recorded id with the app's own package.
        // The alarm is only matched and removed when the notification was scheduled for that
        // package.
        GMSDKWrapper.GCancelAllLocalNotifications();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
