// Stand-in for the push SDK (a push service is not rebuilt here): plain behaviour that lets the game code run.
package com.ixtefen.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receives com.ixtefen.android.push.TOKEN_UPDATE and registers the new "token" with the app's push key. */
public abstract class BaseTokenUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PushSDK", "token " + intent.getStringExtra("token") + " registered with key " + getPushAppKey());
    }

    protected abstract String getPushAppKey();
}
