/*
 * Static holder that selects and keeps one voice engine. Callers set the type with
 * SetMultiTalkType, then call init to build the matching wrapper. They fetch it with getInstance,
 * and unInit clears it. unInit also resets the type to None, so the type must be set again before
 * the next init.
 */
package com.tencent.multitalk;

import android.content.Context;

public class MultiTalkAPI {
	// 语音SDK类型
	public static void SetMultiTalkType(MultiTalkSdkType type) {
		// A type change after init has no effect on the existing instance until unInit clears it.
		mSdkType = type; 
	}
	
	public static MultiTalkSdkType getMultiTalkType() {
		return mSdkType;
	}
	
	
	// 获取语音单例interface
	public static IMultiTalkWrapper getInstance() {
		return sInstance;
	}
	
	// 单例是否需要初始化
	public static boolean needInit()
	{
		if (null == sInstance)
			return true;
		else
			return false;
	}
	
	// 初始化单例语音类
	public static boolean init(Context context)
	{
		// Creates the voice engine of the current type; false for None.
		if (null == sInstance) {

			// None, or any unlisted type, leaves sInstance null, so init returns false.
			switch (mSdkType) {
			case WX:
				sInstance = new WXMultiTalkWrapper();
				break;
			case QQ:
				sInstance = new QQMultiTalkWrapper();
				break;
			case None:
			default:
				break;
			}
		}
		
		if (null == sInstance)
			return false;
		else 
			return true;
	}
	
	/**
	 * Only drops the reference; it calls neither exitMultiTalk nor unInitEngine on the wrapper, so
	 * callers must do that first. It returns true even when nothing was set.
	 */
	public static boolean unInit(Context context) 
	{	
		if (null != sInstance) {
			sInstance = null;
			mSdkType = MultiTalkSdkType.None;
		}
		return true;
	}
	
	//---------------------Member Data---------------------
	private static final String TAG = "MultiTalkAPI";
	
	private static IMultiTalkWrapper sInstance = null;
	
	private static MultiTalkSdkType mSdkType = MultiTalkSdkType.None;
	
	public static final String BroadcastKeyCodeVolume_Up = "MultiTalkAPI_KEYCODE_VOLUME_UP";
	public static final String BroadcastKeyCodeVolume_Down = "MultiTalkAPI_KEYCODE_VOLUME_DOWN";
}
