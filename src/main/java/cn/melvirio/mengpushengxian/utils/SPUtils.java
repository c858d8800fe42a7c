/*
 * A single private preferences file, "share_data", holds the app's settings. put stores a Boolean
 * as a boolean and anything else as its String.valueOf text. get picks the typed getter from its
 * default value, so callers must read a key with a default of the same type it was stored with.
 */
package cn.melvirio.mengpushengxian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melvirio.mengpushengxian.common.base.BaseApplication;

/**
 * One preferences file for the whole app. Values are Strings or booleans; get reads the type of
 * its default value.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * The preferences are looked up again on each call through the application instance, so
     * BaseApplication must already exist.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Non-Boolean values become text: an Integer 5 is stored as "5" and a null value as
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply makes the value visible to later reads at once and writes it to disk in the
        // background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp().getBoolean(key, (Boolean) defaultValue);
        }
        return sp().getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
