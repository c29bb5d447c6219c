/*
 * Selects which wrapper MultiTalkAPI.init builds; None makes init return false.
 */
package com.tencent.multitalk;

public enum MultiTalkSdkType {
	None,
	WX,
	QQ,
}
