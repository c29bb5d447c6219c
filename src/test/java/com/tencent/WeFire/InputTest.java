/*
 * Checks that UnityPlayerNativeActivity swallows touch and key events until CSharpEnableInput is
 * called, and after that hands them to the engine's player. A RecordingPlayer replaces the
 * activity's mUnityPlayer and records each event passed to injectEvent.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Input is swallowed until the game enables it, then reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
    static class RecordingPlayer extends UnityPlayer {
        final List<InputEvent> injected = new ArrayList<InputEvent>();

        RecordingPlayer(Activity activity) {
            super(activity);
        }

        @Override
        public boolean injectEvent(InputEvent event) {
            injected.add(event);
            return true;
        }
    }

    @Test
    public void eventsReachTheEngineOnlyAfterCSharpEnableInput() {
        UnityPlayerNativeActivity game = Game.start();
        RecordingPlayer player = new RecordingPlayer(game);
        game.mUnityPlayer = player;
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

        // Before input is enabled, every call reports the event as handled, yet none of them
        // reaches the player.
        assertTrue(game.dispatchTouchEvent(touch));
        assertTrue(game.dispatchKeyEvent(volumeUp));
        assertTrue(game.onTouchEvent(touch));
        assertEquals(0, player.injected.size());

        game.CSharpEnableInput();
        game.onTouchEvent(touch);
        game.dispatchKeyEvent(volumeUp);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // The touch, the key down and the key up each reach the player once, in that order, so
        // index 1 holds the key-down event.
        assertEquals(3, player.injected.size());
        assertEquals(volumeUp, player.injected.get(1));
    }
}
