package com.anythink.interstitial.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Stand-in for TopOn's interstitial: load fills once ATSDK is initialised, show puts a plain
 * placeholder dialog up, and closing it is the ad's close.
 */
public class ATInterstitial {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ATInterstitialListener mListener;
	private boolean mReady;

	public ATInterstitial(Context context, String placementId) {
		mContext = context;
	}

	public void setAdListener(ATInterstitialListener listener) {
		mListener = listener;
	}

	public boolean isAdReady() {
		return mReady;
	}

	public void load() {
		mHandler.post(() -> {
			if (ATSDK.isInitialized(mContext)) {
				mReady = true;
				mListener.onInterstitialAdLoaded();
			} else {
				mListener.onInterstitialAdLoadFail(new AdError("2001", "sdk not initialized, no fill"));
			}
		});
	}

	public void show() {
		if (!mReady) {
			return;
		}
		mReady = false;
		TextView placeholder = new TextView(mContext);
		placeholder.setText("插屏广告 (stand-in)");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(0xFF1E3A8A);
		Dialog dialog = new Dialog(mContext);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(d -> mListener.onInterstitialAdClose(new ATAdInfo()));
		dialog.show();
		mListener.onInterstitialAdShow(new ATAdInfo());
	}
}
