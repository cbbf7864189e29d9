/*
 * Demo activity that turns each of twelve layout buttons into a trigger for one MorenSDK call,
 * once onCreate has registered the activity with the SDK singleton and run its setup calls. Every
 * SDK access goes through MorenSDK.getInstance(), so the only state held here is the button
 * references. The lifecycle overrides forward pause, resume and destroy to that singleton, each
 * after the matching super call, as the class comment asks of a host activity.
 */
package test.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.anythink.sdk.R;
import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.ad.AdTypeInfo;
import com.velrorio.j.sdk.ad.BannerAdPosition;
import com.velrorio.j.sdk.ad.Controller.GameAdInitListener;

/**
 * 演示Demo
 * 在游戏Activity的onPause中调用 MorenSDK.getInstance().onActivityPause();
 * 在游戏Activity的onResume中调用 MorenSDK.getInstance().onActivityResume();
 * 在游戏Activity的onDestroy中调用 MorenSDK.getInstance().destroyAllInstance();
 */
public class MainActivity extends Activity {

    /**
     * Bound once in onCreate to the layout ids button1 through button12, in the same order as
     * declared here.
     */
    private Button rewardAdBtn;
    private Button requestBtn;
    private Button interstitialAdBtn;
    private Button splashAdBtn;
    private Button bannerAdBtn;
    private Button closeBannerAdBtn;
    private Button fullScreenAdBtn;
    private Button expressAdBtn;
    private Button closeExpressAdBtn;
    private Button testBtn1;
    private Button testBtn2;
    private Button testBtn3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls, otherwise they search an empty
        // window and return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moren_activity_main);
        rewardAdBtn = (Button) findViewById(R.id.button1);
        requestBtn = (Button) findViewById(R.id.button2);
        interstitialAdBtn = (Button) findViewById(R.id.button3);
        splashAdBtn = (Button) findViewById(R.id.button4);
        bannerAdBtn = (Button) findViewById(R.id.button5);
        closeBannerAdBtn = (Button) findViewById(R.id.button6);
        fullScreenAdBtn = (Button) findViewById(R.id.button7);
        expressAdBtn = (Button) findViewById(R.id.button8);
        closeExpressAdBtn = (Button) findViewById(R.id.button9);
        testBtn1 = (Button) findViewById(R.id.button10);
        testBtn2 = (Button) findViewById(R.id.button11);
        testBtn3 = (Button) findViewById(R.id.button12);

        // The activity is registered before any other SDK call, and the express-ad handler later
        // reads it back through getCurActivity() to build and attach its views.
        MorenSDK.getInstance().setCurActivity(this);//设置当前activity
        // init receives the Application object taken from the same singleton, not this activity's
        // own getApplication().
        MorenSDK.getInstance().init(MorenSDK.getInstance().getApplication());//初始化
        MorenSDK.getInstance().initOther();//初始化其它

        // A fresh GameAdInitListener is passed as the callback object for this request.
        MorenSDK.getInstance().requestAdCityLimitData(new GameAdInitListener());
        /**
         * true 隐藏底部导航栏
         * */
        MorenSDK.getInstance().setHideBottomMenu(true);

        /**
         * 显示健康忠告
         * */
        MorenSDK.getInstance().showSplashHealthyView(5000L);
        rewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new AdTypeInfo is built on every click, so each tap hands its own object, with
                // item_id "coin" and reward type 101, to loadAndShowVideoAd.
                AdTypeInfo adTypeInfo = new AdTypeInfo();
                adTypeInfo.item_id = "coin";
                adTypeInfo.rewardType = 101;//奖励类型
                MorenSDK.getInstance().loadAndShowVideoAd(adTypeInfo);
            }
        });

        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        interstitialAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorenSDK.getInstance().loadAndShowInterstitialAd();
            }
        });
        splashAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorenSDK.getInstance().showSplashAd();
            }
        });
        bannerAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner request names its placement through
                // BannerAdPosition.BANNER_POSITION_TOP_CENTER, and closeBannerAdBtn is the
                // matching close action.
                MorenSDK.getInstance().showBannerAd(BannerAdPosition.BANNER_POSITION_TOP_CENTER);
            }
        });
        closeBannerAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorenSDK.getInstance().closeBannerAd(true);
            }
        });
        fullScreenAdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MorenSDK.getInstance().loadAndShowFullScreenAd();
            }
        });

        expressAdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Builds a match-parent RelativeLayout overlay holding a wrap-content
                    // container pinned bottom-centre. addContentView layers it above the existing
                    // content instead of replacing it, so every click adds one more overlay and
                    // container.
                    RelativeLayout rootViewGroup = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
                    RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rootViewGroup.setLayoutParams(rootParams);

                    RelativeLayout expressContainerView = new RelativeLayout(MorenSDK.getInstance().getCurActivity());
                    RelativeLayout.LayoutParams expressViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    expressViewLayoutParams.alignWithParent = true;
                    expressViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    expressViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    expressContainerView.setLayoutParams(expressViewLayoutParams);
                    // Red, so the container's area is visible on screen.
                    expressContainerView.setBackgroundColor(Color.RED);
                    // The same params object is both set on the container and passed to addView,
                    // so the bottom-centre rules apply either way.
                    rootViewGroup.addView(expressContainerView, expressViewLayoutParams);
                    MorenSDK.getInstance().getCurActivity().addContentView(rootViewGroup, rootParams);
                    // The container is attached to the window before it is handed to
                    // loadAndShowNativeExpressAd together with the float arguments 600.0F and
                    // 0.0F.
                    MorenSDK.getInstance().loadAndShowNativeExpressAd(expressContainerView, 600.0F, 0.0F);
                } catch (Exception ex){
                }
            }
        });

        closeExpressAdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This handler detaches none of the overlays added by expressAdBtn itself;
                // anything beyond that is left to closeNativeExpressAd.
                MorenSDK.getInstance().closeNativeExpressAd();
            }
        });

        testBtn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        testBtn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        testBtn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super.onPause(), as one of the three lifecycle hooks the class comment
        // asks a host activity to relay.
        MorenSDK.getInstance().onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the SDK is told after the framework has resumed the activity.
        MorenSDK.getInstance().onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyAllInstance is the last SDK call this activity makes, and it runs after
        // super.onDestroy().
        MorenSDK.getInstance().destroyAllInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both this and onUserLeaveHint below only delegate to Activity, so key and leave-hint
        // handling stay at the platform defaults.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
