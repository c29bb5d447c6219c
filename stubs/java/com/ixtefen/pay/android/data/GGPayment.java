// Stand-in for the billing SDK (a billing service is not rebuilt here): it answers unpaid unless a test says otherwise.
package com.ixtefen.pay.android.data;

import java.util.Locale;
import java.util.UUID;

public class GGPayment {
    String buyerId;
    int serverId;
    int roleId;
    long rebateId;
    final String transactionId = UUID.randomUUID().toString();

    public String getBuyerId() {
        return buyerId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getAppServerId() {
        return serverId;
    }

    public static class GGPaymentBuilder {
        private final GGPayment payment = new GGPayment();

        public GGPaymentBuilder setAppId(String appId) {
            return this;
        }

        public GGPaymentBuilder setBuyerId(String buyerId) {
            payment.buyerId = buyerId;
            return this;
        }

        public GGPaymentBuilder setToken(String token) {
            return this;
        }

        public GGPaymentBuilder setServerId(int serverId) {
            payment.serverId = serverId;
            return this;
        }

        public GGPaymentBuilder setRoleId(int roleId) {
            payment.roleId = roleId;
            return this;
        }

        public GGPaymentBuilder setPlatform(Integer platform) {
            return this;
        }

        public GGPaymentBuilder setVirtualCurrencyName(String name) {
            return this;
        }

        public GGPaymentBuilder setRebateId(long rebateId) {
            payment.rebateId = rebateId;
            return this;
        }

        public GGPaymentBuilder setLocale(Locale locale) {
            return this;
        }

        public GGPayment build() {
            return payment;
        }
    }
}
