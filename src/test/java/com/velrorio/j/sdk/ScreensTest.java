/*
 * Checks the views and dialogs the SDK puts on an activity: the H5 page overlay with its title and
 * close button, the delayed and timed loading view, the health-advice view, the init tips dialog
 * and the base permission request. setUp resets the statics and starts the SDK on a plain
 * Activity. It keeps that activity's android.R.id.content container. Overlays are added to that
 * container as its last child, which lastAdded returns.
 */
package com.velrorio.j.sdk;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrorio.j.sdk.tools.CommonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Activity activity;
	private ViewGroup content;

	@Before
	public void setUp() {
		newProcess();
		activity = startSdk();
		content = activity.findViewById(android.R.id.content);
	}

	/**
	 * Reads the newest child; with an empty container the index is -1 and getChildAt gives null.
	 */
	private View lastAdded() {
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void h5PageShowsItsTitleAndClosesFromItsButton() {
		MorenSDK.getInstance().showWebview("http://127.0.0.1/game.html", new Object());
		WebView webView = MorenSDK.getInstance().getWebView();
		assertEquals("http://127.0.0.1/game.html", shadowOf(webView).getLastLoadedUrl());
		// Links on the page's own site stay in the page; another site opens in the browser, without the bridge.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// false keeps a same-host link inside the WebView, while true hands the other host's link
		// to an outside Intent.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/rules.html"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
		// DemoApplication's hook puts InstrumentationProxy in front; the start lands on the instrumentation behind it.
		Instrumentation base = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mInstrumentation"), "mBase");
		// getNextStartedActivity is reached by reflection on the inner instrumentation's shadow
		// and returns the browser Intent it recorded.
		Intent browser = ReflectionHelpers.callInstanceMethod(shadowOf(base), "getNextStartedActivity");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://other.example/page", browser.getDataString());
		// Delivers a page title as the WebView would; the overlay's title text shows it.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "活动页");
		View overlay = lastAdded();
		TextView title = overlay.findViewById(CommonTools.getResourceID("moren_webview_titletx", "id"));
		assertEquals("活动页", title.getText().toString());
		overlay.findViewById(CommonTools.getResourceID("moren_close_img", "id")).performClick();
		// Closing hides the overlay and clears the SDK's WebView reference, so getWebView gives
		// null.
		assertEquals(View.GONE, overlay.getVisibility());
		assertNull(MorenSDK.getInstance().getWebView());
	}

	@Test
	public void loadingViewShowsDelayedAndClosesItself() {
		// Starts from no loading view on screen before the delayed one is scheduled.
		MorenSDK.getInstance().closeLoadingView();
		// Shows after 1000 ms and hides 2000 ms later: one child appears at t=1000 ms and is GONE
		// by t=3000 ms.
		MorenSDK.getInstance().delayShowLoadingView(1000, 2000);
		int before = content.getChildCount();
		idle(1000);
		assertEquals(before + 1, content.getChildCount());
		View loading = lastAdded();
		assertEquals(View.VISIBLE, loading.getVisibility());
		idle(2000);
		assertEquals(View.GONE, loading.getVisibility());
		// With 0 the view still shows after 10 s and goes away only through closeLoadingView.
		MorenSDK.getInstance().showLoadingView(0);
		idle(10000);
		assertEquals(View.VISIBLE, lastAdded().getVisibility());
		MorenSDK.getInstance().closeLoadingView();
		assertEquals(View.GONE, lastAdded().getVisibility());
	}

	@Test
	public void healthAdviceViewClosesWhenAsked() {
		// Same rule as the loading view: 0 keeps it up until closeSplashLoadingView hides it after
		// its 100 ms delay.
		MorenSDK.getInstance().showSplashHealthyView(0);
		View healthy = lastAdded();
		idle(10000);
		assertEquals(View.VISIBLE, healthy.getVisibility());
		MorenSDK.getInstance().closeSplashLoadingView(100);
		idle(100);
		assertEquals(View.GONE, healthy.getVisibility());
	}

	@Test
	public void gameInitTipsShowTitleAndMessage() {
		MorenSDK.getInstance().showGameInitDialogTips(activity, "温馨提示", "欢迎来到游戏");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
		assertEquals("欢迎来到游戏", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void basePermissionsAskOnlyForWhatIsNotGranted() {
		// READ_PHONE_STATE is granted first, so the request made after 1000 ms names only
		// WRITE_EXTERNAL_STORAGE, with request code 1024; nothing is asked before the delay.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MorenSDK.getInstance().delayRequestSDKBasePermissions(1000);
		assertNull(shadowOf(activity).getLastRequestedPermission());
		idle(1000);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
	}
}
