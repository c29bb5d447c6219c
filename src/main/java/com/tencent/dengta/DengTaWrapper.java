/*
 * Forwards each non-empty log line to GMSDKUtility.logInfo and keeps a rolling in-memory copy of
 * the most recent entries. UploadUserAction reports success without doing any work.
 */
package com.tencent.dengta;

import com.ixtefen.gmsdkwrap.GMSDKUtility;

public class DengTaWrapper {
	/**
	 * Counted in characters, since the limit is compared with StringBuffer.length(): 10240.
	 */
	static final int MAX_LEN = 10*1024;
	public static StringBuffer g_logBuffer = new StringBuffer();
    public static void dtLog(String logContent) {
    	if(null == logContent || logContent.length() == 0)
    		return ;
    	GMSDKUtility.logInfo("DengtaWrapper", "dtLog", logContent + " !!!!!!should be removed!");
    	
    	//只保留最新的MAX_LEN字节
    	g_logBuffer.append(logContent);
    	if(g_logBuffer.length() > MAX_LEN)
    	{
    		// Drops the oldest characters. For example, a buffer of 10300 loses its first 60 and
    		// keeps exactly 10240.
    		g_logBuffer.delete(0, g_logBuffer.length() - MAX_LEN);
    	}
    }
    
    public static boolean UploadUserAction(String eventName, boolean isSuccess, int elapse, int size, String params, boolean isRealTime) {
    	return true;
    }
    
}
