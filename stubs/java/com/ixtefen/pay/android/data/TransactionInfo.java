// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android.data;

/** A paid transaction of a payment; the stand-in keeps no price list or rebate calendar: no points, no days. */
public class TransactionInfo {
    private final GGPayment payment;

    public TransactionInfo(GGPayment payment) {
        this.payment = payment;
    }

    public TransactionStatus getResultCode() {
        return TransactionStatus.PAID;
    }

    public GGPayment getPaymentRequest() {
        return payment;
    }

    public int getAppPoints() {
        return 0;
    }

    public long getRebateId() {
        return payment.rebateId;
    }

    public int getRemainingDays() {
        return 0;
    }

    public String getTransactionError() {
        return "";
    }
}
