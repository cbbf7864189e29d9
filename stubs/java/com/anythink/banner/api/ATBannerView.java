package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's banner view: loadAd fills it with a plain placeholder once ATSDK is
 * initialised, else reports a failure.
 */
public class ATBannerView extends FrameLayout {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ATBannerListener mListener;

	public ATBannerView(Context context) {
		super(context);
	}

	public void setUnitId(String unitId) {
		setTag(unitId);
	}

	public void setBannerAdListener(ATBannerListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mHandler.post(() -> {
			if (mListener == null) {
				return;
			}
			if (!ATSDK.isInitialized(getContext())) {
				mListener.onBannerFailed(new AdError("2001", "sdk not initialized, no fill"));
				return;
			}
			TextView placeholder = new TextView(getContext());
			placeholder.setText("Banner 广告 (stand-in)");
			placeholder.setTextColor(Color.BLACK);
			placeholder.setBackgroundColor(0xFFF59E0B);
			addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mListener.onBannerLoaded();
			mListener.onBannerShow(new ATAdInfo());
		});
	}

	public void clean() {
		mListener = null;
		removeAllViews();
	}
}
