// Stand-in for the push SDK (a push service is not rebuilt here): plain behaviour that lets the game code run.
package com.ixtefen.android.gpns.utility;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    /** A number derived from ANDROID_ID. */
    public static long generateDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return String.valueOf(androidId).hashCode();
    }
}
