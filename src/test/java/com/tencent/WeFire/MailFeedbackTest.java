/*
 * Follows the mail feedback path. MailComposeViewPlugin first reports whether any app can take a
 * mail send intent. Then it opens a chooser for result, and once the chooser returns, it tells the
 * game through the callback object and method it was given.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.ixtefen.game.kmailfeedback.MailComposeViewPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Mail feedback through the chooser and back to the game. */
@RunWith(RobolectricTestRunner.class)
public class MailFeedbackTest {
    @Test
    public void mailChooserResultReachesTheGameAsSent() {
        UnityPlayerNativeActivity game = Game.start();
        assertEquals(0, MailComposeViewPlugin.canSendMail());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // canSendMail answers 0 until the package manager resolves a SEND intent of type
        // message/rfc822 to some activity; registering one such app turns it to 1.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);
        assertEquals(1, MailComposeViewPlugin.canSendMail());

        // The last two arguments name where the outcome goes; the test reads it back from
        // Feedback.OnMailDone.
        MailComposeViewPlugin._MailComposeViewPlugin_Show("help@game.example", "Bug", "text", 0,
                new String[] { "/sdcard/log.txt" }, 1, "Feedback", "OnMailDone");

        // The chooser wraps the real send intent in EXTRA_INTENT; with one attachment path the
        // inner intent is expected to be SEND_MULTIPLE holding one stream.
        ShadowActivity.IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(10, chooser.requestCode);
        assertEquals("Send feedback by mail", chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("Sent", Game.received("Feedback.OnMailDone"));
    }
}
