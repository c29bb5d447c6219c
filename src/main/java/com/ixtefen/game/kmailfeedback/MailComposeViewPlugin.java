/*
 * Lets Unity script code open the device's mail composer with a recipient, subject, body and file
 * attachments, and check beforehand whether any mail app can handle it. The static show method
 * stores the Unity object and method names on the single shared instance, then launches a chooser
 * with request code 10. When the host forwards the activity result to onActivityResult, that
 * instance reports back to Unity using the stored names.
 */
package com.ixtefen.game.kmailfeedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailComposeViewPlugin {
	
	/**
	 * Unity target object and method for the completion message; a null argument to show keeps the
	 * value from the previous call.
	 */
	private String mCallback = "";
	private String mMethod = "";
	
	public static int canSendMail()
    {
        return isMailClientInstalled() ? 1 : 0;
    }
	
	private static MailComposeViewPlugin _instance = new MailComposeViewPlugin(); 
	public static MailComposeViewPlugin Instance() { return _instance; }
	private MailComposeViewPlugin()
	{
	}
	
	public static int _MailComposeViewPlugin_Show(
					final String mailto, 
					final String subject, 
					final String body, 
					int isHTML, 
					final String[] attachPathList,
					int attachCount,
					final String callBack, 
					final String method)
	{
		Log.d("------------start", "MailComposeViewPlugin::_MailComposeViewPlugin_Show");
		
		if(callBack != null)
			Instance().mCallback = callBack;
		
		if(method != null)
			Instance().mMethod = method;
		
		Log.d("------------", "MailComposeViewPlugin::_MailComposeViewPlugin_Show");
		
		Intent i = new Intent();
		Log.d("MailComposeViewPlugin", "new Intent");
		i.setAction(Intent.ACTION_SEND_MULTIPLE);
		
		// The single recipient is wrapped in an array because EXTRA_EMAIL expects a String array.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_TEXT	, body);
		
		ArrayList<Uri> uris = new ArrayList<Uri>();
        // Each path becomes a file: URI; the array is iterated directly, so it must be non-null.
        for (String filePath : attachPathList) {
        	  Log.d("MailComposeViewPlugin","attach file[" + filePath + "]");
        	  File fileIn = new File(filePath);
        	  Uri u = Uri.fromFile(fileIn);
        	  uris.add(u);
        	}
        
          // Puts the "uris" ArrayList into the Intent as an extra.
          i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	  
          
		Intent chooserIntent =  Intent.createChooser(i, UnityPlayer.currentActivity.getText(R.string.mailfeedback_tips_title));
		// Request code 10 must match the check in onActivityResult, or Unity never gets the
		// completion message.
		UnityPlayer.currentActivity.startActivityForResult(chooserIntent,10);

		return 1;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reports "Sent" for request code 10 whatever resultCode is.
		if(10 == requestCode)
		{
			
			UnityPlayer.UnitySendMessage(mCallback, mMethod, "Sent");
		}

	}
	
	public static boolean isMailClientInstalled() {
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		
		Context context = UnityPlayer.currentActivity;
		PackageManager packageManager = context.getPackageManager();
		
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
		
		NfcManager  nfcManager = (NfcManager)UnityPlayer.currentActivity.getSystemService(Context.NFC_SERVICE);
		NfcAdapter adapter = nfcManager.getDefaultAdapter();
		boolean isNfcPhone = adapter!=null;
		
		// With an NFC adapter present, exactly one matching activity counts as no mail client: one
		// gives false and two give true; without NFC, any nonzero count gives true.
		if (isNfcPhone) {
			return activities.size() != 1;
		}
		
		return activities.size() != 0;
	}
	
}
