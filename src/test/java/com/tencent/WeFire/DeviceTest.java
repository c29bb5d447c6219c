/*
 * Tests the device facts and checks that GMSDKWrapper reports: the build information and SIM
 * country sent to the game as messages, the root check based on build tags, the install-source and
 * locale settings, the clipboard and the download folder. Values are set through Robolectric's
 * shadows after Game.start, so each call reads them when it is made.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Device facts and checks. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void buildInfoAndCountryCodeReachTheGame() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        ShadowBuild.setModel("Pixel 9");
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("sg");

        // Both calls send their results as messages, which Game.received reads from the "Unity"
        // log; the build info arrives as JSON, with the model under the key "module".
        GMSDKWrapper.GetBuildInfo();
        GMSDKWrapper.GGetISOCountryCode();
        JSONObject build = new JSONObject(Game.received("GMSDKWrap.onGetBuildInfoNotify"));
        assertEquals("Pixel 9", build.getString("module"));
        assertEquals("", build.getString("imei"));
        assertEquals("sg", Game.received("GMSDKWrap.onGetISOCountryCodeNotify"));
    }

    @Test
    public void testKeysCountAsRooted() {
        Game.start();
        ShadowBuild.setTags("release-keys");
        // GRootCheck1 answers with the text "true" or "false"; test-keys in the build tags count
        // as rooted, and GIsRooted agrees.
        assertEquals("false", GMSDKWrapper.GRootCheck1());
        ShadowBuild.setTags("test-keys");
        assertEquals("true", GMSDKWrapper.GRootCheck1());
        assertTrue(GMSDKWrapper.GIsRooted());
    }

    @Test
    public void sourcesChannelAndLocaleComeFromSettingsAndManifest() {
        UnityPlayerNativeActivity game = Game.start();
        assertTrue(GMSDKWrapper.GISGooglePlay());
        assertEquals("en", GMSDKUtility.getLocale(game).getLanguage());
        // Removes the locale meta-data from the package manager's own copy of the package info;
        // with that key gone, getLocaleStr gives "tw".
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.remove("com.ixtefen.sdk.locale");
        assertEquals("tw", GMSDKUtility.getLocaleStr(game));
        assertTrue(GMSDKWrapper.IsTrustUnKnowSources());
        // Setting INSTALL_NON_MARKET_APPS to 0 turns IsTrustUnKnowSources from true to false.
        Settings.Secure.putInt(game.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        assertFalse(GMSDKWrapper.IsTrustUnKnowSources());
        GMSDKWrapper.JumpToSettings();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void clipboardAndDownloadPath() {
        UnityPlayerNativeActivity game = Game.start();
        GMSDKWrapper.GCopyToClipboard("invite-code");
        assertEquals("invite-code", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // The download path must be the absolute path of the app's external Downloads folder.
        assertEquals(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), GMSDKWrapper.GGetNewDownloadPathIfNecessary());
    }
}
