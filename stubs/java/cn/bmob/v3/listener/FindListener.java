package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Stand-in: the rows found, or the error. The type argument names the table.
 */
public abstract class FindListener<T> {
	public abstract void done(List<T> list, BmobException e);
}
