package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;

/**
 * Stand-in for the 233 MetaAd SDK, which is not rebuilt here. init with a key verifies this
 * application; a video then shows a plain placeholder dialog, rewards once it has played for
 * VIDEO_TIME, and closing the dialog closes the video.
 */
public class MetaAd {
	public static final long VIDEO_TIME = 3000;
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static Application sApplication;

	public static void init(Application application, String appKey, InitCallback callback) {
		if (TextUtils.isEmpty(appKey)) {
			callback.onInitialized("verification failed");
			return;
		}
		sApplication = application;
		callback.onInitialized("success");
	}

	public static void showVideoAd(Activity activity, int positionId, final VideoAdCallback callback) {
		if (sApplication == null || sApplication != activity.getApplication()) {
			callback.onVideoShowFail("uninitialized verification");
			return;
		}
		final boolean[] rewarded = {false};
		final Runnable reward = () -> {
			rewarded[0] = true;
			callback.onVideoReward();
		};
		TextView placeholder = new TextView(activity);
		placeholder.setText("激励视频 " + positionId + " (stand-in)");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(0xFF5B21B6);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(d -> {
			HANDLER.removeCallbacks(reward);
			callback.onVideoClose(rewarded[0]);
		});
		dialog.show();
		callback.onVideoShow();
		HANDLER.postDelayed(reward, VIDEO_TIME);
	}
}
