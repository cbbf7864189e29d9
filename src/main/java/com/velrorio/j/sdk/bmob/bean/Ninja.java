/*
 * Holds one channel's remote switches as a Bmob table row. BmobDataManager.requestData queries
 * this table by channel and passes the first match to its listener. The boolean flags cover ad
 * types and other features; the boxed Number fields stay null unless set.
 */
package com.velrorio.j.sdk.bmob.bean;

import cn.bmob.v3.BmobObject;

public class Ninja extends BmobObject {
	
	private boolean adOn;
	private boolean splashAdOn;
	private boolean interstitalAdOn;
	private boolean bannerAdOn;
	private boolean onlyChannelAdOn;
	private boolean moOpen;
	/**
	 * Matched against the APK channel in requestData's where clause, so its value must equal that
	 * channel string exactly for the row to be found.
	 */
	private String channel;
	private String channelAdInCitys;
	/**
	 * Boxed Number rather than int, so a missing value stays null and callers must check it before
	 * calling intValue or similar.
	 */
	private Number lastVersionCode;
	private String extra;
	private Number requestIntervelTime;
	
	public boolean isMoOpen() {
		return moOpen;
	}

	public void setMoOpen(boolean moOpen) {
		this.moOpen = moOpen;
	}

	public boolean isSplashAdOn() {
		return splashAdOn;
	}

	public void setSplashAdOn(boolean splashAdOn) {
		this.splashAdOn = splashAdOn;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isAdOn() {
		return adOn;
	}

	public void setAdOn(boolean adOn) {
		this.adOn = adOn;
	}

	public String getChannelAdInCitys() {
		return channelAdInCitys;
	}

	public void setChannelAdInCitys(String channelAdInCitys) {
		this.channelAdInCitys = channelAdInCitys;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isOnlyChannelAdOn() {
		return onlyChannelAdOn;
	}

	public void setOnlyChannelAdOn(boolean onlyChannelAdOn) {
		this.onlyChannelAdOn = onlyChannelAdOn;
	}

	public boolean isInterstitalAdOn() {
		return interstitalAdOn;
	}

	public void setInterstitalAdOn(boolean interstitalAdOn) {
		this.interstitalAdOn = interstitalAdOn;
	}

	public Number getLastVersionCode() {
		return lastVersionCode;
	}

	public void setLastVersionCode(Number lastVersionCode) {
		this.lastVersionCode = lastVersionCode;
	}

	public boolean isBannerAdOn() {
		return bannerAdOn;
	}

	public void setBannerAdOn(boolean bannerAdOn) {
		this.bannerAdOn = bannerAdOn;
	}


	public Number getRequestIntervelTime() {
		return requestIntervelTime;
	}

	public void setRequestIntervelTime(Number requestIntervelTime) {
		this.requestIntervelTime = requestIntervelTime;
	}

	@Override
	public String toString() {
		// Prints adOn under the label videoAdOn, so log lines show that name for this flag.
		return   "videoAdOn = " + adOn +
				",interstitalAdOn = " + interstitalAdOn +
				",bannerAdOn = " + bannerAdOn +
				",splashAdOn = " + splashAdOn + 
				",lastVersionCode = " + lastVersionCode + 
				",channel = " + channel + 
				",onlyChannelAdOn = " + onlyChannelAdOn +
				",channelAdInCitys = " + channelAdInCitys + 
				",extra = " + extra + 
				",requestIntervelTime = "+requestIntervelTime+
				",moOpen = " + moOpen;
	}
}
