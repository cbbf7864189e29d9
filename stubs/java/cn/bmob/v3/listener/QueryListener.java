package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in: one value, or the error.
 */
public abstract class QueryListener<T> {
	public abstract void done(T value, BmobException e);
}
