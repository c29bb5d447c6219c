// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

import android.content.Context;

import com.beetalk.sdk.cache.SharedPrefStorage;
import com.beetalk.sdk.data.AuthToken;

public class GGLoginSession {
    public enum SessionProvider {
        GARENA, BEETALK, FACEBOOK, GUEST, REFRESH_TOKEN
    }

    public interface SessionCallback {
        void onSessionProcessed(GGLoginSession session, Exception exception);
    }

    private static GGLoginSession currentSession;
    private static Context appContext;

    final SessionProvider provider;
    final int requestCode;
    SessionStatus status = SessionStatus.OPENING;
    AuthToken token;
    int errorCode;

    GGLoginSession(SessionProvider provider, int requestCode) {
        this.provider = provider;
        this.requestCode = requestCode;
    }

    public static GGLoginSession getCurrentSession() {
        return currentSession;
    }

    public static void setCurrentSession(GGLoginSession session) {
        currentSession = session;
    }

    /** Drops the current session and the stored token. */
    public static void clearSession() {
        currentSession = null;
        if (appContext != null)
            new SharedPrefStorage(appContext).clear();
    }

    public static boolean checkSessionValidity() {
        return currentSession != null && currentSession.status == SessionStatus.TOKEN_AVAILABLE;
    }

    public SessionStatus getSessionStatus() {
        return status;
    }

    public SessionProvider getSessionProvider() {
        return provider;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The game's platform number: 1 GARENA, 2 BEETALK, 3 FACEBOOK, 4 GUEST, 5 REFRESH_TOKEN. */
    public Integer getPlatform() {
        return provider.ordinal() + 1;
    }

    public AuthToken getTokenValue() {
        return token;
    }

    public String getOpenId() {
        return token == null ? null : token.getOpenId();
    }

    public static class Builder {
        private SessionProvider provider;
        private int requestCode;

        public Builder(Context context) {
            appContext = context.getApplicationContext();
        }

        public Builder setApplicationId(String applicationId) {
            GGPlatform.setAppId(applicationId);
            return this;
        }

        public Builder setApplicationKey(String applicationKey) {
            GGPlatform.registerAppKey(applicationKey);
            return this;
        }

        public Builder setAuthMode(AuthMode authMode) {
            return this;
        }

        public Builder setSessionProvider(SessionProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public GGLoginSession build() {
            return new GGLoginSession(provider, requestCode);
        }
    }
}
