/*
 * Holds application identifier constants for the two voice services.
 */
package com.tencent.multitalk;

public class MultiTalkInfo {
	
	public static final String QAV_APP_ID = "";
	public static final String QAV_UID_TYPE = "";
	
	public static final String WXC_APP_ID = "";

}
