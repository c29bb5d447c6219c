package com.tencent.WeFire;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Random;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("WeFFF", "PushReceiver onReceive  ");
		
		NotificationManager notificationManager = (NotificationManager) 
			     context.getSystemService(Context.NOTIFICATION_SERVICE); 
		// Either extra may be absent, in which case null is passed to the builder and the result
		// intent unchanged.
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		long when = System.currentTimeMillis();

		
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
		nBuilder.setSmallIcon(R.drawable.app_icon);

		nBuilder.setContentText(content)
				.setContentTitle(title);
		nBuilder.setDefaults(Notification.DEFAULT_SOUND);
		// The pattern alternates wait and vibrate times in milliseconds: wait 500, vibrate 500,
		// wait 500, vibrate 500.
		nBuilder.setVibrate(new long[] { 500, 500, 500, 500});
		// Auto-cancel removes the notification once it is tapped.
		nBuilder.setAutoCancel(true);
		nBuilder.setWhen(when);


		// The result intent renames "content" to "msg" for the activity.
		Intent resultIntent = new Intent(context, UnityPlayerNativeActivity.class);
		resultIntent.putExtra("title", title);
		resultIntent.putExtra("msg", content);
		// The request code differs per notification, so each keeps its own title and msg extras.
		PendingIntent resultPendingIntent =
		    PendingIntent.getActivity(
		    context,
		    (int) when,
		    resultIntent,
		    PendingIntent.FLAG_UPDATE_CURRENT
		);
		
		nBuilder.setContentIntent(resultPendingIntent);
		// Random id so each push shows as its own notification
		Random r = new Random();
		notificationManager.notify(r.nextInt(), nBuilder.build());
	}
}
