/*
 * Result states for voice engine initialisation, including two authorisation states.
 */
package com.tencent.multitalk;

public enum MultiTalkInitErrType {
	MultiTalkInitErrTypeSuccess,
	MultiTalkInitErrTypeFail,
	MultiTalkInitErrTypeNeedAuth,
	MultiTalkInitErrTypeInAuth,
}
