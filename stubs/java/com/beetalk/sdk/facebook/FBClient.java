// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.facebook;

import android.content.Context;

public class FBClient {
    /** This stand-in keeps no Facebook session apart from the SDK's stored token. */
    public static void clearSession(Context context) {
    }
}
