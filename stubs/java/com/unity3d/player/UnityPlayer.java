// Stand-in for the Unity engine's player view (the engine itself is not rebuilt here).
// UnitySendMessage logs one line under the tag "Unity": that is what the game's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + ": " + text);
    }

    public Bundle getSettings() {
        return settings;
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
