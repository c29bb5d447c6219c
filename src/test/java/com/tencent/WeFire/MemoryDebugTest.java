/*
 * Checks that DebugMemInfo.ShowDialog opens a showing alert dialog whose message is exactly the
 * text passed in.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.tencent.msdk.u3d.DebugMemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Memory debug output. */
@RunWith(RobolectricTestRunner.class)
public class MemoryDebugTest {
    @Test
    public void showDialogShowsTheTextOnTheCurrentActivity() {
        // The activity is started first because the dialog is expected on the current activity.
        Game.start();
        DebugMemInfo.ShowDialog("TotalPss:4096");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        assertEquals("TotalPss:4096", shadowOf(dialog).getMessage().toString());
    }
}
