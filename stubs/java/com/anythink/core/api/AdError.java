package com.anythink.core.api;

/**
 * Stand-in for TopOn's ad error: a code, a description and the network's message.
 */
public class AdError {
	private final String mCode;
	private final String mDesc;

	public AdError(String code, String desc) {
		mCode = code;
		mDesc = desc;
	}

	public String getCode() {
		return mCode;
	}

	public String getDesc() {
		return mDesc;
	}

	/** No ad network stands behind the stand-in, so it has no network's own code. */
	public String getPlatformCode() {
		return "";
	}

	public String getPlatformMSG() {
		return "stand-in: " + mDesc;
	}
}
