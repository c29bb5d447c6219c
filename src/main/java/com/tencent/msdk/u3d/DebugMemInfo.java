/*
 * Android debugging helpers called from Unity, all working through UnityPlayer.currentActivity.
 * One builds a memory report for this app's process. The other two show a toast or a dialog on the
 * UI thread.
 */
package com.tencent.msdk.u3d;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class DebugMemInfo
{

	// Returns the memory summary of the first process belonging to this package, or null.
	public static byte[] getmem_result(String tag)
	{
		// UnityPlayer.currentActivity must be set before this runs.
		ActivityManager iam = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfo = iam.getRunningAppProcesses();

		byte[] ret = null;
		for (ActivityManager.RunningAppProcessInfo ai : procInfo)
		{
			System.out.println(ai.processName + String.format(",pid = %d", ai.pid));
			// This is a substring match, so a process whose name contains the package name also
			// matches. The first such process in the list is used, and every process before it is
			// printed to stdout.
			if (ai.processName.indexOf(UnityPlayer.currentActivity.getPackageName()) != -1)
			{
				int pid = ai.pid;
				// One pid is passed, so the returned array has one entry, read as index 0 below.
				Debug.MemoryInfo[] self_mi = iam.getProcessMemoryInfo(new int[] { pid });
				StringBuffer strbuf = new StringBuffer();
				// PSS values are in kilobytes. The result looks like tag{\n dalvikPss:N\n
				// nativePss:N\n TotalPss:N}.
				strbuf.append("\n dalvikPss:" + self_mi[0].dalvikPss + "\n nativePss:" + self_mi[0].nativePss + "\n TotalPss:" + self_mi[0].getTotalPss());

				String content = tag + "{" + strbuf.toString() + "}";
				Log.w("getmem_result", content);
				// Encoded with the platform default charset; the loop stops at the first match.
				ret = content.getBytes();
				break;
			}
		}

		return ret;
	}

	public static void toastMemInfo(String content)
	{
		// Toasts must be shown from the UI thread, so the call is posted there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void ShowDialog(String mContent)
	{  
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {  
            
            @Override  
            public void run() {  
            	// Shows only the message with no buttons, so the user dismisses it by tapping
            	// outside or pressing back.
            	new AlertDialog.Builder(UnityPlayer.currentActivity).setMessage(mContent).show();
            }  
        }); 
      
    }
	
}
