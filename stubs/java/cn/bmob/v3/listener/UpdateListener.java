package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in: null on success, or the error.
 */
public abstract class UpdateListener {
	public abstract void done(BmobException e);
}
