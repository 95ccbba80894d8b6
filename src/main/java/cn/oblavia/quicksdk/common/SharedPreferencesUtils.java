/*
 * Wraps one SharedPreferences file behind a lazily created singleton and stores every supported
 * value as a string. init must be called before any other method, since it opens the file, by
 * default share_data, and its editor. get converts the stored string back to the type of the
 * default value passed in.
 */
package cn.oblavia.quicksdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class SharedPreferencesUtils {
    /**
     * 文件保存名称
     */
    public static final String FILE_NAME = "share_data";

    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    public static SharedPreferencesUtils preferencesUtil = null;

    /**
     * Creates the instance on first use under a class lock; it stays unopened until init runs.
     */
    public static SharedPreferencesUtils getInstance() {
        if (preferencesUtil == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (preferencesUtil == null) {
                    preferencesUtil = new SharedPreferencesUtils();
                }
            }
        }

        return preferencesUtil;
    }

    public void init(Context context, String prefName) {
        // A null or empty name falls back to FILE_NAME.
        this.sharedPreferences = context.getSharedPreferences(BeanUtils.isNullOrEmpty(prefName) ? FILE_NAME : prefName, Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        this.editor = this.sharedPreferences.edit();
    }


    /**
     * 获取保存的数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public  <E> E get(@NonNull String key, @NonNull E defaultValue) {
        // The default goes through String.valueOf and is parsed back, so get("count", 0) returns 7
        // when "7" is stored. A key holding a non-string value throws ClassCastException.
        String valueStr = this.sharedPreferences.getString(key, String.valueOf(defaultValue));

        if (defaultValue instanceof String) {
            return (E) valueStr;
        } else if (defaultValue instanceof Integer) {
            // Throws NumberFormatException if the stored text isn't an int, for example "7.5"
            // written from a Double.
            return (E) Integer.valueOf(valueStr);
        } else if (defaultValue instanceof Boolean) {
            // Anything but "true", ignoring case, gives false.
            return (E) Boolean.valueOf(valueStr);
        } else if (defaultValue instanceof Float) {
            return (E) Float.valueOf(valueStr);
        } else if (defaultValue instanceof Long) {
            return (E) Long.valueOf(valueStr);
        } else if (defaultValue instanceof Double) {
            return  (E) Double.valueOf(valueStr);
        }

        // Any other default type, such as a Short, yields null even though the string was read.
        return null;
    }

    /**
     * 存储数据
     *
     * @param context
     * @param key
     * @param value
     */
    public  <E> void put(Context context,
                         @NonNull String key, @NonNull E value) {
        // Values of any other type are silently skipped, and nothing is written.
        if ((value instanceof String || value instanceof Integer || value instanceof Boolean || value instanceof Float ||
                value instanceof Long || value instanceof Double)) {
            this.editor.putString(key, String.valueOf(value));
            // apply returns before the change reaches disk, but later reads through this object
            // already see it.
            this.editor.apply();
        }
    }

    /**
     * 移除数据
     *
     * @param context
     * @param key
     */
    public  void remove(Context context, String key) {
        this.editor.remove(key);
        this.editor.apply();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public  void clear(Context context) {
        // Removes every key in this preferences file only.
        this.editor.clear();
        this.editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public  boolean contains(Context context, String key) {
        return this.sharedPreferences.contains(key);
    }
}
