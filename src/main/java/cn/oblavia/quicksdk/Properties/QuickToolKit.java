/*
 * Holds one process-wide Context, set by init and returned by getContext, and nests prop, a
 * PropKit subclass. The private constructor and abstract modifier keep the class itself from being
 * instantiated.
 */
package cn.oblavia.quicksdk.Properties;

import android.content.Context;

/**
 * 常用工具方法类
 */
public abstract class QuickToolKit {
    public static String TAG = QuickToolKit.class.getSimpleName();

    private static Context mContext = null;

    private QuickToolKit() {

    }

    //调用一次就可以了
    public static synchronized void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static class prop extends PropKit {
    }
}
