/*
 * Matches in-memory rows by exact equality, sorts on one column and cuts to the limit, with no
 * request to Bmob's cloud.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Bmob's query: equality conditions, one order column ("-" for descending) and a
 * limit, run on the table that the FindListener's type argument names.
 */
public class BmobQuery<T> {
	private final Map<String, Object> mWhereEqual = new HashMap<>();
	private String mOrder;
	private int mLimit = 100;

	public void addWhereEqualTo(String column, Object value) {
		mWhereEqual.put(column, value);
	}

	public void order(String order) {
		mOrder = order;
	}

	public void setLimit(int limit) {
		mLimit = limit;
	}

	@SuppressWarnings("unchecked")
	public void findObjects(final FindListener<T> listener) {
		Class<T> beanClass = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		BmobException error = Bmob.checkInitialized();
		final List<T> found = new ArrayList<>();
		if (error == null) {
			try {
				for (Map<String, Object> row : rows(beanClass)) {
					found.add(BmobObject.fromRow(beanClass, row));
				}
			} catch (Exception e) {
				error = new BmobException(9015, e.toString());
			}
		}
		final BmobException result = error;
		Bmob.post(new Runnable() {
			@Override
			public void run() {
				listener.done(result == null ? found : null, result);
			}
		});
	}

	private List<Map<String, Object>> rows(Class<?> beanClass) {
		List<Map<String, Object>> rows = new ArrayList<>();
		synchronized (Bmob.class) {
			for (Map<String, Object> row : Bmob.table(beanClass)) {
				boolean match = true;
				for (Map.Entry<String, Object> where : mWhereEqual.entrySet()) {
					match &= Objects.equals(row.get(where.getKey()), where.getValue());
				}
				if (match) {
					rows.add(new HashMap<>(row));
				}
			}
		}
		if (mOrder != null) {
			final boolean descending = mOrder.startsWith("-");
			final String column = descending ? mOrder.substring(1) : mOrder;
			Collections.sort(rows, new Comparator<Map<String, Object>>() {
				@Override
				@SuppressWarnings({"unchecked", "rawtypes"})
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					int order = ((Comparable) a.get(column)).compareTo(b.get(column));
					return descending ? -order : order;
				}
			});
		}
		return rows.size() > mLimit ? rows.subList(0, mLimit) : rows;
	}
}
