/*
 * Builds the name-entry dialog from resources looked up by name. The caller's click listener
 * receives the commit button as its view, and the button's tag is the input field to read.
 */
package com.velrorio.j.sdk.rank;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.velrorio.j.sdk.tools.CommonTools;

/**
 * 提交用户名对话框, 提交按钮的tag为输入框
 */
public class CommitUserNameDialog extends Dialog {
	private EditText mNameEditText;
	private View mCommitBtn;

	public CommitUserNameDialog(Activity activity, int themeResId) {
		super(activity, themeResId);
		setContentView(CommonTools.getResourceID("moren_commit_name_dialog", "layout"));
		mNameEditText = (EditText) findViewById(CommonTools.getResourceID("moren_commit_name_edit", "id"));
		mCommitBtn = findViewById(CommonTools.getResourceID("moren_commit_name_btn", "id"));
		// Storing the field as the tag lets a listener read the name without a reference to the
		// dialog.
		mCommitBtn.setTag(mNameEditText);
	}

	public void setCommitClickListener(View.OnClickListener listener) {
		mCommitBtn.setOnClickListener(listener);
	}
}
