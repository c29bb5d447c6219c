/*
 * Drives sign-in through the game's activity under Robolectric and checks the JSON the game
 * receives on GMSDKWrap.onLoginNotify. Each test starts the activity with Game.start and triggers
 * a sign-in or bind. The shadow activity then takes the sign-in screen that was started for result
 * and feeds a result back to it. Finally the test reads the message the game was sent. The first
 * test also checks the push log and that the login record outlives the session until GLogout.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beetalk.sdk.GGLoginSession;
import com.beetalk.sdk.SDKConstants;
import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Sign-in results reach the game, and the login record follows them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void signInReachesOnLoginNotifyThenPushRegistersAndRecordFollows() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        Game.signIn(game, 1, "open-42");

        // Flag 0 is the success value here, set against flag 1 in the cancelled case below; every
        // field arrives as a string.
        JSONObject login = new JSONObject(Game.received("GMSDKWrap.onLoginNotify"));
        assertEquals("0", login.getString("flag"));
        assertEquals("1", login.getString("platform"));
        assertEquals("open-42", login.getString("openID"));
        assertEquals("token-open-42", login.getString("token"));
        assertEquals("1900000000", login.getString("expiration"));
        // The test expects sign-in to lead to push registration, which shows up as an onRegistered
        // line in the GMSDKUtility log; one matching line anywhere is enough.
        boolean pushed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GMSDKUtility.TAG))
            pushed |= item.msg.startsWith("[GMSDKCallback]onRegistered");
        assertTrue(pushed);

        // Dropping the live session first shows that GGetLoginRecord answers from its own record
        // rather than from the session; only GLogout resets it to flag -1 and openID "-1".
        GGLoginSession.setCurrentSession(null);
        assertEquals("open-42", new JSONObject(GMSDKWrapper.GGetLoginRecord()).getString("openID"));
        GMSDKWrapper.GLogout();
        JSONObject record = new JSONObject(GMSDKWrapper.GGetLoginRecord());
        assertEquals(-1, record.getInt("flag"));
        assertEquals("-1", record.getString("openID"));
    }

    @Test
    public void cancelledFacebookSignInReportsTheErrorFlagAndClearsTheSession() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        // Platform 3 is FACEBOOK in getPlatform's numbering (ordinal 2 plus 1), so the started
        // screen must carry the Facebook request code.
        GMSDKWrapper.GLoginPlatform(3);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(SDKConstants.DEFAULT_ACTIVITY_FACEBOOK_REQUEST_CODE, signIn.requestCode);
        // A result other than RESULT_OK makes GGPlatform.handleActivityResult mark the session
        // closed with error code 1. It never calls setCurrentSession, which is why the current
        // session stays null.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);

        JSONObject login = new JSONObject(Game.received("GMSDKWrap.onLoginNotify"));
        assertEquals(1, login.getInt("flag"));
        assertEquals("token", login.getString("token"));
        assertNull(GGLoginSession.getCurrentSession());
    }

    @Test
    public void guestBindingUsesTheBindRequestCode() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        // GGGetSessionForBind goes through the same login call, so the bind differs from a sign-in
        // only by the session's request code.
        GMSDKWrapper.GBindGuestPlatform(3);
        ShadowActivity.IntentForResult bind = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(SDKConstants.OBTAIN_BIND_SESSION_REQUEST_CODE, bind.requestCode);
        // The result carries only open_id, so the openID in the notification can only come from
        // this intent.
        shadowOf(game).receiveResult(bind.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("open_id", "fb-9"));
        assertEquals("fb-9", new JSONObject(Game.received("GMSDKWrap.onLoginNotify")).getString("openID"));
    }
}
