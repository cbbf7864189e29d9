/*
 * Receives one result per APIHttpRequest call: body text, or an error code and message.
 */
package com.velrorio.j.sdk.net;

/**
 * Http请求结果回调, 在主线程回调
 */
public interface APIHttpRequestListener {
	void onRequestSucceed(String responseStr);
	void onRequestFailed(int errorCode, String errMsg);
}
