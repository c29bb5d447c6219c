// Stand-in for the sign-in / share SDK (a sign-in service is not rebuilt here): plain behaviour that lets the game code run.
package com.beetalk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/** Auto-login: opens the success activity when an app key is set, else the fail activity, and finishes. */
public abstract class GarenaAutoLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GGPlatform.GGSetEnvironment(getEnvironment());
        Class<? extends Activity> next = TextUtils.isEmpty(getAppKey()) ? getFailActivityClass() : getSuccessActivityClass();
        startActivity(new Intent(this, next));
        finish();
    }

    protected abstract String getAppKey();

    protected abstract Class<? extends Activity> getFailActivityClass();

    protected abstract Class<? extends Activity> getSuccessActivityClass();

    protected abstract SDKConstants.GGEnvironment getEnvironment();
}
