// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android.data;

public enum TransactionStatus {
    PAID(0), CLOSED_WITH_ERROR(1), UNPAID(2);

    private final int value;

    TransactionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
