package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.cj.app.BaseApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import app.main.MyApplication;

/**
 * 持久化键值存储，保存在 BaseApp.setConfigName 指定的 SharedPreferences 中。
 * 布尔、数值和字符串按原类型保存，其他对象序列化后保存。
 */
public class KeyValueStore {
	/** 序列化对象的字符串前缀 */
	static final String OBJECT_PREFIX = "\u0001obj:";
	private static KeyValueStore instance = new KeyValueStore();

	public static KeyValueStore getInstance() {
		return instance;
	}

	SharedPreferences prefs() {
		MyApplication app = MyApplication.getInstance();
		String name = app instanceof BaseApp ? ((BaseApp) app).getConfigName() : "config";
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** value 为 null 时删除该键 */
	public void put(String key, Object value) throws IOException {
		SharedPreferences.Editor editor = prefs().edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Serializable) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			editor.putString(key, OBJECT_PREFIX + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} else {
			throw new IOException("not serializable: " + value.getClass().getName());
		}
		editor.commit();
	}

	public Object get(String key, Object defaultValue) {
		Map<String, ?> all = prefs().getAll();
		if (!all.containsKey(key)) {
			return defaultValue;
		}
		Object value = all.get(key);
		if (value instanceof String && ((String) value).startsWith(OBJECT_PREFIX)) {
			try {
				byte[] data = Base64.decode(((String) value).substring(OBJECT_PREFIX.length()), Base64.NO_WRAP);
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
				try {
					return in.readObject();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Logger.getInstance().error(e);
				return defaultValue;
			}
		}
		return value;
	}

	/** 不存在时为 false */
	public boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public boolean contains(String key) {
		return prefs().contains(key);
	}
}
