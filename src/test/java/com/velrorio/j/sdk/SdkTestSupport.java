package com.velrorio.j.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.velrorio.j.sdk.ad.AdConfig;
import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.bmob.bean.Ninja;
import com.velrorio.j.sdk.thirdchannel.ThirdChannelManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import test.activity.MainActivity;

/** Shared steps of the tests: settings, the SDK's start, the main looper and the stand-ins' logs. */
public class SdkTestSupport {

	/** Statics outlive a test in Robolectric's sandbox: each test starts as a new process would. */
	public static void newProcess() {
		MorenSDK.destroyInstance();
		MorenSDK.isPressHomeKey = false;
		AdConfig.defaultAdSetting();
		AdConfig.channelAdInCitys = "";
		AdManager.firstOnlyLoadVideoAd = false;
		AdManager.firstOnlyLoadFullScreenAd = false;
		ThirdChannelManager.third_channel_reflect_class = null;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Sets one manifest meta-data value, as the game's manifest would. */
	public static void metaData(String key, String value) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putString(key, value);
	}

	/** Gives this test its own Bmob application (its own tables), and returns its key. */
	public static String freshBmob() {
		String key = "key-" + UUID.randomUUID();
		metaData("com.velrorio.bmob_key", key);
		Bmob.initialize(app(), key);
		return key;
	}

	public static void save(BmobObject row) {
		row.save(new SaveListener() {
			@Override
			public void done(Object objectId, BmobException e) {
			}

			@Override
			public void done(Object objectId, Object e) {
			}
		});
		idle(0);
	}

	public static void update(BmobObject row) {
		row.update(row.getObjectId(), new UpdateListener() {
			@Override
			public void done(BmobException e) {
			}
		});
		idle(0);
	}

	public static Ninja ninja(boolean interstitalAdOn, boolean moOpen, long lastVersionCode, Long interval) {
		Ninja ninja = new Ninja();
		ninja.setChannel("moren_demo");
		ninja.setAdOn(true);
		ninja.setInterstitalAdOn(interstitalAdOn);
		ninja.setBannerAdOn(true);
		ninja.setSplashAdOn(true);
		ninja.setMoOpen(moOpen);
		ninja.setLastVersionCode(lastVersionCode);
		ninja.setRequestIntervelTime(interval);
		return ninja;
	}

	public static MainActivity startDemo() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The SDK's start without the demo's screen: init, initOther on a plain activity. */
	public static Activity startSdk() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MorenSDK.getInstance().setCurActivity(activity);
		MorenSDK.getInstance().init(app());
		MorenSDK.getInstance().initOther();
		return activity;
	}

	/** Asks for the remote ad config and counts initAdSucceed in the returned array. */
	public static int[] requestAdConfig() {
		final int[] succeeded = {0};
		MorenSDK.getInstance().requestAdCityLimitData(new AdManager.AdInitListener() {
			@Override
			public void initAdStart() {
			}

			@Override
			public void initAdSucceed() {
				succeeded[0]++;
			}
		});
		return succeeded;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds: answers from other threads land there. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
	}

	public static int events(String eventId) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (item.msg.equals("onEvent " + eventId) || item.msg.startsWith("onEvent " + eventId + " ")) {
				count++;
			}
		}
		return count;
	}

	public static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
