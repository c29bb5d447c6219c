/*
 * Hosts the Unity player inside a native activity and exposes plain public methods that game
 * scripts call for platform services: local notifications, payment, voice chat, brightness,
 * storage and memory figures, and APK install. onCreate reads test flags from launch extras,
 * builds the UnityPlayer and resolves this app's process id, which getProcessMemInfo later relies
 * on. All touch, key and motion input is swallowed until CSharpEnableInput is called. Payment and
 * brightness requests are posted to handlers built with the activity, so their work runs on the
 * main thread's looper rather than on the caller's thread.
 */
package com.tencent.WeFire;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;

import com.beetalk.sdk.GGPlatform;
import com.beetalk.sdk.SDKConstants;
import com.ixtefen.game.kmailfeedback.MailComposeViewPlugin;
import com.ixtefen.gmsdkwrap.GMSDKUtility;
import com.ixtefen.gmsdkwrap.GMSDKWrapper;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.tencent.multitalk.IMultiTalkWrapper;
import com.tencent.multitalk.MultiTalkAPI;
import com.tencent.multitalk.MultiTalkInitErrType;
import com.tencent.multitalk.MultiTalkSdkType;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity lifecycle, focus and configuration events are forwarded to mUnityPlayer, and activity
 * results are routed to the login, payment or mail plugins.
 */
public class UnityPlayerNativeActivity extends NativeActivity {
	
	public static final String TAG = "";
	
	/**
	 * Set to the newest instance in onCreate so static callers can reach the activity; it is never
	 * cleared in the code shown.
	 */
	public static UnityPlayerNativeActivity Instance = null;
	
	protected UnityPlayer			mUnityPlayer;
	protected NotificationManager	mNotificationManager;
	/**
	 * Request code for the next scheduled notification alarm; it grows by one per alarm and goes
	 * back to zero after the clear.
	 */
	protected int 					mLocalNotifySeq = 0;
	/**
	 * Starts false, so every dispatch and on-event override below returns true and drops the event
	 * until CSharpEnableInput flips it.
	 */
	protected boolean				bEnableInput = false;
	protected boolean				bEnableAutoTest = false;
	protected boolean				bEnableProfile = false;
	protected String				sAutoTestParams = "";
	
	/**
	 * -2 means the process lookup has not run yet, and -1 means the lookup ran but failed;
	 * getProcessMemInfo reports 0 for either negative value.
	 */
	protected int					mUnityPlayerPID = -2;

	/**
	 * Launch extras are read as strings and parsed with Boolean.parseBoolean, so any value other
	 * than a case-insensitive "true" leaves the flag false. Window features are requested before
	 * super.onCreate and before any content is set, because they cannot be added afterwards.
	 */
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		Log.w(TAG, "MainActivity onCreate");
		Instance = this;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			if(bundle.containsKey("enableAutoTest") == true)
			{
				bEnableAutoTest = Boolean.parseBoolean(bundle.getString("enableAutoTest"));
			}
			if(bundle.containsKey("enableProfile") == true)
			{
				bEnableProfile = Boolean.parseBoolean(bundle.getString("enableProfile"));
			}
			if(bundle.containsKey("autoTestParams") == true)
			{
				sAutoTestParams = bundle.getString("autoTestParams");
			}
		}
		
		//Request the title bar to be hidden
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		// Passing null stops NativeActivity from claiming the window surface for itself, leaving
		// it to the UnityPlayer view added below.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

		getWindow().setFormat(PixelFormat.RGBX_8888);
				
		// The player is created before the status-bar check because that check reads the player's
		// settings; when the hide_status_bar key is absent it defaults to true.
		mUnityPlayer = new UnityPlayer(this);
		
		//Hide the status bar if the meta is set to hide
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
						
		// Runs after setContentView, so the wrapper starts with the player already on screen.
		GMSDKWrapper.init(this);
		// Index 0 of the returned pair is the pid; it stays -1 when no running process matches the
		// package's process name.
		mUnityPlayerPID = getPidByPackageName(getPackageName())[0];
	}

	@Override public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	
	/**
	 * One-way switch: nothing in this class sets bEnableInput back to false.
	 */
	public void CSharpEnableInput()
	{
		bEnableInput = true;
		return;
	}
	
	/**
	 * Each of these overrides returns true while input is disabled, which marks the event as
	 * handled so neither the view tree nor the player sees it.
	 */
	@Override public boolean dispatchGenericMotionEvent(MotionEvent ev)			{ return !bEnableInput ? true : super.dispatchGenericMotionEvent(ev); }
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(!bEnableInput) return true;
		
		// ACTION_MULTIPLE events, such as a batch of repeated keys or a character string, go
		// straight to the player instead of through normal dispatch.
		if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}
	@Override public boolean dispatchKeyShortcutEvent(KeyEvent event)			{ return !bEnableInput ? true : super.dispatchKeyShortcutEvent(event); }
	@Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return !bEnableInput ? true : super.dispatchPopulateAccessibilityEvent(event); }
	@Override public boolean dispatchTouchEvent(MotionEvent ev)					{ return !bEnableInput ? true : super.dispatchTouchEvent(ev); }
	@Override public boolean dispatchTrackballEvent(MotionEvent ev)				{ return !bEnableInput ? true : super.dispatchTrackballEvent(ev); }
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)				{ return !bEnableInput ? true : mUnityPlayer.injectEvent(event); }
	/**
	 * Volume keys are sent to the voice SDK as broadcasts only when its type is WX and it reports
	 * ready. In every other case, including all keys besides volume, the event is injected into
	 * the player.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)				
	{
		if(!bEnableInput) return true;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
			if( (MultiTalkAPI.getMultiTalkType()==MultiTalkSdkType.WX)&&(MultiTalkAPI.getInstance().isMultiTalkReady()) )
			{
				Intent mIntent=new Intent (MultiTalkAPI.BroadcastKeyCodeVolume_Up); 
				this.sendBroadcast(mIntent);
				// Returning true here means the player never receives this volume press.
				return true;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if( (MultiTalkAPI.getMultiTalkType()==MultiTalkSdkType.WX)&&(MultiTalkAPI.getInstance().isMultiTalkReady()) )
			{
				Intent mIntent=new Intent (MultiTalkAPI.BroadcastKeyCodeVolume_Down); 
				this.sendBroadcast(mIntent);
				return true;
			}
			break;
		}
		
		return  mUnityPlayer.injectEvent(event);	
	}
	@Override public boolean onTouchEvent (MotionEvent event)					{ return !bEnableInput ? true : mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)			{ return !bEnableInput ? true : mUnityPlayer.injectEvent(event); }


	@Override protected void onStart()
	{
		super.onStart();
		// The notification manager is fetched here rather than in onCreate, so XGLocalNotification
		// does nothing until the activity has started once.
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	}
	@Override protected void onStop() 		{ super.onStop(); }
	/**
	 * The player quits before the activity's own teardown.
	 */
	@Override protected void onDestroy() 	{ mUnityPlayer.quit(); super.onDestroy();}
	/**
	 * On pause the activity pauses before the player; on resume the order is reversed, so the
	 * player always runs inside the activity's resumed window.
	 */
	@Override protected void onPause() 		{ super.onPause(); mUnityPlayer.pause();}
	@Override protected void onResume() 	{ super.onResume(); mUnityPlayer.resume();}
	
	@Override protected void onNewIntent(Intent intent)
	{
		// Keep the latest intent so that getIntent() returns it.
		super.onNewIntent(intent);
		this.setIntent(intent);
	}

	/**
	 * Login, Facebook and bind request codes go to GGPlatform, and the payment code goes to the
	 * payment platform. Every other code, including unknown ones, falls through to the mail
	 * compose plugin.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GMSDKUtility.logInfo("UnityPlayerNativeActivity", "onActivityResult", "requestCode = " + requestCode + ", resultCode = " + resultCode);
		if(requestCode == GMSDKUtility.OBTAIN_LOGIN_SESSION_REQUEST_CODE
	            || requestCode == SDKConstants.DEFAULT_ACTIVITY_FACEBOOK_REQUEST_CODE
	            || requestCode == SDKConstants.OBTAIN_BIND_SESSION_REQUEST_CODE) {
			GMSDKUtility.logInfo("UnityPlayerNativeActivity", "onActivityResult", "handle login session");
			GGPlatform.handleActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data);
		} else if ( requestCode == GMSDKUtility.PAYMENT_REQUEST_ID ) {
			GMSDKUtility.logInfo("UnityPlayerNativeActivity", "onActivityResult", "request = PAYMENT_REQUEST_ID");
			GGAndroidPaymentPlatform.onActivityResult(data);
		} else {
			MailComposeViewPlugin.Instance().onActivityResult(requestCode, resultCode, data);
		}
	}
	
	//==============================================================================================
	// local notification
	//==============================================================================================
    public void XGClearLocalNotifications() {
    	// Alarms are matched by request code and intent target, not by extras. The loop therefore
    	// rebuilds a PendingIntent for each code and cancels it; for example, with mLocalNotifySeq
    	// at 3 it still cancels codes 0 to 49, and with 70 it cancels 0 to 69.
    	Log.i(TAG,"XGClearLocalNotifications");
    	Intent intent = new Intent(this, PushReceiver.class);
    	AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
    	
    	for(int i = 0; i < Math.max(50, mLocalNotifySeq) ; i++){
    		PendingIntent sender = PendingIntent.getBroadcast(this,i,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		am.cancel(sender);
    	}
    	
    	// Resetting the counter lets later notifications reuse codes starting from 0.
    	mLocalNotifySeq = 0;
    }
    
    public void XGLocalNotification(String localNotificationInfo) {
    	// Expects JSON with string fields title, content and date. A missing field or malformed
    	// JSON logs an error and schedules nothing.
    	if( mNotificationManager != null)
    	{
        	String title = null;
        	String content = null;
        	String dateStr = null;
    		try{
    			JSONObject json = new JSONObject(localNotificationInfo);
    			title = json.getString("title");
    			content = json.getString("content");
    			dateStr = json.getString("date");
    		} catch(JSONException exception){
    			Log.e(TAG,"XGLocalNotification Json Error");
    			return;
    		}
    		
    		Date inworldTime = new Date();
    		// The date must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
    		// zone. Text that does not parse aborts without scheduling.
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		try {
				inworldTime = formater.parse(dateStr);
			} catch (ParseException e) {
				Log.e(TAG,"XGLocalNotification DateStr to Date failed");
				return;
			}
    		
    		// The Calendar round-trip gives the same epoch milliseconds as inworldTime.getTime();
    		// the value is logged next to the current time for comparison.
    		Calendar c = Calendar.getInstance(); 
    		c.setTime(inworldTime);
    		long when = c.getTimeInMillis();
    		Log.i(TAG,"XGLocalNotification" + " cur:  " + System.currentTimeMillis() + "    want: " + when );
    		
    		Intent intent = new Intent(this,PushReceiver.class);
    		intent.putExtra("title", title);
    		intent.putExtra("content", content);
    		// The post-increment gives each alarm its own request code, so a new alarm does not
    		// overwrite an earlier one. FLAG_UPDATE_CURRENT only replaces extras if a code is
    		// reused after a clear.
    		PendingIntent sender = PendingIntent.getBroadcast(this, mLocalNotifySeq++,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
    		// RTC_WAKEUP fires at wall-clock time even if the device is asleep. A time already in
    		// the past makes the alarm fire right away.
    		am.set(AlarmManager.RTC_WAKEUP, when, sender);
    	}
    }

	
	//==============================================================================================
	// Payment
	//==============================================================================================
	private static final int PAY_SDK		= 3;
	/**
	 * Message codes for MSDKHandler; PAY_SDK is 3 and GET_MP_INFO is 4.
	 */
	private static final int GET_MP_INFO			= 4;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it runs
     * messages on the main looper. Codes it does not know are ignored.
     */
    Handler MSDKHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what)
        	{
        		case PAY_SDK:
        			// Only arg0 from the bundle reaches the purchase call.
        			GMSDKWrapper.GBuyItem(msg.getData().getString("arg0"));
        			return;
        		case GET_MP_INFO:
        			GMSDKWrapper.GGetRebateOptions();
        			return;
        	}
        }
    };
    
    /**
     * Packs the arguments into a Bundle and returns at once. The purchase itself starts later on
     * the handler's thread, so callers get no result from here.
     */
    public void OpenPayView(int type, int ePlatFormID, String access_token, String extArg0, String extArg1, String extArg2)
    {
    	Message msg = new Message();
    	msg.what = PAY_SDK;
    	Bundle bd = new Bundle();
    	bd.putInt("type", type);
    	bd.putInt("envType", ePlatFormID);
    	bd.putString("zoneId", access_token);
    	bd.putString("arg0", extArg0);
    	bd.putString("arg1", extArg1);
    	bd.putString("arg2", extArg2);
    	msg.setData(bd);
    	MSDKHandler.sendMessage(msg);
    }
    
    /**
     * Queues the rebate-options request on the main thread, in the same asynchronous way as
     * OpenPayView.
     */
    public void GetMpInfo(String serverId, int ePlatform)
    {
    	Message msg = new Message();
    	msg.what = GET_MP_INFO;
    	Bundle bd = new Bundle();
    	bd.putString("zoneId", serverId);
    	bd.putInt("envType", ePlatform);
    	msg.setData(bd);
    	MSDKHandler.sendMessage(msg);
    }
    
    
    //==============================================================================================
 	// Android Util
 	//==============================================================================================    
    public boolean isFileExist(String sFilePath) {
		// True only for an existing regular file; directories and missing paths give false.
		File file = new File(sFilePath);
		if(file.exists() && file.isFile()) {
			return true;
		}

		return false;
	}
	
	/**
	 * Returns 0 when the installer activity was started, -1 for an empty, null or missing path, -2
	 * when a chmod fails or is interrupted, and -3 when no activity handles APK files.
	 */
	public int installAPK(String sFilePath) {
		if(sFilePath == null || sFilePath.length() == 0 || !isFileExist(sFilePath))
			return -1;
		
		File file = new File(sFilePath);
		
		// Files under external storage skip the chmod step. Any other path has the file and each
		// parent made world-readable, so the separate installer process can read the APK.
		if(!sFilePath.startsWith(Environment.getExternalStorageDirectory().getPath())) {
			String packageRootPath = getFilesDir().getPath();
			String cmd = "";
			String currentPath = file.getAbsolutePath();
			// Walks up one directory at a time and stops on reaching getFilesDir or the filesystem
			// root, where getParent returns null. For <files>/upd/x.apk it changes x.apk, then
			// upd, then stops.
			while(currentPath != null && !packageRootPath.equals(currentPath)) {
				try { 
					cmd = "chmod 755 " + currentPath;
					Process chmod = Runtime.getRuntime().exec(cmd);
					chmod.waitFor();
					chmod.destroy();
					currentPath = (new File(currentPath)).getParent();
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
					return -2;
				}
			}
		}
		
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return -3;
		}
		
		return 0;
	}
	
	/**
	 * Returns a JSON string with VersionName and VersionCode; if the package lookup fails the
	 * result is just {}.
	 */
	public String GetLocalUtilInfo() {
		JSONObject json = new JSONObject();
		
		try {
			PackageInfo packageInfo = 
					getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			try {
				json.put("VersionName", packageInfo.versionName);
				json.put("VersionCode", packageInfo.versionCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (NameNotFoundException e) {
			Log.e(getClass().getSimpleName(), "Name not found", e);
		}
		
		return json.toString();
	}
	
	public long GetFreeSDCardSize() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(sdcardDir.getPath());
		long blockSize = 0;
		long blockCount = 0;
		// Below API 18 only the int-returning StatFs getters exist; the long variants are used
		// from that level on.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = statFs.getBlockSize();
			blockCount = statFs.getAvailableBlocks();
		} else {
			blockSize = statFs.getBlockSizeLong();
			blockCount = statFs.getAvailableBlocksLong();
		}
		// Available bytes on external storage, for example 4096-byte blocks times 1000 free blocks
		// gives 4,096,000.
		return blockSize * blockCount;
	}
	
	public long GetFreeMemory() {
		MemoryInfo mi = new MemoryInfo();
		ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// System-wide available RAM in bytes, not this process's use.
		return mi.availMem;
	}
	
	/**
	 * The download is queued with the system DownloadManager and this method returns without
	 * waiting; the enqueue id is not kept.
	 */
	public void DownloadInSys(String downloadUrl) {
		DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(downloadUrl);
		Request request = new Request(uri);
		request.setTitle("");
		request.setDescription("");
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved under a fixed name in the app's external files directory root, since the type
		// argument is null.
		request.setDestinationInExternalFilesDir(this, null, "WeFire_Special.apk");
		downloadManager.enqueue(request);
	}
	
	/**
	 * Total PSS in kilobytes for the process found at startup, or 0 when the pid was never
	 * resolved or the system returns no entry.
	 */
	public int getProcessMemInfo(){	
		int nTotalPss = 0;
		if(mUnityPlayerPID >= 0){
			int[] myMpid = new int[] {mUnityPlayerPID};
			ActivityManager mAm = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			Debug.MemoryInfo[] memoryInfoArray = mAm.getProcessMemoryInfo(myMpid);
			if( memoryInfoArray.length > 0 )
			{
				Debug.MemoryInfo pidMemoryInfo = memoryInfoArray[0];
				nTotalPss = pidMemoryInfo.getTotalPss();
			}
		}
		
		return nTotalPss;
	}

	/**
	 * Returns {pid, uid}, both -1 when no running process matches or when any exception occurs
	 * during the lookup.
	 */
	private int[] getPidByPackageName(String packageNameStr){
		int [] resultArr = {-1,-1}; //0: pid, 1:uid
		try{
			String processName = getProcessNameByPackageName(packageNameStr);
			ActivityManager mAm = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mAm.getRunningAppProcesses();
			for(ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos){
		        // Compares against the manifest process name rather than the package name, because
		        // the two can differ. A null name from a failed lookup matches nothing here.
		        if(info.processName.equals(processName)){
		        	resultArr[0] = info.pid;
		        	resultArr[1] = info.uid;
		        	break;
		        }
			}
		}catch(Exception e){
			Log.e(TAG,"getPidByPackageNameException : " + e.toString());
		}
		return resultArr;
	}
	
	/**
	 * Returns null after logging when the package is not found.
	 */
	private String getProcessNameByPackageName(String packageNameStr){
		PackageManager pManager = getPackageManager();
		String processName = null; 
		try {    
			processName = pManager.getApplicationInfo(packageNameStr, 0).processName;  
			}catch (Exception e) {  
			Log.e(TAG,e.toString() + "name is:" + packageNameStr);  
		}
		return processName;
	}
	//==============================================================================================
	// multi-talk functions
	//==============================================================================================
	
	private IMultiTalkWrapper getMultiTalkInstance(){
		// Initialises the voice SDK lazily with the application context on first use. A failed
		// init returns null, and every public voice method checks for that.
		if(MultiTalkAPI.needInit() == true)
		{
			boolean ret = MultiTalkAPI.init(this.getApplicationContext());
			if(ret == false){
				Log.e(TAG,"getMultiTalkInstance WXMultiTalkWrapper.init error");
				return null;
			}
		}
		
		return MultiTalkAPI.getInstance();
	}
	
	/**
	 * type is an index into MultiTalkSdkType in declaration order; values at or above the count
	 * are logged and ignored.
	 */
	public void SetMultiTalkType(int type){
		MultiTalkSdkType[] typeArr = MultiTalkSdkType.values();
		if(type >= typeArr.length){
			Log.e(TAG,"SetMultiTalkType multiTalkType >= types.length, multiTalkType:" + type);
			return;
		}
		MultiTalkAPI.SetMultiTalkType(typeArr[type]);
	}
	
	/**
	 * Returns the Fail ordinal for an empty or null client id or when the SDK cannot start;
	 * otherwise it returns what initEngine returns.
	 */
	public int InitMultiTalk(String clientID){
		if( (null == clientID)||("".equals(clientID)) ){
			Log.e(TAG,"InitMultiTalk null == clientID");
			return MultiTalkInitErrType.MultiTalkInitErrTypeFail.ordinal();
		}
		
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			return MultiTalkInitErrType.MultiTalkInitErrTypeFail.ordinal();
		}
		Log.i(TAG,"InitMultiTalk");
		return instance.initEngine(clientID);
	}
	
	/**
	 * Same guards and return rules as InitMultiTalk, applied to the auth request code.
	 */
	public int AuthMultiTalk(String reqCode ){
		if( (null == reqCode)||("".equals(reqCode)) ){
			Log.e(TAG,"AuthMultiTalk null == reqCode");
			return MultiTalkInitErrType.MultiTalkInitErrTypeFail.ordinal();
		}
		
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"AuthMultiTalk null == WXMultiTalkWrapper.getInstance");
			return MultiTalkInitErrType.MultiTalkInitErrTypeFail.ordinal();
		}
		
		Log.i(TAG,"AuthMultiTalk");
		return instance.reqAuth(reqCode);
	}
	
	/**
	 * Calls unInit directly without creating the instance first.
	 */
	public boolean UnInitMultiTalk(){
		return MultiTalkAPI.unInit(this.getApplicationContext());
	}
	
	/**
	 * Returns false without touching the SDK when roomID is null or empty.
	 */
	public boolean EnterMultiTalk(String roomID){
		if( (null == roomID)||roomID.equals("") ){
			Log.e(TAG,"EnterMultiTalk null == roomID");
			return false;
		}
		
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"EnterMultiTalk null == WXMultiTalkWrapper.getInstance");
			return false;
		}
		
		Log.i(TAG,"EnterMultiTalk");
		return instance.enterMultiTalk(roomID);
	}
	
	/**
	 * Lazy init also runs here, so calling exit before any init still starts the SDK.
	 */
	public boolean ExitMultiTalk(){
		
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"ExitMultiTalk null == WXMultiTalkWrapper.getInstance");
			return false;
		}
		
		return instance.exitMultiTalk();
	}
	
	/**
	 * Logs and does nothing when the SDK instance cannot be obtained.
	 */
	public void SetMultiTalkMute(boolean isMute){
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"SetMultiTalkMute null == WXMultiTalkWrapper.getInstance");
			return ;
		}
		
		instance.setMultiTalkMute(isMute);
	}
	
	/**
	 * Same guard as SetMultiTalkMute; the speaker flag is passed straight through to the SDK.
	 */
	public void SetMultiTalkSpeaker(boolean openSpeaker){
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"SetMultiTalkSpeaker null == WXMultiTalkWrapper.getInstance");
			return;
		}
		
		instance.setMultiTalkSpeaker(openSpeaker);
	}
	
	/**
	 * clientID is passed to the SDK without the empty check used by the other voice methods.
	 */
	public void SetClientMute( String clientID, boolean isMuted ){
		IMultiTalkWrapper instance = getMultiTalkInstance();
		if( null == instance){
			Log.e(TAG,"SetMultiTalkSpeaker null == WXMultiTalkWrapper.getInstance");
			return;
		}
		
		instance.setClientMute(clientID, isMuted);
	}
	
	/**
	 * Always false on this build.
	 */
	public boolean IsSimulatorRuntime(){
	   return false;
	}


	//ui handle
    Handler UtilHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
        	switch(msg.what)
            {
        		// Sets this window's brightness override. By the WindowManager convention, 0 to 1
        		// sets a level, and a negative value returns control to the system setting.
        		case UTIL_SET_BRIGHTNESS:
        		{
        			float val = msg.getData().getFloat("val");
            		
            		Window window = getWindow();
            		LayoutParams layoutpars = window.getAttributes();
            		layoutpars.screenBrightness = val;
            		window.setAttributes(layoutpars);
            		
            		return;
        		}
            }
        }
    };
    
    /**
     * A compile-time constant, so the handler above can use it in a case label even though it is
     * declared later.
     */
    private static final int UTIL_SET_BRIGHTNESS		= 1;
    
    /**
     * Returns at once; the window attributes change later on the main thread, where window changes
     * are expected.
     */
    public void SetBrightness(float val) {
    	Message msg = new Message();
		msg.what = UTIL_SET_BRIGHTNESS;
		Bundle bd = new Bundle();
		bd.putFloat("val", val);
		msg.setData(bd);	
		UtilHandler.sendMessage(msg);
    }
    
    /**
     * Reads the override directly. Right after SetBrightness it may still show the old value,
     * because the handler has not run yet.
     */
    public float GetBrightness() {
		Window window = getWindow();
		LayoutParams layoutpars = window.getAttributes();
		return layoutpars.screenBrightness;
    }
    
    /**
     * These getters return the launch-extra values captured in onCreate.
     */
    public boolean GetEnableAutoTest() {
    	return bEnableAutoTest;
    }
    public boolean GetEnableProfile() {
    	return bEnableProfile;
    }
    public String GetAutoTestParams() {
    	return sAutoTestParams;
    }
}
