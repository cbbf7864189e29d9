/*
 * Static helpers shared by the SDK: toasts, logging, network and package queries, a locally stored
 * user id and name, resource lookup by name, runtime permissions, and immersive mode. init must
 * run first, because it saves the Context that most methods read and records the thread that
 * showTips treats as the UI thread. The user id and name are kept in the private "moren"
 * SharedPreferences file. MorenSDK supplies the current Activity used for permission checks.
 */
package com.velrorio.j.sdk.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velrorio.j.sdk.MorenSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 公用工具类
 */
public class CommonTools {
	
	public static final String TAG = "--Moren--";
	
	private static Context mContext;
	/**
	 * The Handler is created when the class loads, so it is bound to the looper of the thread that
	 * first touches CommonTools.
	 */
	private static final Handler mHandler = new Handler();
	public static Thread mUiThread;
	
	public static void init(Context context){
		mContext = context;
		mUiThread = Thread.currentThread();
	}
	
	/**
	 * 居底部中间的Toast弹出
	 * @param text
	 */
	public static void showTips(final String text){
		try {
			
			// A call from any thread other than the one recorded by init is posted to mHandler,
			// because a Toast must be shown from a looper thread.
			if(Thread.currentThread() != mUiThread){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
					}
				});
			}else{
				Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogError("showTips出错");
		}
	}
	
	public static void LogDebug(String info){
		Log.d(TAG, info);
	}
	public static void LogError(String info){
		Log.e(TAG, info);
	}
	public static void LogError(String TAG, String info){
		Log.e(TAG, info);
	}
	
	public static void LogStackTrace(String info) {
		LogStackTrace(TAG, info);
	}
	public static void LogStackTrace(String info, Exception re) {
		// fillInStackTrace replaces the exception's trace with the stack at this call before it is
		// logged at info level.
		re.fillInStackTrace();
		Log.i(TAG, info, re);
	}

	public static void LogStackTrace(String TAG, String info) {
		// The exception is never thrown; it only records the caller's stack so Log.i can print it.
		RuntimeException re = new RuntimeException();
		re.fillInStackTrace();
		Log.i(TAG, info, re);
	}
	
	/**
	 * 	判断网络连接是否已开，使用init时传入的Context
	 * @return 如果网络已开，返回true，否则false
	 */
	public static boolean isNetworkConnected(){
		// This returns false when init has not been called or when there is no active network.
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	public static String getAppName(){
		if(mContext == null){
			return "Can not get AppName";
		}
		String result = "";
		try{
			PackageManager packageManager = mContext.getPackageManager();
			result = String.valueOf(packageManager
					.getApplicationLabel(mContext.getApplicationInfo()));
			if (!TextUtils.isEmpty(result)) {
				return result;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return "Can not get AppName";
	}
	
	public static String getVersionName() {
		String versionName = ""; 
		try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This returns an empty string if the package lookup fails.
		return versionName ;
     } 
	
	public static long getVersionCode() {
		long versionCode = 0;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			LogStackTrace("getVersionCode", e);
		}
		// This returns 0 if the package lookup fails.
		return versionCode;
     } 
	
	
	/**
	 * 生成或者取得本地保存的用户id
	 * @return
	 */
	public static String generateUserId(){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("moren", Context.MODE_PRIVATE);
		String userId = mSharedPreferences.getString("userid", "");
		try {
			// An id is created only on the first call, and later calls return the saved value. A
			// 13-digit millisecond string loses its first two digits, leaving 11. A random number
			// from 0 to 998 is then appended, giving an id of 12 to 14 digits.
			if (TextUtils.isEmpty(userId)) {
				String strTime = "" + System.currentTimeMillis();
				strTime = strTime.substring(2, strTime.length());
				Random ran = new Random();
				int r = ran.nextInt(999);
				userId = strTime + r;
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putString("userid", userId);
				editor.commit();
			}
		} catch (Exception e) {
			// On failure this falls back to the full millisecond string, which is not saved, so
			// the next call may return a different id.
			userId = System.currentTimeMillis() + "";
		}
		return userId;
	}
	
	public static void saveUsername(String username){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("moren", Context.MODE_PRIVATE);
		try {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("username", username);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	public static String getUsername(){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences("moren", Context.MODE_PRIVATE);
		return mSharedPreferences.getString("username", "");
	}
	
	
	//利用封装好的方法获取资源ID
	public static int getResourceID(String resName, String s){
		int result = 0;
		try{
			String mPackageName = CommonTools.mContext.getPackageName();
			// getIdentifier returns 0 when no resource matches the name and type, for example "id"
			// or "layout".
			result = CommonTools.mContext.getResources().getIdentifier(resName, s, mPackageName);
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return result;
	}
	
	
	/**
	 * 适配Android6.0权限
	 * @param permissions
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void requestAppPermission(String[] permissions){
		List<String> lackedPermission = new ArrayList<String>();
		for(int i=0;i<permissions.length;i++){
			String perms = permissions[i];
			// Only permissions the current Activity has not been granted are collected.
			if (!(MorenSDK.getInstance().getCurActivity().checkSelfPermission(perms) == PackageManager.PERMISSION_GRANTED)) {
				lackedPermission.add(perms);
			}
		}
		
		String[] requestPermissions = new String[lackedPermission.size()];
		lackedPermission.toArray(requestPermissions);
		
		// 只有缺少权限时才发起申请
		if (requestPermissions.length > 0) {
			// The answer goes to the Activity's onRequestPermissionsResult with request code 1024.
			MorenSDK.getInstance().getCurActivity().requestPermissions(requestPermissions, 1024);
		}
	}
	
	/**
	 * 判断手机屏幕方向
	 * @param context
	 * @return
	 */
	public static boolean isScreenOriatationPortrait(Context context) { 
	    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT; 
	} 
	
	/**
	 * 隐藏底部虚拟按键
	 * @param activity
	 */
	public static void hideBottomUIMenu(final Activity activity) {
		try{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// API levels 12 to 18 can only hide the navigation bar. Lower levels are left
					// unchanged.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
						activity.getWindow().getDecorView()
								.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// for new api versions.
						View decorView = activity.getWindow().getDecorView();
						// IMMERSIVE_STICKY lets a swipe show the bars briefly, and they hide again
						// without resetting these flags.
						int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;  
						decorView.setSystemUiVisibility(uiOptions);
					}
				}
			});
		}
		catch(Exception e){
			LogError("hideBottomUIMenu error");
		}
	}
	
}
