/*
 * Tests XGLocalNotification, which takes a JSON object with title, content and date and sets an
 * alarm whose pending intent targets PushReceiver. PushReceiver turns that intent into a
 * notification that reopens the game. The test hands the alarm's saved intent to PushReceiver
 * itself instead of waiting for the alarm, and XGClearLocalNotifications must leave no alarm
 * scheduled.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;

/** Local notifications through an alarm for PushReceiver, which shows them. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    @Test
    public void alarmAtTheDateFiresPushReceiverWhichShowsTheNotification() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        game.XGLocalNotification("{\"title\":\"Energy\",\"content\":\"Full again\",\"date\":\"2030-01-02 03:04:05\"}");

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The expected time is parsed here in the JVM's default time zone, so it matches only if
        // the notification's date is read in that zone too.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 03:04:05").getTime(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushReceiver.class.getName(), fired.getComponent().getClassName());

        new PushReceiver().onReceive(game, fired);
        Notification shown = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full again", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, shown.getSmallIcon().getResId());
        // Tapping the notification opens UnityPlayerNativeActivity, with the notification's
        // content under the extra "msg".
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerNativeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Full again", tap.getStringExtra("msg"));

        game.XGClearLocalNotifications();
        assertNull(shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void badJsonOrDateSetsNoAlarm() {
        UnityPlayerNativeActivity game = Game.start();
        // A date that does not fit the format and an object with neither content nor date both
        // leave no alarm.
        game.XGLocalNotification("{\"title\":\"Energy\",\"content\":\"Full\",\"date\":\"tomorrow\"}");
        game.XGLocalNotification("{\"title\":\"Energy\"}");
        assertNull(shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
