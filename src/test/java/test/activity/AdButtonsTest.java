/*
 * Presses the demo MainActivity's buttons and checks what each ad format does. button1 runs a
 * rewarded video, button3 an interstitial and button4 a splash. button5 and button6 add and remove
 * a banner, and buttons 7 to 9 reach the controller's default methods. Results are read from
 * dialogs, toasts, the content views, analytics events and the reward codes sent to the game.
 * Those codes are collected in gameCodes. Rewarded-video tests first preload: 7 s of looper time,
 * then a real 2.1 s sleep. After that, any repeat click must wait 2.1 s of real time before it
 * opens a new ad.
 */
package test.activity;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.sdk.R;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.ad.AdManager;
import com.velrorio.j.sdk.ad.AdTypeInfo;
import com.velrorio.j.sdk.ad.adreward.AdGameRewardManager;
import com.velrorio.j.sdk.bmob.bean.Ninja;
import com.velrorio.j.sdk.receiver.HomeWatcherReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdButtonsTest {
	/**
	 * Each reward code the SDK passes to the game, in order of arrival.
	 */
	private final List<Integer> gameCodes = new ArrayList<>();

	@Before
	public void setUp() {
		newProcess();
		freshBmob();
	}

	private MainActivity startAndPreload() throws InterruptedException {
		MainActivity activity = startDemo();
		AdGameRewardManager.getInstance().setJavaToUnityCallbackListener(gameCodes::add);
		// Runs the start's scheduled work, including the rewarded-video preload.
		idle(7000);
		// the 2 s guard counts real time from GameAdInitListener's preload call
		Thread.sleep(2100);
		return activity;
	}

	/**
	 * Presses the video button and returns the newest dialog, which is the ad being shown.
	 */
	private Dialog clickVideo(MainActivity activity) {
		activity.findViewById(R.id.button1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rewardedVideoRewardsTheGameAfterPreloadOnlyFirstCall() throws InterruptedException {
		MainActivity activity = startAndPreload();
		// The log shows the first load was not displayed, and no dialog came from the preload.
		assertFalse(AdManager.firstOnlyLoadVideoAd);
		assertTrue(logged("onRewardedVideoAdLoaded First not show"));
		assertNull("the preload shows nothing", ShadowDialog.getLatestDialog());
		Dialog video = clickVideo(activity);
		assertEquals("广告加载中, 观看完广告后即可获取该奖励", ShadowToast.getTextOfLatestToast());
		assertTrue(video.isShowing());
		// A second press within the guard opens no second ad: still one shown dialog.
		clickVideo(activity);
		assertEquals("inside the 2 s guard", 1, ShadowDialog.getShownDialogs().size());
		// The ad runs 3 s before closing; dismissing then sends code 101 once.
		idle(3000);
		video.dismiss();
		idle(0);
		assertEquals(Arrays.asList(101), gameCodes);
	}

	@Test
	public void itemThatNeedsTwoViewsIsRewardedOnItsSecondAndClosingEarlyFails() throws InterruptedException {
		MainActivity activity = startAndPreload();
		// Marks coin as needing two views, so the first press tells the player one view is left.
		AdManager.getInstance().getNeedMoreAdItems().put("coin", 0);
		Dialog video = clickVideo(activity);
		assertEquals("广告加载中, 该道具需要连续观看2次广告后获取,还剩 1 次", ShadowToast.getTextOfLatestToast());
		idle(3000);
		video.dismiss();
		idle(0);
		// One full view of two gives the game nothing yet.
		assertTrue(gameCodes.isEmpty());
		Thread.sleep(2100);
		// This ad is closed at once, without the 3 s run: the toast counts 0 left and the game
		// gets 102.
		clickVideo(activity).dismiss();
		idle(0);
		assertEquals("广告加载中, 该道具需要连续观看2次广告后获取,还剩 0 次", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(102), gameCodes);
		Thread.sleep(2100);
		video = clickVideo(activity);
		idle(3000);
		video.dismiss();
		idle(0);
		// A full view afterwards sends 101, and the coin counter ends back at 0.
		assertEquals(Arrays.asList(102, 101), gameCodes);
		assertEquals(Integer.valueOf(0), AdManager.getInstance().getNeedMoreAdItems().get("coin"));
	}

	@Test
	public void videoByDialogTipsShowsItsDialog() {
		startDemo();
		AdTypeInfo adTypeInfo = new AdTypeInfo();
		adTypeInfo.item_id = "coin";
		adTypeInfo.rewardType = 101;
		MorenSDK.getInstance().loadAndShowVideoAdByDialogTips(adTypeInfo, "看广告领金币");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is fixed by the SDK, while the message is the text passed in.
		assertEquals("免费获取道具", shadowOf(dialog).getTitle().toString());
		assertEquals("看广告领金币", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void interstitialIsLoadedThenShown() {
		MainActivity activity = startDemo();
		activity.findViewById(R.id.button3).performClick();
		// The load answers on the main looper; then the dialog shows and event 10019 is logged
		// once.
		idle(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, events("10019"));
	}

	@Test
	public void splashAdCoversTheActivityUntilDismissed() {
		MainActivity activity = startDemo();
		// Lets the start's scheduled work finish before the splash is asked for.
		idle(6000);
		ViewGroup content = activity.findViewById(android.R.id.content);
		activity.findViewById(R.id.button4).performClick();
		// The splash container is the newest child of content; it holds one ad view, then after 3
		// s it is emptied and hidden.
		ViewGroup splash = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		idle(0);
		assertEquals(1, splash.getChildCount());
		idle(3000);
		assertEquals(0, splash.getChildCount());
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void bannerLandsAtTopCentreAndButton6TakesItOff() {
		MainActivity activity = startDemo();
		ViewGroup content = activity.findViewById(android.R.id.content);
		activity.findViewById(R.id.button5).performClick();
		ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		ViewGroup container = (ViewGroup) root.getChildAt(0);
		// The rules array holds non-zero for set rules: top and centre are set, bottom is not.
		int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		idle(0);
		ATBannerView banner = (ATBannerView) container.getChildAt(0);
		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		// Width is the screen width divided by 1.2, truncated: 1080 px gives 900.
		assertEquals((int) (display.widthPixels / 1.2f), banner.getLayoutParams().width);
		assertEquals(1, banner.getChildCount());
		activity.findViewById(R.id.button6).performClick();
		assertEquals(0, container.getChildCount());
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void fullScreenAndNativeExpressGetTheControllersDefaults() {
		MainActivity activity = startDemo();
		activity.findViewById(R.id.button7).performClick();
		activity.findViewById(R.id.button8).performClick();
		activity.findViewById(R.id.button9).performClick();
		// Each of the three buttons reaches a controller method that only logs that it is not
		// implemented.
		assertTrue(logged("loadAndShowFullScreenVideo  没有实现"));
		assertTrue(logged("showExpressAd  没有实现"));
		assertTrue(logged("closeNativeExpressAd  没有实现"));
	}

	@Test
	public void formatSwitchAndAllAdsOffShowNothing() {
		// Interstitial and MO off, interval 0; with the interstitial off, button3 shows no dialog.
		Ninja row = ninja(false, false, 1, 0L);
		save(row);
		MainActivity activity = startDemo();
		activity.findViewById(R.id.button3).performClick();
		idle(0);
		assertNull("interstitial switched off", ShadowDialog.getLatestDialog());
		// Baseline count of splash events before the ads are switched off.
		int splashShows = events("40019");

		// With adOn false the new config picks the EmptyAdController, so neither the interstitial
		// nor the splash shows, even with the interstitial flag on.
		row.setAdOn(false);
		row.setInterstitalAdOn(true);
		update(row);
		requestAdConfig();
		idle(0);
		assertTrue(logged("initAd controller = EmptyAdController"));
		activity.findViewById(R.id.button3).performClick();
		activity.findViewById(R.id.button4).performClick();
		idle(6000);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(splashShows, events("40019"));
	}

	@Test
	public void moShowsAnInterstitialWhenTheServerOpensIt() {
		save(ninja(true, true, 1, 0L));
		startDemo();
		// The MO interstitial is not up at 4 s but is showing by 6 s after the start.
		idle(4000);
		assertNull(ShadowDialog.getLatestDialog());
		idle(2000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeKeyThenResumeShowsAnInterstitial() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A close-system-dialogs broadcast whose reason is homekey is what sets isPressHomeKey.
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
		app().sendBroadcast(home);
		idle(0);
		assertTrue(MorenSDK.isPressHomeKey);
		controller.pause();
		// After pause no HomeWatcherReceiver is still registered.
		for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof HomeWatcherReceiver);
		}
		controller.resume();
		idle(0);
		// Resuming clears the flag and shows an interstitial.
		assertFalse(MorenSDK.isPressHomeKey);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
