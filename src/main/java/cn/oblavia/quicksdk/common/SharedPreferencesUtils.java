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

    public void init(Context paramContext, String prefName) {
        // Mode 0 is MODE_PRIVATE; a null or empty name falls back to FILE_NAME.
        this.sharedPreferences = paramContext.getSharedPreferences(BeanUtils.isNullOrEmpty(prefName) ? FILE_NAME : prefName, 0);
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
        // Every value is stored as a string, and the default is turned into a string too, so one
        // parse path covers both stored and default values.
        String defaultStr = this.sharedPreferences.getString(key, String.valueOf(defaultValue));

        if (defaultValue instanceof String) {
            return (E) defaultStr;
        } else if (defaultValue instanceof Integer) {
            // A stored value that does not fit the default's type, such as "abc" for an Integer,
            // throws NumberFormatException.
            return (E) Integer.valueOf(defaultStr);
        } else if (defaultValue instanceof Boolean) {
            return (E) Boolean.valueOf(defaultStr);
        } else if (defaultValue instanceof Float) {
            return (E) Float.valueOf(defaultStr);
        } else if (defaultValue instanceof Long) {
            return (E) Long.valueOf(defaultStr);
        } else if (defaultValue instanceof Double) {
            return  (E) Double.valueOf(defaultStr);
        }

        // Types other than these six return null.
        return null;
    }

    /**
     * 存储数据
     *
     * @param paramContext
     * @param key
     * @param value
     */
    public  <E> void put(Context paramContext,
                         @NonNull String key, @NonNull E value) {
        // Values of other types are ignored without an error.
        if ((value instanceof String || value instanceof Integer || value instanceof Boolean || value instanceof Float ||
                value instanceof Long || value instanceof Double)) {
            this.editor.putString(key, String.valueOf(value));
            // apply writes in the background, so a process that dies right after may lose the
            // value.
            this.editor.apply();
        }
    }

    /**
     * 移除数据
     *
     * @param paramContext
     * @param paramString
     */
    public  void remove(Context paramContext, String paramString) {
        this.editor.remove(paramString);
        this.editor.apply();
    }

    /**
     * 清除所有数据
     *
     * @param paramContext
     */
    public  void clear(Context paramContext) {
        this.editor.clear();
        this.editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param paramContext
     * @param paramString
     * @return
     */
    public  boolean contains(Context paramContext, String paramString) {
        return this.sharedPreferences.contains(paramString);
    }
}
