package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in: the new row's objectId, or the error. The (Object, Object) form is the generic hook
 * that callers also implement; save answers through the BmobException form.
 */
public abstract class SaveListener {
	public abstract void done(Object objectId, BmobException e);

	public abstract void done(Object objectId, Object e);
}
