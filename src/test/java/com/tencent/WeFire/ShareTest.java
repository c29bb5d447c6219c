/*
 * Checks GMSDKWrapper's share calls through the JSON that reaches GMSDKWrap.onShareNotify. Its
 * desc holds the text the share method built; for a photo, that is the byte count and tag. A
 * random-noise image barely compresses, which forces the photo paths to shrink it. Native graphics
 * mode lets Bitmap encode real pixels.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Shares reach onShareNotify; large photos are re-encoded; a missing file fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /** A PNG of random pixels, whose full-quality JPEG is far above both size limits. */
    private static String noisePhoto(UnityPlayerNativeActivity game) throws Exception {
        int side = 900;
        int[] pixels = new int[side * side];
        Random random = new Random(7);
        // Each pixel is opaque (alpha 0xff) with random RGB. The fixed seed 7 makes the file the
        // same in every run.
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        File file = new File(game.getFilesDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private static int sharedBytes() throws Exception {
        String desc = new JSONObject(Game.received("GMSDKWrap.onShareNotify")).getString("desc");
        // For a photo, desc reads "photo of N bytes, tag T" or just "photo of N bytes" for
        // Facebook. The regex keeps only N in both forms.
        return Integer.parseInt(desc.replaceAll("photo of (\\d+) bytes.*", "$1"));
    }

    @Test
    public void largePhotosAreReEncodedBelowTheirLimits() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        String photo = noisePhoto(game);

        GMSDKWrapper.GSharePhotoWithPath(1, photo, "MSG_INVITE");
        JSONObject shared = new JSONObject(Game.received("GMSDKWrap.onShareNotify"));
        assertEquals(0, shared.getInt("flag"));
        assertTrue(shared.getString("desc").endsWith("tag MSG_INVITE"));
        assertTrue(sharedBytes() < 500000);
        // Takes the size from the last log line for the quality-10 encode; the test expects it
        // above 716800, while the shared photo must end under 500000.
        int fullQualityBytes = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GMSDKUtility.TAG))
            if (item.msg.contains("quality = 10, size = "))
                fullQualityBytes = Integer.parseInt(item.msg.replaceAll(".*, size = (\\d+),.*", "$1"));
        assertTrue(fullQualityBytes > 716800);

        // The Facebook path is held to the larger bound: its result only has to be under 716800.
        GMSDKWrapper.GSharePhotoFBWithPath(1, photo, "MSG_INVITE");
        assertTrue(sharedBytes() < 716800);
    }

    @Test
    public void missingPhotoToastsAndReportsFailure() throws Exception {
        UnityPlayerNativeActivity game = Game.start();
        // Sharing from a file that does not exist is expected to toast ExceptionHappened and
        // report flag -1 with a fixed text, rather than throw.
        GMSDKWrapper.GShareIconLinkWithPath(1, new File(game.getFilesDir(), "none.png").getPath(), "tag", "Join", "Come");
        assertEquals("ExceptionHappened", ShadowToast.getTextOfLatestToast());
        JSONObject shared = new JSONObject(Game.received("GMSDKWrap.onShareNotify"));
        assertEquals(-1, shared.getInt("flag"));
        assertEquals("Sharing failed.", shared.getString("desc"));

        // The log is cleared and the same kind of failure is repeated from a separate thread. It
        // must still report flag -1 when called off the main thread.
        ShadowLog.clear();
        final String none = new File(game.getFilesDir(), "none.png").getPath();
        Thread engine = new Thread(new Runnable() {
            public void run() {
                GMSDKWrapper.GSharePhotoWithPath(1, none, "tag");
            }
        });
        engine.start();
        engine.join();
        assertEquals(-1, new JSONObject(Game.received("GMSDKWrap.onShareNotify")).getInt("flag"));
    }

    @Test
    public void friendShareReportsWhatWasSent() throws Exception {
        Game.start();
        // GGSendToGameFriends builds desc as "title: message to " plus the list, and List.toString
        // prints the single open id as [open-7].
        GMSDKWrapper.GSendToFriendDirectly("open-7", "Gift", "For you", "", "obj-1");
        JSONObject shared = new JSONObject(Game.received("GMSDKWrap.onShareNotify"));
        assertEquals(0, shared.getInt("flag"));
        assertEquals("Gift: For you to [open-7]", shared.getString("desc"));
    }
}
