package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bmob client (its AAR is not served here and its cloud can't be reached):
 * each application key has in-memory tables, one per bean class, whose rows hold field values.
 * Answers are posted to the main looper, as the client does.
 */
public class Bmob {
	private static final Map<String, Map<Class<?>, List<Map<String, Object>>>> APPLICATIONS = new HashMap<>();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	private static String sApplicationKey;

	public static void initialize(Context context, String applicationKey) {
		sApplicationKey = applicationKey;
	}

	public static void getServerTime(final QueryListener<Long> listener) {
		final BmobException error = checkInitialized();
		final Long time = System.currentTimeMillis() / 1000;
		post(new Runnable() {
			@Override
			public void run() {
				listener.done(error == null ? time : null, error);
			}
		});
	}

	static BmobException checkInitialized() {
		return TextUtils.isEmpty(sApplicationKey) ? new BmobException(9001, "application key is empty") : null;
	}

	static synchronized List<Map<String, Object>> table(Class<?> beanClass) {
		Map<Class<?>, List<Map<String, Object>>> tables = APPLICATIONS.get(sApplicationKey);
		if (tables == null) {
			tables = new HashMap<>();
			APPLICATIONS.put(sApplicationKey, tables);
		}
		List<Map<String, Object>> rows = tables.get(beanClass);
		if (rows == null) {
			rows = new ArrayList<>();
			tables.put(beanClass, rows);
		}
		return rows;
	}

	static void post(Runnable runnable) {
		MAIN_HANDLER.post(runnable);
	}
}
