/*
 * Reads and writes values in the private "dy_config" SharedPreferences. Primitives and strings are
 * stored as themselves, lists as fastjson JSON strings, and arbitrary objects as Base64 text of
 * Java serialization. Single-value writes go through EditorCompat, which uses apply when it can be
 * found and otherwise commit. putList and saveObject call commit directly. Several convenience
 * methods fix key names such as "login", "User" and "NoticeVisible" on top of getPref and putPref.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calsabex.client.config.AppContext;
import com.calsabex.client.entity.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreference工具类，支持对某个类型进行增删改查，
 * 支持getString等<br>
 * {@link #getPref(Context, String, Object)}<br>
 * {@link #putPref(Context, String, Object)}<br>
 * 也支持存某个集合进SharedPreference<br>
 * {@link #putList(Context, String, List)}<br>
 * {@link #getList(Context, String, Class)}<br>
 * 同时支持序列化，不过目前只支持存取Object对象<br>
 * {@link #getObject(Context, String, Class)}<br>
 * {@link #saveObject(Context, String, Object)}<br>
 * 
 *
 */
@SuppressWarnings("unchecked")
public class PrefsHelper {

	/**
	 * 获取SharedPreference数据<br>
	 * 根据默认值的类型获取数据，支持String,Integer,Boolean,Float,Long<br>
	 * @param context
	 * @param key
	 * @param defaultObject
	 * 
	 * @return key存在返回相应值，否则返回默认值；不支持的类型返回null
	 */
	public static Object getPref(Context context, String key,
			Object defaultObject) {
		SharedPreferences settings = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE);
		// The default value's runtime type chooses which getter runs. For example, passing false
		// reads a boolean. A null or unsupported default yields null.
		if (defaultObject instanceof String) {
			return settings.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return settings.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return settings.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return settings.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return settings.getLong(key, (Long) defaultObject);
		}
		return null;
	}

	/**
	 * 将指定类型对象存进SharedPreference，目前支持String,Integer,Boolean,Float,long类型，
	 * 其他类型按toString()处理<br>
	 * "dy_config"<br>
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void putPref(Context context, String key, Object object) {
		// A null value is logged and ignored, so an existing entry under the key is left
		// unchanged.
		if (object == null) {
			LogUtil.log("Save object NullPointException!");
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as its toString text and must be read back with a String
			// default.
			editor.putString(key, object.toString());
		}
		EditorCompat.apply(editor);
	}

	/**
	 * 清空所有数据
	 * @param context
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE).edit();
		editor.clear();
		EditorCompat.apply(editor);
	}

	public static void remove(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE).edit();
		editor.remove(key);
		EditorCompat.apply(editor);
	}

	/**
	 * 获取对应的集合
	 * @param context
	 * @param key
	 * @param clazz List的泛型
	 * @return key不存在返回空集合
	 */
	public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
		SharedPreferences settings = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE);
		List<T> list = new ArrayList<T>();
		// A missing key gives an empty list. Stored JSON is parsed into elements of clazz, and a
		// null parse result is returned as null.
		String listString = settings.getString(key, null);
		if (listString == null) {
			return list;
		}
		list = JSON.parseArray(listString, clazz);
		if (list != null) {
			return list;
		}
		return null;
	}

	/**
	 * 将集合以JSON形式保存，集合为空时不保存
	 * @param context
	 * @param key
	 * @param list
	 */
	public static <T> void putList(Context context, String key, List<T> list) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE).edit();
		// Null or empty lists are skipped entirely, so an older list under the same key stays
		// readable.
		if (list != null && list.size() > 0) {
			String listString = JSON.toJSONString(list);
			editor.putString(key, listString);
			// commit writes synchronously on the calling thread, unlike EditorCompat.apply.
			editor.commit();
		}
	}

	public static void setLogin(Context cxt, boolean isLogin) {
		putPref(cxt, "login", isLogin);
	}

	public static void setMarketingCity(String cityName) {
		putPref(AppContext.getAppContext(), "marketing_city", cityName);
	}

	public static String getMarketingCity() {
		return (String) getPref(AppContext.getAppContext(), "marketing_city",
				"");
	}

	public static void setCurrOrderVisible(boolean currOrderVisible) {
		putPref(AppContext.getAppContext(), "CurrOrderVisible",
				currOrderVisible);
	}

	/**
	 * 读取序列化保存的对象
	 * @param name 保存时使用的key
	 * @return 不存在或读取失败返回null
	 * @see #saveObject(Context, String, Object)
	 */
	public static <T> T getObject(Context cxt, String name, Class<T> clazz) {
		SharedPreferences preferences = cxt.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE);
		// Keys saved by saveObject hold Base64 text of serialized bytes.
		if (preferences.contains(name)) {
			byte[] buf = Base64.decode(preferences.getString(name, null),
					Base64.DEFAULT);// 将字符转换为byte数组
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);// 获取输入流
			ObjectInputStream ois = null;// 创建序列化的被操作对象
			Object object = null;
			try {
				ois = new ObjectInputStream(bais);// 创建序列化操作的对象
				object = ois.readObject();// 读取对象，从String到对象的转换
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bais.close();// 关闭流对象
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The cast is unchecked, so a stored object of another type only fails where the
			// caller assigns the result.
			return (T) object;
		}
		return null;
	}

	public static void saveObject(Context cxt, String objectName, Object object) {
		SharedPreferences preferences = cxt.getSharedPreferences(
				"dy_config", Context.MODE_PRIVATE);
		ByteArrayOutputStream os = new ByteArrayOutputStream();// 获得输出流
		ObjectOutputStream oos = null;// 创建序列化的被操作对象
		try {
			oos = new ObjectOutputStream(os);// 创建可以操作可序列化的操作对象
			// The object must be Serializable. Otherwise an IOException is printed here and
			// nothing is stored.
			oos.writeObject(object);// 该对象中转换成操作对象(序列化)
			// 将oos中的信息全部转换成String保存在该SharedPreferences中
			String objString = new String(Base64.encode(os.toByteArray(),
					Base64.DEFAULT));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(objectName, objString);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();// 关闭流对象
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isLoggedIn(Context context) {
		// This cannot be null because the default false is a Boolean, so unboxing is always
		// possible.
		return (Boolean) getPref(context, "login", false);
	}

	public static String getTel(Context context) {
		// The "User" entry must exist and deserialize. String concatenation turns a null tel into
		// the text "null".
		return "" + getObject(context, "User", UserBean.class).getTel();
	}

	public static void setNoticeVisible(boolean visible) {
		putPref(AppContext.getAppContext(), "NoticeVisible", visible);
	}

	public static boolean isNoticeVisible() {
		return (Boolean) getPref(AppContext.getAppContext(), "NoticeVisible",
				false);
	}

    /**
     * Calls the editor's apply through reflection, falling back to commit when apply is absent or
     * its invocation fails.
     */
    private static class EditorCompat {

        /**
         * Looked up once when the class is first used and shared by every later call.
         */
        private static final Method applyMethod = lookupApply();

        /**
         * 获取Apply方法
         *
         * @return 返回apply方法，不存在时返回null
         */
        private static Method lookupApply() {
            try {
                Class<?>[] paramClasses = {};
                return SharedPreferences.Editor.class.getMethod("apply", paramClasses);
            } catch (NoSuchMethodException e) {
                //忽略
            }
            return null;
        }

        /**
         * 兼容调用Apply，无法调用时使用commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
                //忽略
            } catch (IllegalAccessException ignored) {
                //忽略
            } catch (InvocationTargetException ignored) {
                //忽略
            }
            // This is reached when applyMethod is null or the reflective call threw. The write
            // then happens synchronously.
            editor.commit();
        }
    }
}
