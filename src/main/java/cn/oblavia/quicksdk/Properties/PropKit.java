/*
 * Loads a java.util.Properties file from the app's assets and reads typed values from it.
 * getInstance creates one shared instance on the first call and keeps that call's context and file
 * name; later calls return it unchanged, whatever they pass. mProp stays null until init or open
 * runs, so contains and every getter need one of them called first.
 */
package cn.oblavia.quicksdk.Properties;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropKit {

    private static final String TAG = PropKit.class.getSimpleName();
    private static PropKit mPropKit = null;
    //数据成员
    private Properties mProp = null;
    private Context mContext = null;
    private String mFile = null;

    public static PropKit getInstance(Context context, String file) {
        if (mPropKit == null) {
            mPropKit = new PropKit();
            mPropKit.mContext = context;
            mPropKit.mFile = file;
        }

        return mPropKit;
    }

    protected PropKit init() {
        try {
            mProp = new Properties();
            // If opening or parsing fails, the exception is printed and mProp stays an empty set,
            // so getters return their defaults.
            try (InputStream in = mContext.getAssets().open(mFile)) {
                mProp.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void open() {
        // Empties the previous set before a fresh one replaces it. A failed reload leaves the new
        // set empty.
        clear();
        try {
            mProp = new Properties();
            try (InputStream in = mContext.getAssets().open(mFile)) {
                mProp.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        if (mProp != null) {
            mProp.clear();
        }
    }

    public boolean contains(String name) {
        return mProp.containsKey(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        // Any stored value other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(mProp.getProperty(name, "" + defaultValue));
    }

    public double getDouble(String name, double defaultValue) {
        return Double.parseDouble(mProp.getProperty(name, "" + defaultValue));
    }

    public int getInt(String name, int defaultValue) {
        // The default travels as text, so 5 becomes "5" and parses back to 5. A stored value that
        // isn't an integer throws NumberFormatException.
        return Integer.parseInt(mProp.getProperty(name, "" + defaultValue));
    }

    public String getString(String name, String defaultValue) {
        return mProp.getProperty(name, defaultValue);
    }
}
