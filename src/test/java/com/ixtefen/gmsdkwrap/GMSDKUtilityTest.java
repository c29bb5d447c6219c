/*
 * Checks the login JSON that GMSDKUtility.LoginSession2String builds for no session and for
 * sessions in chosen states. It also checks that GMSDKCallback sends no "Unity" message for an
 * opening session, for a session that comes with an exception, or for a rebate query answered with
 * code 3 and no options. Sessions come from Sessions.withStatus, and what reaches the game is read
 * from the "Unity" log that Robolectric's ShadowLog keeps.
 */
package com.ixtefen.gmsdkwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalk.sdk.SessionStatus;
import com.beetalk.sdk.Sessions;
import com.ixtefen.pay.android.ndk.RebateOptionItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The JSON that the game gets for each session status, and the callbacks that send nothing. */
@RunWith(RobolectricTestRunner.class)
public class GMSDKUtilityTest {
    @Test
    public void loginJsonForEachSessionStatus() throws Exception {
        JSONObject none = new JSONObject(GMSDKUtility.LoginSession2String(null));
        assertEquals(-1, none.getInt("flag"));
        assertEquals("-1", none.getString("openID"));
        // An inspection error gives flag -1 even with error code 5, while a closed-with-error
        // session passes its code 5 through as the flag.
        assertEquals(-1, new JSONObject(GMSDKUtility.LoginSession2String(Sessions.withStatus(SessionStatus.INSPECTION_WITH_ERROR, 5))).getInt("flag"));
        JSONObject closed = new JSONObject(GMSDKUtility.LoginSession2String(Sessions.withStatus(SessionStatus.CLOSED_WITH_ERROR, 5)));
        assertEquals(5, closed.getInt("flag"));
        assertEquals("0", closed.getString("platform"));
        JSONObject open = new JSONObject(GMSDKUtility.LoginSession2String(Sessions.withStatus(SessionStatus.TOKEN_AVAILABLE, 0)));
        // Android's JSONObject.getString also accepts numbers, so these checks fix the text of
        // each field, not whether it is stored as a string or a number.
        assertEquals("0", open.getString("flag"));
        assertEquals("4", open.getString("platform"));
        assertEquals("", open.getString("openID"));
        assertEquals("token", open.getString("token"));
        assertEquals("0", open.getString("expiration"));
    }

    @Test
    public void openingSessionsExceptionsAndFailedRebateQueriesSendNothing() {
        GMSDKCallback callback = GMSDKCallback.getInstance();
        callback.onSessionProcessed(Sessions.withStatus(SessionStatus.OPENING, 0), null);
        callback.onSessionProcessed(Sessions.withStatus(SessionStatus.TOKEN_AVAILABLE, 0), new Exception("network"));
        callback.onGetRebateOptions(3, Collections.<RebateOptionItem>emptyList());
        // ShadowLog keeps every log line written during the test, so this empty list covers all
        // three calls above.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        callback.onSessionProcessed(Sessions.withStatus(SessionStatus.INSPECTION_WITH_ERROR, 0), null);
        // A count of exactly one shows that the inspection error sends one message, and that the
        // empty check above would have seen such a send.
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
    }
}
