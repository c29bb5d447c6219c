// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

public class SDKConstants {
    public static final int DEFAULT_ACTIVITY_FACEBOOK_REQUEST_CODE = 32;
    public static final int OBTAIN_BIND_SESSION_REQUEST_CODE = 7001;

    public enum GGEnvironment {
        TEST, PRODUCTION
    }

    public static class CHANNEL_SOURCE {
        public static final Integer GOOGLE_PLAY = 1;
    }

    /** The user-info service; the system property com.ixtefen.sdk.userinfo.url points it elsewhere. */
    public static String getUserInfoUrl() {
        return System.getProperty("com.ixtefen.sdk.userinfo.url", "http://localhost:8080/oauth/user/info/get");
    }
}
