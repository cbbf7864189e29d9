package cn.bmob.v3.exception;

/**
 * Stand-in for Bmob's error: a code and a message.
 */
public class BmobException extends Exception {
	private final int mErrorCode;

	public BmobException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String toString() {
		return "BmobException code = " + mErrorCode + ", msg = " + getMessage();
	}
}
