// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android;

public enum GGErrorCode {
    SUCCESS(0), UNKNOWN_ERROR(1), NETWORK_EXCEPTION(2);

    private final int code;

    GGErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
