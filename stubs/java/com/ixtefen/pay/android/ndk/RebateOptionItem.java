// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android.ndk;

public class RebateOptionItem {
    public long rebateId;
    public int rebateAmount;
    public int remainingDays;
    public int rebateDays;
    public int advanceDays;
    public boolean validToPurchase;
    public boolean validToRedeem;
    public boolean owned;
    public String name;
    public String description;
}
