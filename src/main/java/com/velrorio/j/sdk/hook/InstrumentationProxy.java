/*
 * Stands in for the framework Instrumentation it wraps: every overridden method forwards to mBase
 * with the same arguments and returns its result. The two callActivityOnCreate variants first
 * record the activity in MorenSDK, so that activity is already current while its onCreate runs and
 * for any later SDK call. Calls not overridden here run Instrumentation's own code rather than
 * mBase's.
 */
package com.velrorio.j.sdk.hook;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;

import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.tools.CommonTools;

/**
 * 代理原始Instrumentation, 所有调用交给原始对象; Activity创建时设为MorenSDK当前Activity
 */
public class InstrumentationProxy extends Instrumentation {
	/**
	 * The wrapped instance must be non-null, because every forwarding method calls it without a
	 * check.
	 */
	private final Instrumentation mBase;

	public InstrumentationProxy(Instrumentation base) {
		mBase = base;
	}

	/**
	 * Recording before delegating makes the activity current while its own onCreate runs; only
	 * this variant logs.
	 */
	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		CommonTools.LogError("InstrumentationProxy callActivityOnCreate " + activity);
		MorenSDK.getInstance().setCurActivity(activity);
		mBase.callActivityOnCreate(activity, icicle);
	}

	/**
	 * Variant for activities with persistent state; it records the activity the same way but does
	 * not log.
	 */
	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
		MorenSDK.getInstance().setCurActivity(activity);
		mBase.callActivityOnCreate(activity, icicle, persistentState);
	}

	/**
	 * Activity construction is left entirely to mBase, with the class loader and intent passed
	 * through unchanged.
	 */
	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		return mBase.newActivity(cl, className, intent);
	}

	@Override
	public void callApplicationOnCreate(Application app) {
		mBase.callApplicationOnCreate(app);
	}

	@Override
	public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
		mBase.callActivityOnPostCreate(activity, icicle);
	}

	@Override
	public void callActivityOnNewIntent(Activity activity, Intent intent) {
		mBase.callActivityOnNewIntent(activity, intent);
	}

	@Override
	public void callActivityOnStart(Activity activity) {
		mBase.callActivityOnStart(activity);
	}

	@Override
	public void callActivityOnRestart(Activity activity) {
		mBase.callActivityOnRestart(activity);
	}

	@Override
	public void callActivityOnResume(Activity activity) {
		mBase.callActivityOnResume(activity);
	}

	@Override
	public void callActivityOnPause(Activity activity) {
		mBase.callActivityOnPause(activity);
	}

	@Override
	public void callActivityOnUserLeaving(Activity activity) {
		mBase.callActivityOnUserLeaving(activity);
	}

	@Override
	public void callActivityOnStop(Activity activity) {
		mBase.callActivityOnStop(activity);
	}

	@Override
	public void callActivityOnDestroy(Activity activity) {
		// Destroyed activities are not cleared from MorenSDK here, so the current activity stays
		// set until another one is created.
		mBase.callActivityOnDestroy(activity);
	}

	@Override
	public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
		mBase.callActivityOnSaveInstanceState(activity, outState);
	}

	@Override
	public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		mBase.callActivityOnRestoreInstanceState(activity, savedInstanceState);
	}

	@Override
	public Context getContext() {
		return mBase.getContext();
	}

	@Override
	public Context getTargetContext() {
		return mBase.getTargetContext();
	}

	@Override
	public void finish(int resultCode, Bundle results) {
		mBase.finish(resultCode, results);
	}

	/**
	 * Activity starts also pass straight through, and the proxy neither inspects nor changes the
	 * intent or options.
	 */
	@Override
	public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
			Intent intent, int requestCode, Bundle options) {
		return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
	}
}
