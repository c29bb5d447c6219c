// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beetalk.sdk.SDKConstants;
import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.ixtefen.pay.android.ndk.RebateOptionItem;

import java.util.ArrayList;
import java.util.List;

public class GGAndroidPaymentPlatform {
    public interface GGGetRebateOptionsCallback {
        void onGetRebateOptions(int status, List<RebateOptionItem> options);
    }

    private static SDKConstants.GGEnvironment environment = SDKConstants.GGEnvironment.PRODUCTION;
    private static boolean answerPaid = false;
    private static List<RebateOptionItem> rebateOptions = new ArrayList<RebateOptionItem>();
    private static GGPayment pendingPayment;
    private static GGPayResponseCallback pendingCallback;

    /** For a test's own call only: makes the pay screen answer paid. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** For a test's own call only: the rebate options that GGGetRebateOptions offers. */
    public static void setRebateOptionsForTest(List<RebateOptionItem> options) {
        rebateOptions = options;
    }

    public static void GGSetEnvironment(SDKConstants.GGEnvironment env) {
        environment = env;
    }

    /** Opens the pay screen; its result comes back through onActivityResult. */
    public static void processPayment(Activity activity, GGPayment payment, GGPayResponseCallback callback, int requestCode) {
        pendingPayment = payment;
        pendingCallback = callback;
        activity.startActivityForResult(new Intent("com.ixtefen.pay.android.PAY").putExtra("environment", environment.name()), requestCode);
    }

    public static void onActivityResult(Intent data) {
        if (pendingCallback == null)
            return;
        if (!answerPaid) {
            pendingCallback.onPaymentProcessed(TransactionStatus.UNPAID, new Exception("payment not made"), null);
            return;
        }
        pendingCallback.onPaymentProcessed(TransactionStatus.PAID, null, new TransactionInfo(pendingPayment));
    }

    public static void GGGetRebateOptions(Context context, int serverId, int roleId, GGGetRebateOptionsCallback callback) {
        callback.onGetRebateOptions(0, rebateOptions);
    }
}
