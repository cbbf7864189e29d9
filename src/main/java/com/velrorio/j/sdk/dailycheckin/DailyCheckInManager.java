/*
 * Tracks daily check-ins in shared preferences. canTodayCheckin compares the stored last check-in
 * time with a given time by calendar day, and checkinSucceed stores the new time and advances a
 * counter that cycles through seven values. The server time field is held only in memory, starts
 * at 0, and is not stored.
 */
package com.velrorio.j.sdk.dailycheckin;

import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.tools.CommonTools;
import com.velrorio.j.sdk.tools.SharePreferenceTool;

import java.util.Calendar;

public class DailyCheckInManager {
	private static DailyCheckInManager instance;
	private long serverTime;


	private static final String LAST_CHECK_IN_TIME = "last_check_in_time";
	private static final String CHECK_IN_COUNT = "check_in_count";
	private static final int CHECK_IN_COUNT_MAX = 7;


	public static DailyCheckInManager getInstance() {
		if (instance == null) {
			instance = new DailyCheckInManager();
		}
		return instance;
	}

	/**
	 * Compares year, month and day in the device's default time zone, not elapsed time. A last
	 * check-in at 23:50 with nowTime at 00:10 the next day returns true after twenty minutes,
	 * while a nowTime on an earlier date than the stored one returns false.
	 */
	public boolean canTodayCheckin(long nowTime) {
		long lastTime = SharePreferenceTool.getLong(MorenSDK.getInstance().getAppContext(), LAST_CHECK_IN_TIME, 0);
		// A stored 0, either the default or what clearCheckTime writes, means no check-in yet.
		if (lastTime <= 0) {
			return true;
		}
		Calendar lastCheckinCalendar = Calendar.getInstance();
		lastCheckinCalendar.setTimeInMillis(lastTime);
		int lastcheckinYear = lastCheckinCalendar.get(Calendar.YEAR);
		int lastcheckinMonth = lastCheckinCalendar.get(Calendar.MONTH) + 1;
		int lastcheckinDay = lastCheckinCalendar.get(Calendar.DAY_OF_MONTH);

		CommonTools.LogError("Calendar最后签到日期, 时间:" + lastTime + "," + lastcheckinYear + "年" + lastcheckinMonth + "月" + lastcheckinDay + "日");

		Calendar nowCheckinCalendar = Calendar.getInstance();
		nowCheckinCalendar.setTimeInMillis(nowTime);
		int nowYear = nowCheckinCalendar.get(Calendar.YEAR);
		int nowMonth = nowCheckinCalendar.get(Calendar.MONTH) + 1;
		int nowDay = nowCheckinCalendar.get(Calendar.DAY_OF_MONTH);

		CommonTools.LogError("Calendar今天日期, 时间:" + nowTime + "," + nowYear + "年" + nowMonth + "月" + nowDay + "日");

		if(nowYear > lastcheckinYear){
			return true;
		}
		else if(nowYear == lastcheckinYear){
			if(nowMonth > lastcheckinMonth){
				return true;
			}
			else if(nowMonth == lastcheckinMonth){
				if(nowDay > lastcheckinDay){
					return true;
				}
				else{
					return false;
				}
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}

	public void checkinSucceed(long time) {
		SharePreferenceTool.putLong(MorenSDK.getInstance().getAppContext(), LAST_CHECK_IN_TIME, time);

		int nowCount = SharePreferenceTool.getInt(MorenSDK.getInstance().getAppContext(), CHECK_IN_COUNT, 0);
		// The count runs 0 to 6: from 0 the first check-in gives 1, the sixth gives 6, and the
		// seventh wraps back to 0.
		if (nowCount >= CHECK_IN_COUNT_MAX - 1) {
			nowCount = 0;
		} else {
			nowCount = nowCount + 1;
		}
		SharePreferenceTool.putInt(MorenSDK.getInstance().getAppContext(), CHECK_IN_COUNT, nowCount);
	}

	/**
	 * Resets only the time, so today's check-in is allowed again while the cycle count stays as it
	 * was.
	 */
	public void clearCheckTime() {
		SharePreferenceTool.putLong(MorenSDK.getInstance().getAppContext(), LAST_CHECK_IN_TIME, 0);
	}

	public int getCheckCount() {
		return SharePreferenceTool.getInt(MorenSDK.getInstance().getAppContext(), CHECK_IN_COUNT, 0);
	}

	public void setServerTime(long time) {
		serverTime = time;
	}

	public long getServerTime() {
		return serverTime;
	}

}
