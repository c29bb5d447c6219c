// Stand-in for the push SDK (a push service is not rebuilt here): plain behaviour that lets the game code run.
package com.ixtefen.android.push;

/** A push registration request. */
public class PushClient {
    public int appId;
    public String appKey;

    public static class PushRequestBuilder {
        private final PushClient request = new PushClient();

        public PushRequestBuilder setAppId(int appId) {
            request.appId = appId;
            return this;
        }

        public PushRequestBuilder setAppKey(String appKey) {
            request.appKey = appKey;
            return this;
        }

        public PushRequestBuilder setAccount(String account) {
            return this;
        }

        public PushRequestBuilder setTags(String tags) {
            return this;
        }

        public PushClient build() {
            return request;
        }
    }
}
