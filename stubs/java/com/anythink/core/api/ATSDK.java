package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: init marks this
 * application initialised, and its ad objects fill only after that.
 */
public class ATSDK {
	private static final String TAG = "ATSDK";
	private static Context sApplicationContext;

	public static void setNetworkLogDebug(boolean debug) {
		Log.i(TAG, "network log debug = " + debug);
	}

	public static void integrationChecking(Context context) {
		Log.i(TAG, "integration checking: stand-in, nothing to check");
	}

	public static void init(Context context, String appId, String appKey) {
		Log.i(TAG, "init appId = " + appId);
		sApplicationContext = context.getApplicationContext();
	}

	public static boolean isInitialized(Context context) {
		return sApplicationContext != null && sApplicationContext == context.getApplicationContext();
	}
}
