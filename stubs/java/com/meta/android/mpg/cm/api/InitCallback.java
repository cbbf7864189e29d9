package com.meta.android.mpg.cm.api;

/**
 * Stand-in for MetaAd's init result: "success" or the reason it failed.
 */
public interface InitCallback {
	void onInitialized(String result);
}
