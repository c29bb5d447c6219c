/*
 * Exercises payment through the activity's OpenPayView and GetMpInfo and through GMSDKWrapper's
 * GBuyItem and GBuyRebate. Results are read from onPaymentNotify, OnRebatePurchaseNotify and
 * onGetRebateOptions. GGAndroidPaymentPlatform's test hooks decide whether the pay screen answers
 * as paid and which rebate options exist. The tests that call the activity's methods idle the main
 * looper before expecting any result.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.ndk.RebateOptionItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** Payment, from the activity's pay view and from the wrapper. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @After
    public void unpaid() {
        // Both hooks are static, so they are reset after every test; otherwise a paid answer or
        // leftover options would carry into the next one.
        GGAndroidPaymentPlatform.setAnswerPaidForTest(false);
        GGAndroidPaymentPlatform.setRebateOptionsForTest(new ArrayList<RebateOptionItem>());
    }

    /** Returns from the pay screen that the last call opened. */
    private static void returnFromPayScreen(UnityPlayerNativeActivity game) {
        // Takes the next screen started for result, checks it used PAYMENT_REQUEST_ID, and answers
        // it with RESULT_OK and no data. Whether that counts as paid is left to the
        // setAnswerPaidForTest flag.
        ShadowActivity.IntentForResult pay = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GMSDKUtility.PAYMENT_REQUEST_ID, pay.requestCode);
        shadowOf(game).receiveResult(pay.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void openPayViewWithoutSessionReports2002() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        game.OpenPayView(0, 1, "zone-1", "diamond-60", "", "");
        // The result is only checked after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2002", new JSONObject(Game.received("GMSDKWrap.onPaymentNotify")).getString("flag"));
    }

    @Test
    public void unpaidPayScreenReports2002() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        Game.signIn(game, 1, "open-42");
        game.OpenPayView(0, 1, "zone-1", "diamond-60", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Even with RESULT_OK from the pay screen, the unpaid answer gives flag 2002, the same
        // flag as having no session.
        returnFromPayScreen(game);
        assertEquals("2002", new JSONObject(Game.received("GMSDKWrap.onPaymentNotify")).getString("flag"));
    }

    @Test
    public void paidItemAndRebateReachTheirNotifications() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        Game.signIn(game, 1, "open-42");
        GGAndroidPaymentPlatform.setAnswerPaidForTest(true);

        GMSDKWrapper.GBuyItem("diamond-60");
        returnFromPayScreen(game);
        JSONObject paid = new JSONObject(Game.received("GMSDKWrap.onPaymentNotify"));
        assertEquals(0, paid.getInt("flag"));
        assertEquals("open-42", paid.getString("productID"));
        assertEquals(1, paid.getInt("quantity"));

        // The rebate id goes in as the string "77" and is expected back as the number 77 in
        // rebateId.
        GMSDKWrapper.GBuyRebate("77");
        returnFromPayScreen(game);
        assertEquals(77, new JSONObject(Game.received("GMSDKWrap.OnRebatePurchaseNotify")).getLong("rebateId"));
    }

    @Test
    public void getMpInfoSendsTheRebateOptionsAsAJsonArray() throws Exception {
        RebateOptionItem option = new RebateOptionItem();
        option.rebateId = 77;
        option.rebateDays = 30;
        option.name = "Monthly";
        // The options are set before Game.start, and unpaid puts back an empty list afterwards.
        GGAndroidPaymentPlatform.setRebateOptionsForTest(Collections.singletonList(option));
        UnityPlayerNativeActivity game = Game.start();

        game.GetMpInfo("zone-1", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The options are expected as a JSON array with one object per RebateOptionItem, keeping
        // its rebateId, rebateDays and name.
        JSONArray options = new JSONArray(Game.received("GMSDKWrap.onGetRebateOptions"));
        assertEquals(1, options.length());
        assertEquals(77, options.getJSONObject(0).getLong("rebateId"));
        assertEquals(30, options.getJSONObject(0).getInt("rebateDays"));
        assertEquals("Monthly", options.getJSONObject(0).getString("name"));
    }
}
