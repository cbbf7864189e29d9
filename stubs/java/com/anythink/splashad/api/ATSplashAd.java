package com.anythink.splashad.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's splash ad: created, it shows a plain placeholder in the container once
 * ATSDK is initialised and dismisses itself after SHOW_TIME, else it reports no fill.
 */
public class ATSplashAd {
	public static final long SHOW_TIME = 3000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public ATSplashAd(final Context context, final ViewGroup container, String placementId,
			ATMediationRequestInfo requestInfo, final ATSplashAdListener listener) {
		mHandler.post(() -> {
			if (!ATSDK.isInitialized(context)) {
				listener.onNoAdError(new AdError("2001", "sdk not initialized, no fill"));
				return;
			}
			TextView placeholder = new TextView(context);
			placeholder.setText("开屏广告 (stand-in)");
			placeholder.setTextColor(Color.WHITE);
			placeholder.setBackgroundColor(0xFF065F46);
			container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listener.onAdLoaded();
			listener.onAdShow(new ATAdInfo());
			mHandler.postDelayed(() -> listener.onAdDismiss(new ATAdInfo()), SHOW_TIME);
		});
	}
}
