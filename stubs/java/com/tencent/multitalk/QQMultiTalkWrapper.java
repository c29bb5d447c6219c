// Stand-in for the QQ voice SDK (a voice server and a microphone are not rebuilt here): the same
// plain state as the WX stand-in.
package com.tencent.multitalk;

public class QQMultiTalkWrapper extends WXMultiTalkWrapper {
}
