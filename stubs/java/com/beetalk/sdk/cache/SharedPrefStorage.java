// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.beetalk.sdk.GGLoginSession.SessionProvider;
import com.beetalk.sdk.data.AuthToken;

/** Keeps the last token in SharedPreferences. */
public class SharedPrefStorage {
    private final SharedPreferences prefs;

    public SharedPrefStorage(Context context) {
        prefs = context.getSharedPreferences("com.beetalk.sdk.token", Context.MODE_PRIVATE);
    }

    public AuthToken getToken() {
        String openId = prefs.getString("open_id", null);
        if (openId == null)
            return null;
        return new AuthToken(SessionProvider.valueOf(prefs.getString("provider", null)), openId,
                prefs.getString("token", null), prefs.getInt("expiry", 0));
    }

    public void putToken(AuthToken token) {
        prefs.edit().putString("provider", token.getSessionProvider().name()).putString("open_id", token.getOpenId())
                .putString("token", token.getAuthToken()).putInt("expiry", token.getExpiryTimestamp()).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
