/*
 * Gives the base token update receiver the push app key from GMSDKWrapper.PUSH_APP_KEY and logs
 * that key on every call.
 */
package com.tencent.WeFire;

import com.ixtefen.android.BaseTokenUpdateReceiver;
import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

public class TokenUpdateReceiver extends BaseTokenUpdateReceiver {

    @Override
    protected String getPushAppKey() {
    	GMSDKUtility.logInfo("TokenUpdateReceiver","getPushAppKey","PUSH_APP_KEY = " + GMSDKWrapper.PUSH_APP_KEY);
        return GMSDKWrapper.PUSH_APP_KEY;
    }

}
