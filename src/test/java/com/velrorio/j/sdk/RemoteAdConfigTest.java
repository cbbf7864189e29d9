package com.velrorio.j.sdk;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;

import com.velrorio.j.sdk.ad.AdConfig;
import com.velrorio.j.sdk.bmob.bean.Ninja;
import com.velrorio.j.sdk.tools.SharePreferenceTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.iplocation.IpLocationServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteAdConfigTest {
	/**
	 * Set only by cityRow; a test that stops its own server clears it so tearDown does not stop it
	 * again.
	 */
	private IpLocationServer server;

	@Before
	public void setUp() {
		newProcess();
		// A new key gives empty tables, so rows saved by earlier tests cannot answer this one.
		freshBmob();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void channelRowSetsConfigAndIsCachedWithinTheInterval() {
		// The row switches the interstitial off and MO on, sets lastVersionCode to 1 and sets an
		// interval of 3600000 ms, which is one hour.
		Ninja row = ninja(false, true, 1, 3600000L);
		save(row);
		startSdk();
		int[] succeeded = requestAdConfig();
		idle(0);
		assertFalse(AdConfig.isInterstitalAdOn);
		assertTrue(AdConfig.isMoOpen);
		assertTrue(AdConfig.isSelfAdOn);
		assertEquals(1, succeeded[0]);
		// The preference defaults to true here, so reading false proves the request wrote the
		// row's value.
		assertFalse(SharePreferenceTool.getBoolean(app(), "ISINTERSTITALADON", true));
		// The row changes on the server; inside the interval the cache still answers.
		row.setInterstitalAdOn(true);
		update(row);
		// Resets the statics, so the flags checked next must come from the second request.
		AdConfig.defaultAdSetting();
		succeeded = requestAdConfig();
		idle(0);
		assertFalse(AdConfig.isInterstitalAdOn);
		assertTrue(AdConfig.isMoOpen);
		assertEquals(1, succeeded[0]);
		// Across both requests only one 10002 event is logged, so the cached answer does not log
		// it again.
		assertEquals(1, events("10002"));
	}

	@Test
	public void newerReviewVersionNoRowErrorAndEmptyNumberFallBackToLocalConfig() {
		// lastVersionCode 99 is above the app's version 1, so the row is ignored: the interstitial
		// reads on and MO off, the reverse of the row.
		save(ninja(false, true, 99, 0L));
		startSdk();
		int[] succeeded = requestAdConfig();
		idle(0);
		assertTrue("app version 1 < lastVersionCode 99", AdConfig.isInterstitalAdOn);
		assertFalse(AdConfig.isMoOpen);
		assertEquals(1, succeeded[0]);

		// A new key means the only row is the one saved next, with a null interval.
		freshBmob();
		save(ninja(false, true, 1, null));
		// initOther runs again so the SDK reads the current metadata before the next request.
		MorenSDK.getInstance().initOther();
		succeeded = requestAdConfig();
		idle(0);
		assertTrue("empty requestIntervelTime", AdConfig.isInterstitalAdOn);
		assertEquals(1, succeeded[0]);

		// No row exists for this channel; the query fails, yet initAdSucceed is still reported
		// once.
		metaData("com.velrorio.channel", "no_row_channel");
		MorenSDK.getInstance().initOther();
		succeeded = requestAdConfig();
		idle(0);
		assertTrue(logged("request onDataFailed"));
		assertEquals(1, succeeded[0]);

		// An empty key makes initOther show a toast, and the later request takes its onError path.
		metaData("com.velrorio.bmob_key", "");
		MorenSDK.getInstance().initOther();
		assertEquals("Bmobkey为空,请检查配置", ShadowToast.getTextOfLatestToast());
		succeeded = requestAdConfig();
		idle(0);
		assertTrue(logged("requestData onError"));
		assertEquals(1, succeeded[0]);
	}

	private void cityRow(String citys, String serverCity) throws Exception {
		server = new IpLocationServer(Collections.singletonMap("127.0.0.1", serverCity));
		// start(0) returns the port the server listens on, and that port goes into the lookup URL.
		metaData("com.velrorio.ip_location_url", "http://127.0.0.1:" + server.start(0) + "/v3/ip");
		// interstitial on, MO off, one-hour interval; the city list decides between channel and
		// self ads.
		Ninja row = ninja(true, false, 1, 3600000L);
		row.setChannelAdInCitys(citys);
		save(row);
		startSdk();
	}

	@Test
	public void listedCityTurnsChannelAdsOn() throws Exception {
		cityRow("上海市,北京市", "北京市");
		final int[] succeeded = requestAdConfig();
		// The IP lookup answers from another thread, so the test polls instead of a single idle.
		waitFor(() -> succeeded[0] > 0);
		assertEquals("北京市", MorenSDK.getInstance().getUserInfo().getUserCity());
		assertTrue(AdConfig.isChannelAdOn);
		assertFalse(AdConfig.isSelfAdOn);
		assertTrue(logged("initAd controller = EmptyAdController"));
		assertEquals(1, events("10004"));
		// A cached start inside the interval restores the ad mix that the city decided.
		AdConfig.defaultAdSetting();
		int[] cached = requestAdConfig();
		idle(0);
		assertEquals(1, cached[0]);
		assertTrue(AdConfig.isChannelAdOn);
		assertFalse(AdConfig.isSelfAdOn);
	}

	@Test
	public void otherCityTurnsSelfAdsOn() throws Exception {
		cityRow("上海市,北京市", "广州市");
		// Set beforehand so the false asserted below proves the request turned it off.
		AdConfig.isChannelAdOn = true;
		final int[] succeeded = requestAdConfig();
		waitFor(() -> succeeded[0] > 0);
		assertFalse(AdConfig.isChannelAdOn);
		assertTrue(AdConfig.isSelfAdOn);
	}

	@Test
	public void failedIpRequestFallsBackToLocalConfig() throws Exception {
		cityRow("上海市", "上海市");
		// With the server gone the lookup fails; isSelfAdOn is cleared first so true afterwards
		// proves the fallback set it.
		server.stop();
		server = null;
		AdConfig.isSelfAdOn = false;
		final int[] succeeded = requestAdConfig();
		waitFor(() -> succeeded[0] > 0);
		assertTrue(AdConfig.isSelfAdOn);
		assertFalse(AdConfig.isChannelAdOn);
		assertEquals(1, events("10015"));
	}
}
