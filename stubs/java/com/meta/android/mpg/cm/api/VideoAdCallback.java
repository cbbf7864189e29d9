package com.meta.android.mpg.cm.api;

/**
 * Stand-in for MetaAd's rewarded video callbacks.
 */
public interface VideoAdCallback {
	void onVideoShow();
	void onVideoShowSkip();
	void onVideoShowFail(String message);
	void onVideoReward();
	void onVideoClose(boolean closed);
	void onVideoClick();
}
