// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class Helper {
    public static String getMetaDataAppId(Context context) {
        return metaData(context, "com.ixtefen.sdk.ApplicationId");
    }

    public static String getPushAppId(Context context) {
        return metaData(context, "com.ixtefen.sdk.PushAppId");
    }

    /** A numeric meta-data value arrives as an Integer, so it is read as an Object. */
    private static String metaData(Context context, String key) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
