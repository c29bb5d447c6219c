package com.tencent.WeFire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beetalk.sdk.GGLoginSession;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The host's part in tests: starts the game's activity as Android does and reads what the game receives. */
public final class Game {
    private Game() {
    }

    /** UnityPlayerNativeActivity, built from the manifest and taken to resumed; no session is current. */
    public static UnityPlayerNativeActivity start(Intent intent) {
        GGLoginSession.setCurrentSession(null);
        intent.setClass(RuntimeEnvironment.getApplication(), UnityPlayerNativeActivity.class);
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class, intent).setup().get();
    }

    public static UnityPlayerNativeActivity start() {
        return start(new Intent());
    }

    /** Signs in with GLoginPlatform(platform) and a sign-in screen that answers RESULT_OK with the open id. */
    public static void signIn(Activity game, int platform, String openId) {
        GMSDKWrapper.GLoginPlatform(platform);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("open_id", openId).putExtra("auth_token", "token-" + openId).putExtra("expiry", 1900000000));
    }

    /** Every text that the game's object.method received through UnitySendMessage, in order. */
    public static List<String> allReceived(String objectMethod) {
        List<String> texts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            if (item.msg.startsWith(objectMethod + ": "))
                texts.add(item.msg.substring(objectMethod.length() + 2));
        return texts;
    }

    /** The text that the game's object.method last received through UnitySendMessage, or null. */
    public static String received(String objectMethod) {
        List<String> texts = allReceived(objectMethod);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** allReceived(objectMethod), waiting up to 20 s for worker threads to send count texts. */
    public static List<String> awaitReceived(String objectMethod, int count) {
        long end = System.currentTimeMillis() + 20000;
        List<String> texts;
        while ((texts = allReceived(objectMethod)).size() < count && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return texts;
    }

    /** received(objectMethod), waiting up to 20 s for a worker thread to send it. */
    public static String awaitReceived(String objectMethod) {
        awaitReceived(objectMethod, 1);
        return received(objectMethod);
    }
}
