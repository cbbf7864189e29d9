/*
 * Keeps rows in this stub's in-memory tables, not Bmob's cloud: save stores every non-static field
 * plus a random objectId, and update overwrites the matching row's non-null fields.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Bmob's row base class: a row is the bean's field values plus its objectId.
 */
public class BmobObject {
	static final String OBJECT_ID = "objectId";
	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void save(final SaveListener listener) {
		BmobException error = Bmob.checkInitialized();
		if (error == null) {
			objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
			Map<String, Object> row = values(false);
			row.put(OBJECT_ID, objectId);
			synchronized (Bmob.class) {
				Bmob.table(getClass()).add(row);
			}
		}
		final BmobException result = error;
		final String savedId = objectId;
		Bmob.post(new Runnable() {
			@Override
			public void run() {
				listener.done(result == null ? savedId : null, result);
			}
		});
	}

	public void update(String objectId, final UpdateListener listener) {
		BmobException error = Bmob.checkInitialized();
		if (error == null) {
			error = new BmobException(101, "object not found for " + objectId);
			synchronized (Bmob.class) {
				for (Map<String, Object> row : Bmob.table(getClass())) {
					if (row.get(OBJECT_ID).equals(objectId)) {
						row.putAll(values(true));
						error = null;
					}
				}
			}
		}
		final BmobException result = error;
		Bmob.post(new Runnable() {
			@Override
			public void run() {
				listener.done(result);
			}
		});
	}

	Map<String, Object> values(boolean skipNull) {
		Map<String, Object> row = new HashMap<>();
		try {
			for (Field field : fields(getClass())) {
				Object value = field.get(this);
				if (!skipNull || value != null) {
					row.put(field.getName(), value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return row;
	}

	static <T> T fromRow(Class<T> beanClass, Map<String, Object> row) throws Exception {
		T bean = beanClass.getDeclaredConstructor().newInstance();
		for (Field field : fields(beanClass)) {
			field.set(bean, row.get(field.getName()));
		}
		((BmobObject) bean).objectId = (String) row.get(OBJECT_ID);
		return bean;
	}

	private static List<Field> fields(Class<?> beanClass) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = beanClass; c != BmobObject.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
