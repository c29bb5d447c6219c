// Stand-in for the WX voice SDK (a voice server and a microphone are not rebuilt here): plain state
// that answers as the SDK would. QQMultiTalkWrapper shares it.
package com.tencent.multitalk;

import java.util.HashSet;
import java.util.Set;

public class WXMultiTalkWrapper implements IMultiTalkWrapper {
    private boolean initialised = false;
    private String roomUid = null;
    private boolean mute = false;
    private boolean speaker = false;
    private final Set<String> mutedClients = new HashSet<String>();

    @Override
    public int initEngine(String regServerUrl) {
        initialised = true;
        return MultiTalkInitErrType.MultiTalkInitErrTypeSuccess.ordinal();
    }

    @Override
    public int reqAuth(String rawMessage) {
        return MultiTalkInitErrType.MultiTalkInitErrTypeSuccess.ordinal();
    }

    /** Succeeds once the engine is initialised. */
    @Override
    public boolean enterMultiTalk(String roomUid) {
        if (!initialised)
            return false;
        this.roomUid = roomUid;
        return true;
    }

    @Override
    public void setMultiTalkMute(boolean isMute) {
        mute = isMute;
    }

    @Override
    public void setClientMute(String uid, boolean isMute) {
        if (isMute)
            mutedClients.add(uid);
        else
            mutedClients.remove(uid);
    }

    @Override
    public void setMultiTalkSpeaker(boolean isSpeaker) {
        speaker = isSpeaker;
    }

    /** False when not in a room. */
    @Override
    public boolean exitMultiTalk() {
        boolean wasInRoom = roomUid != null;
        roomUid = null;
        return wasInRoom;
    }

    /** True while in a room. */
    @Override
    public boolean isMultiTalkReady() {
        return roomUid != null;
    }

    @Override
    public boolean unInitEngine() {
        exitMultiTalk();
        initialised = false;
        mute = false;
        speaker = false;
        mutedClients.clear();
        return true;
    }
}
