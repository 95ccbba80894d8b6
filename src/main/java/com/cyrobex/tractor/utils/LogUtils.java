package com.cyrobex.tractor.utils;

import android.util.Log;

/**
 * Logs with the caller as tag: "Class.method(L:line)".
 */
public class LogUtils {

    public static void d(String msg)
    {
        Log.d(tag(), msg);
    }

    public static void i(String msg)
    {
        Log.i(tag(), msg);
    }

    public static void e(String msg)
    {
        Log.e(tag(), msg);
    }

    private static String tag()
    {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
