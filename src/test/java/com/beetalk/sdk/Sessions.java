package com.beetalk.sdk;

/** Sessions in states that the SDK reaches on its own, for tests of what the game makes of them. */
public final class Sessions {
    private Sessions() {
    }

    public static GGLoginSession withStatus(SessionStatus status, int errorCode) {
        GGLoginSession session = new GGLoginSession(GGLoginSession.SessionProvider.GUEST, 0);
        session.status = status;
        session.errorCode = errorCode;
        return session;
    }
}
