package com.tencent.WeFire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part only. Starts the manifest's launcher activity as Android does,
 * then the activity that it opens, and prints the "Unity" log lines (what the game's scripts get).
 * Run with: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher " + launch.getComponent().getShortClassName() + " opened " + opened.getComponent().getShortClassName());
        Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        System.out.println("UnityPlayer.currentActivity: " + UnityPlayer.currentActivity.getLocalClassName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("Unity: " + item.msg);
    }
}
