/*
 * Drives voice chat through the activity's MultiTalk methods and checks MultiTalkAPI's state.
 * Types 1 and 2 each select an engine, while 0 and 3 leave none. Init must come before Enter, and
 * after UnInit the type is None and needInit is true again.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.tencent.multitalk.MultiTalkAPI;
import com.tencent.multitalk.MultiTalkSdkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Voice chat through MultiTalkAPI and its engine. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    @Test
    public void wxRoomRunsThroughTheEngineAndVolumeKeysBroadcast() {
        UnityPlayerNativeActivity game = Game.start();
        // Input is enabled before the key event below. The volume-down key is then expected to be
        // consumed and rebroadcast under the MultiTalkAPI action.
        game.CSharpEnableInput();
        game.SetMultiTalkType(1);
        assertEquals(0, game.InitMultiTalk("client-1"));
        assertEquals(0, game.AuthMultiTalk("auth-code"));
        assertTrue(game.EnterMultiTalk("room-7"));
        game.SetMultiTalkMute(true);
        game.SetMultiTalkSpeaker(true);
        game.SetClientMute("client-2", true);

        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals("MultiTalkAPI_KEYCODE_VOLUME_DOWN", shadowOf(game).getBroadcastIntents().get(0).getAction());

        assertTrue(game.ExitMultiTalk());
        // Once the room has been left, a second exit returns false.
        assertFalse(game.ExitMultiTalk());
        assertTrue(game.UnInitMultiTalk());
        assertEquals(MultiTalkSdkType.None, MultiTalkAPI.getMultiTalkType());
        assertTrue(MultiTalkAPI.needInit());
    }

    @Test
    public void unknownOrNoTypeGivesNoEngine() {
        UnityPlayerNativeActivity game = Game.start();
        game.SetMultiTalkType(0);
        game.SetMultiTalkType(3);
        assertEquals(MultiTalkSdkType.None, MultiTalkAPI.getMultiTalkType());
        // With no engine, InitMultiTalk returns 1 instead of 0, whether or not the client id is
        // empty.
        assertEquals(1, game.InitMultiTalk("client-1"));
        assertFalse(game.EnterMultiTalk("room-7"));
        assertEquals(1, game.InitMultiTalk(""));
    }

    @Test
    public void qqEngineNeedsInitBeforeARoom() {
        UnityPlayerNativeActivity game = Game.start();
        game.SetMultiTalkType(2);
        // With the type-2 engine, entering a room before InitMultiTalk fails.
        assertFalse(game.EnterMultiTalk("room-7"));
        assertEquals(0, game.InitMultiTalk("client-1"));
        assertTrue(game.EnterMultiTalk("room-7"));
        assertTrue(game.UnInitMultiTalk());
    }
}
