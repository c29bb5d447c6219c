/*
 * Starts the app from its launch intent and follows the hand-off. AutoStartActivity opens
 * UnityPlayerNativeActivity and finishes. The game activity then becomes
 * UnityPlayer.currentActivity and reads its launch extras.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.cache.SharedPrefStorage;
import com.beetalk.sdk.data.AuthToken;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the game's activity, which makes the UnityPlayer and reads its extras. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherWithCachedFacebookTokenOpensGameWithNewFacebookSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With a Facebook token already stored, the launcher is expected to set
        // facebook_autostart, leave a current Facebook session and clear the stored token.
        new SharedPrefStorage(app).putToken(new AuthToken(GGLoginSession.SessionProvider.FACEBOOK, "fb-1", "t", 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        AutoStartActivity launcher = Robolectric.buildActivity(AutoStartActivity.class, launch).setup().get();

        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertTrue(app.getSharedPreferences("AutoStart", Context.MODE_PRIVATE).getBoolean("facebook_autostart", false));
        GGLoginSession session = GGLoginSession.getCurrentSession();
        assertEquals(GGLoginSession.SessionProvider.FACEBOOK, session.getSessionProvider());
        // The stored token is gone after launch, yet the session remains. The game's login record
        // later reports platform 3, which is FACEBOOK's ordinal 2 plus 1.
        assertEquals(null, new SharedPrefStorage(app).getToken());

        // The game is built from the exact intent the launcher started, so it sees the same
        // extras.
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, opened).setup().get();
        assertSame(game, UnityPlayer.currentActivity);
        assertEquals("3", new JSONObject(GMSDKWrapper.GGetLoginRecord()).getString("platform"));
    }

    @Test
    public void launchExtrasAreReadBack() {
        UnityPlayerNativeActivity game = Game.start(new Intent().putExtra("enableAutoTest", "true")
                .putExtra("enableProfile", "false").putExtra("autoTestParams", "scene=2"));
        assertTrue(game.GetEnableAutoTest());
        assertFalse(game.GetEnableProfile());
        assertEquals("scene=2", game.GetAutoTestParams());
        // A start without the extras gives false, so the flag does not carry over from the
        // activity above.
        assertFalse(Game.start().GetEnableAutoTest());
    }
}
