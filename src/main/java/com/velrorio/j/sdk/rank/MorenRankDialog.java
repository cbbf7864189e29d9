/*
 * Inflates the rank layout by resource name and exposes setters for the list adapter and the two
 * buttons. The dialog holds no rank logic of its own, so callers supply the data, the button texts
 * and the click handling.
 */
package com.velrorio.j.sdk.rank;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velrorio.j.sdk.rank.adapter.RankListAdapter;
import com.velrorio.j.sdk.tools.CommonTools;

/**
 * 排行榜对话框: 排行列表和左右两个按钮
 */
public class MorenRankDialog extends Dialog {
	private ListView mRankListView;
	private Button mLeftBtn;
	private Button mRightBtn;

	/**
	 * Each id must exist in moren_rank_dialog; otherwise the matching field is null and its setter
	 * fails.
	 */
	public MorenRankDialog(Activity activity, int themeResId) {
		super(activity, themeResId);
		setContentView(CommonTools.getResourceID("moren_rank_dialog", "layout"));
		mRankListView = (ListView) findViewById(CommonTools.getResourceID("moren_rank_listview", "id"));
		mLeftBtn = (Button) findViewById(CommonTools.getResourceID("moren_rank_left_btn", "id"));
		mRightBtn = (Button) findViewById(CommonTools.getResourceID("moren_rank_right_btn", "id"));
	}

	/**
	 * Text and listener are set together, and View accepts a null listener.
	 */
	public void setLeftOnClickListener(String text, View.OnClickListener listener) {
		mLeftBtn.setText(text);
		mLeftBtn.setOnClickListener(listener);
	}

	public void setRightOnClickListener(String text, View.OnClickListener listener) {
		mRightBtn.setText(text);
		mRightBtn.setOnClickListener(listener);
	}

	public void setRankAdapter(RankListAdapter adapter) {
		mRankListView.setAdapter(adapter);
	}
}
