/*
 * Starts the demo MainActivity and checks what the SDK set up. That covers the buttons, the
 * current activity, the channel, SDKConfig's keys and ids, and the start event. It also covers the
 * health-advice view's 5 s life and the banner that follows initAdSucceed. Other tests check four
 * more things. The instrumentation hook makes every new activity current. The user id survives a
 * second init. The saved user name is read back. A third-channel controller is loaded from the
 * class name in the metadata.
 */
package test.activity;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.sdk.R;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.ad.AdConfig;
import com.velrorio.j.sdk.bmob.BmobDataManager;
import com.velrorio.j.sdk.hook.InstrumentationProxy;
import com.velrorio.j.sdk.thirdchannel.ThirdChannelManager;
import com.velrorio.j.sdk.thirdchannel.controller.BaseThirdChannelController;
import com.velrorio.j.sdk.tools.CommonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoStartTest {
	@Before
	public void setUp() {
		newProcess();
	}

	@Test
	public void demoComesUp() {
		MainActivity activity = startDemo();
		List<String> words = new ArrayList<>();
		int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
				R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11, R.id.button12};
		for (int id : ids) {
			words.add(((Button) activity.findViewById(id)).getText().toString());
		}
		System.out.println("MainActivity is up with its buttons: " + words);
		// Twelve buttons are expected; their labels are printed for whoever runs the test.
		assertEquals(12, words.size());
		assertSame(activity, MorenSDK.getInstance().getCurActivity());
		assertEquals("moren_demo", MorenSDK.getInstance().getAPKChannel());
		// SDKConfig's settings, the start's analytics event, and the health-advice view for 5 s
		assertEquals("YOUR_BMOB_KEY", BmobDataManager.bmob_key);
		assertEquals("moren_demo_game", MorenSDK.gameid);
		assertEquals("YOUR_MO_APP_ID", ThirdChannelManager.moAppId);
		assertEquals(1, events("10016"));
		assertTrue(logged("initAdSucceed"));
		assertTrue(AdConfig.isSelfAdOn);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 1 of content is the health-advice view: visible at 4.9 s, gone by 5.1 s.
		View healthy = content.getChildAt(1);
		idle(4900);
		assertEquals(View.VISIBLE, healthy.getVisibility());
		idle(200);
		assertEquals(View.GONE, healthy.getVisibility());
		// initAdSucceed's schedule: the banner at the bottom, no MO while moOpen is off
		idle(2000);
		View bannerContainer = (View) findBanner(content).getParent();
		int[] rules = ((RelativeLayout.LayoutParams) bannerContainer.getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Depth-first search that checks the view itself first and returns the first ATBannerView
	 * found, or null if none.
	 */
	static ATBannerView findBanner(View view) {
		if (view instanceof ATBannerView) {
			return (ATBannerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ATBannerView banner = findBanner(((ViewGroup) view).getChildAt(i));
				if (banner != null) {
					return banner;
				}
			}
		}
		return null;
	}

	@Test
	public void hookMakesEachNewActivityCurrent() {
		startDemo();
		// ActivityThread is reached by reflection; its instrumentation must be the
		// InstrumentationProxy, through which a newly built activity becomes current.
		Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
				getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
		Instrumentation instrumentation = ReflectionHelpers.getField(thread, "mInstrumentation");
		assertTrue(instrumentation instanceof InstrumentationProxy);
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(other, MorenSDK.getInstance().getCurActivity());
	}

	@Test
	public void userIdIsKeptAndUserNameReadBack() {
		startDemo();
		String userId = MorenSDK.getInstance().getUserInfo().getUserId();
		assertFalse(userId.isEmpty());
		CommonTools.saveUsername("Tom");
		// A second init keeps the stored user id and reads the name saved through CommonTools.
		MorenSDK.getInstance().init(app());
		assertEquals(userId, MorenSDK.getInstance().getUserInfo().getUserId());
		assertEquals("Tom", MorenSDK.getInstance().getUserInfo().getUserName());
	}

	/**
	 * inits is static and newProcess does not reset it, so it counts every init in this test
	 * sandbox.
	 */
	public static class TestChannelController extends BaseThirdChannelController {
		static int inits;

		@Override
		public void init(android.content.Context context) {
			inits++;
		}
	}

	@Test
	public void thirdChannelPluginIsLoadedFromTheSetting() {
		// The SDK loads the class named here at start and calls its init once.
		metaData("com.velrorio.third_channel_class", TestChannelController.class.getName());
		startDemo();
		assertEquals(1, TestChannelController.inits);
		// An unknown class name makes initOther show a toast instead of loading a plugin.
		metaData("com.velrorio.third_channel_class", "no.such.Controller");
		MorenSDK.getInstance().initOther();
		assertEquals("读取不到三方SDK插件", ShadowToast.getTextOfLatestToast());
	}
}
