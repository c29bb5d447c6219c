package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: payment, from the activity's pay view and from the wrapper. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Test
    public void openPayViewWithoutSessionReports2002() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        game.OpenPayView(0, 1, "zone-1", "diamond-60", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2002", new JSONObject(Game.received("GMSDKWrap.onPaymentNotify")).getString("flag"));
    }
}
