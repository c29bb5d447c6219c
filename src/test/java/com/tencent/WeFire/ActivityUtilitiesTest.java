/*
 * Tests UnityPlayerNativeActivity's helpers through Robolectric: the file check and APK install,
 * the version and memory figures, system downloads and screen brightness. Each test starts the
 * activity with Game.start and reads the results back from Robolectric's shadows of the system
 * services.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.Collections;

/** The activity's file, install, memory and screen utilities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilitiesTest {
    @Test
    public void installAPKOpensTheInstallerForAnExistingFile() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        File apk = new File(new File(game.getFilesDir(), "update"), "game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // isFileExist is true for the file and false for its folder, so a directory does not count
        // as a file.
        assertTrue(game.isFileExist(apk.getPath()));
        assertFalse(game.isFileExist(apk.getParent()));
        // An empty path and a path that names no file both give -1.
        assertEquals(-1, game.installAPK(""));
        assertEquals(-1, game.installAPK(apk.getPath() + ".missing"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent
        // that no activity resolves; with no installer registered yet, installAPK returns -3.
        shadowOf(game.getApplication()).checkActivities(true);
        assertEquals(-3, game.installAPK(apk.getPath()));
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "org.example.installer";
        installer.activityInfo.name = "org.example.installer.Install";
        // The installer is registered for a view intent with the APK's file Uri and the
        // package-archive type; once that intent resolves, installAPK returns 0 and starts an
        // activity with that Uri.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(apk), "application/vnd.android.package-archive");
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(view, installer);
        assertEquals(0, game.installAPK(apk.getPath()));
        assertEquals(view.getData(), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void versionMemoryDownloadAndBrightness() throws Exception {
        // The process list and memory figures are set before Game.start, so anything the activity
        // reads while starting already sees them. The process with PID 4321 is the one whose PID
        // mUnityPlayerPID must hold.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.ixtefen.game.ak47th", 4321, null);
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 shifted left by 20 is 536870912 bytes, or 512 MiB, and GetFreeMemory must return
        // exactly that figure.
        memory.availMem = 512L << 20;
        shadowOf(activityManager).setMemoryInfo(memory);
        UnityPlayerNativeActivity game = Game.start();

        assertEquals("1.0", new JSONObject(game.GetLocalUtilInfo()).getString("VersionName"));
        assertEquals(512L << 20, game.GetFreeMemory());
        assertTrue(game.GetFreeSDCardSize() >= 0);
        assertEquals(4321, game.mUnityPlayerPID);

        game.DownloadInSys("http://localhost/patch.apk");
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued with the download manager must carry the given URL and a
        // destination whose file name ends as checked below.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("http://localhost/patch.apk", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("WeFire_Special.apk"));

        game.SetBrightness(0.25f);
        // Idling the main looper runs any work posted there before the brightness is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.25f, game.GetBrightness(), 0f);
    }
}
