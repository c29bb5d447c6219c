/*
 * Contract for a voice-room engine. The numbered comments give the expected lifecycle: initialise,
 * enter a room, adjust mute and speaker, exit, then uninitialise, with reqAuth for authorisation.
 * MultiTalkAPI creates WX or QQ implementations of it.
 */
package com.tencent.multitalk;

public interface IMultiTalkWrapper {
	// 1.初始化
	public int initEngine(String regServerUrl);
	
	// 2.进入语音房间
	public boolean enterMultiTalk(String roomUid);

	// 3.麦克风静音
	public void setMultiTalkMute(boolean isMute);
	
	// 4.指定静音某个IM成员
	public void setClientMute(String uid, boolean isMute);
	
	// 5.扬声器模式
	public void setMultiTalkSpeaker(boolean isSpeaker);
	
	// 6.退出房间
	public boolean exitMultiTalk();
	
	// 7.判断语音模块被占用情况
	public boolean isMultiTalkReady();
			
	// 8.反初始化
	public boolean unInitEngine();
	
	// 9.授权
	public int reqAuth(String rawMessage);
}
