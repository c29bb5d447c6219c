// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.data;

import com.beetalk.sdk.GGLoginSession.SessionProvider;

public class AuthToken {
    private final SessionProvider provider;
    private final String openId;
    private final String authToken;
    private final int expiryTimestamp;

    public AuthToken(SessionProvider provider, String openId, String authToken, int expiryTimestamp) {
        this.provider = provider;
        this.openId = openId;
        this.authToken = authToken;
        this.expiryTimestamp = expiryTimestamp;
    }

    public SessionProvider getSessionProvider() {
        return provider;
    }

    /** Only Facebook tokens name their provider. */
    public TokenProvider getTokenProvider() {
        return provider == SessionProvider.FACEBOOK ? TokenProvider.FACEBOOK : null;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getExpiryTimestamp() {
        return expiryTimestamp;
    }

    /** This stand-in issues no refresh tokens. */
    public String getRefreshToken() {
        return null;
    }
}
