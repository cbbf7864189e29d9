/*
 * Runs GET requests on a new thread per call and posts each outcome to the main thread through
 * mHandler. buildUrl appends the encoded parameters and readString reads a 200 body as UTF-8,
 * while any other status or an exception goes to postFailed.
 */
package com.velrorio.j.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.velrorio.j.sdk.tools.CommonTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Http GET请求, 在子线程请求, 结果在主线程回调
 */
public class APIHttpRequest {
	private static final int TIMEOUT = 10000;
	/**
	 * Bound to the main looper at construction, so requestGet may be called from any thread while
	 * callbacks still run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void requestGet(final String url, final Map<String, String> params, final APIHttpRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(buildUrl(url, params)).openConnection();
					connection.setConnectTimeout(TIMEOUT);
					connection.setReadTimeout(TIMEOUT);
					final int code = connection.getResponseCode();
					// Any status other than 200 is reported as the error code, and exceptions are
					// reported as -1 with the exception text.
					if (code != HttpURLConnection.HTTP_OK) {
						postFailed(listener, code, "http code " + code);
						return;
					}
					final String response = readString(connection.getInputStream());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onRequestSucceed(response);
						}
					});
				} catch (Exception e) {
					CommonTools.LogError("requestGet error url = " + url + ", " + e);
					postFailed(listener, -1, e.toString());
				} finally {
					// Runs on success, failure and early return alike, releasing the connection.
					if (null != connection) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}

	private void postFailed(final APIHttpRequestListener listener, final int errorCode, final String errMsg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFailed(errorCode, errMsg);
			}
		});
	}

	private static String buildUrl(String url, Map<String, String> params) throws Exception {
		StringBuilder builder = new StringBuilder(url);
		// Starts with ? unless the URL already contains one, and later pairs use &. Each key and
		// value is URL-encoded in UTF-8, so base/ip with {key: "a b"} becomes base/ip?key=a+b.
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			separator = '&';
		}
		return builder.toString();
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, and closes the stream even on error.
	 */
	private static String readString(InputStream inputStream) throws Exception {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
			return outputStream.toString("UTF-8");
		} finally {
			inputStream.close();
		}
	}
}
