/*
 * Forwards each call, tag and message unchanged, to the android.util.Log method of the same letter
 * and level, with nothing filtered or added.
 */
package com.fennoro.lvbp2016.util;

/**
 * The app's log lines, passed on to android.util.Log.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
