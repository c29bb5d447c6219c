// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android;

import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;

public interface GGPayResponseCallback {
    void onPaymentProcessed(TransactionStatus status, Exception exception, TransactionInfo info);
}
