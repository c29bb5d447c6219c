// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

public enum AuthMode {
    LEGACY_ENABLED
}
