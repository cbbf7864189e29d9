/*
 * Robolectric tests for SDK services: daily check-in day rules, the channel game config and server
 * time from Bmob, a native reward call, and application exit.
 */
package com.velrorio.j.sdk;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.os.Process;

import cn.bmob.v3.BmobObject;

import com.velrorio.j.sdk.bmob.BmobDataManager;
import com.velrorio.j.sdk.bmob.bean.GameConfig;
import com.velrorio.j.sdk.dailycheckin.DailyCheckInManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Calendar;

import test.activity.TestNative;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	/**
	 * Each test starts from SdkTestSupport's newProcess and freshBmob setup.
	 */
	@Before
	public void setUp() {
		newProcess();
		freshBmob();
	}

	@Test
	public void dailyCheckInFollowsCalendarDaysAndCyclesItsCount() {
		startSdk();
		DailyCheckInManager checkIn = DailyCheckInManager.getInstance();
		// After startSdk, the check-in server time must be within a minute of the current clock.
		assertTrue(Math.abs(System.currentTimeMillis() - checkIn.getServerTime()) < 60000);
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.DECEMBER, 5, 23, 50);
		assertTrue(checkIn.canTodayCheckin(day.getTimeInMillis()));
		checkIn.checkinSucceed(day.getTimeInMillis());
		// Once the 23:50 check-in is done, 23:59 on the same day is refused while 00:10 the next
		// day is allowed, so days follow the calendar rather than a 24-hour span.
		day.set(Calendar.HOUR_OF_DAY, 23);
		day.set(Calendar.MINUTE, 59);
		assertFalse(checkIn.canTodayCheckin(day.getTimeInMillis()));
		day.set(2026, Calendar.DECEMBER, 6, 0, 10);
		assertTrue(checkIn.canTodayCheckin(day.getTimeInMillis()));
		// Six more check-ins on one day are accepted without a day check and bring the count
		// around to 0; the day stays taken until clearCheckTime.
		for (int i = 2; i <= 7; i++) {
			checkIn.checkinSucceed(day.getTimeInMillis());
		}
		assertEquals("seven check-ins go 1..6 then back to 0", 0, checkIn.getCheckCount());
		assertFalse(checkIn.canTodayCheckin(day.getTimeInMillis()));
		checkIn.clearCheckTime();
		assertTrue(checkIn.canTodayCheckin(day.getTimeInMillis()));
	}

	@Test
	public void gameConfigOfTheChannelAndServerTime() {
		GameConfig config = new GameConfig();
		config.setChannel("moren_demo");
		save(config);
		startSdk();
		final Object[] answer = new Object[2];
		BmobDataManager.RequestDataListener listener = new BmobDataManager.RequestDataListener() {
			@Override
			public void onDataSucceed(BmobObject bean) {
				answer[0] = bean;
			}

			@Override
			public void onDataFailed() {
				answer[0] = "failed";
			}
		};
		BmobDataManager.getInstance().requestGameConfig(listener);
		idle(0);
		// The config saved for moren_demo comes back; after the channel meta-data changes and
		// initOther reruns, no config matches and the failure path runs.
		assertEquals(config.getObjectId(), ((GameConfig) answer[0]).getObjectId());
		metaData("com.velrorio.channel", "other_channel");
		MorenSDK.getInstance().initOther();
		BmobDataManager.getInstance().requestGameConfig(listener);
		idle(0);
		assertEquals("failed", answer[0]);

		BmobDataManager.getInstance().getBmobServerTime(new BmobDataManager.RequesTimeListener() {
			@Override
			public void onDataSucceed(long time) {
				answer[1] = time;
			}

			@Override
			public void onDataFailed() {
			}
		});
		idle(0);
		// Server time is compared in seconds, so the millisecond clock is divided by 1000.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - (Long) answer[1]) < 60);
	}

	@Test
	public void rewardHookReachesTheGamesNativeLibrary() {
		// Passes if the library named by the game.native.lib property loads and the reward call
		// returns without throwing.
		System.load(System.getProperty("game.native.lib"));
		new TestNative().onRewardedVideoCompleted();
	}

	@Test
	public void quitApplicationEndsTheProcess() {
		startSdk();
		MorenSDK.getInstance().quitApplication();
		// Robolectric's ShadowProcess records the kill of the test's own process id.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
