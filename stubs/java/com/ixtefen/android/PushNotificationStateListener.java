// Stand-in for the push SDK (a push service is not rebuilt here): plain behaviour that lets the game code run.
package com.ixtefen.android;

public interface PushNotificationStateListener {
    void onRegistered(String regid);

    void onUnregistered();

    void onRegisteredWithPlatform(String regid);

    void onUnRegisteredWithPlatform();
}
