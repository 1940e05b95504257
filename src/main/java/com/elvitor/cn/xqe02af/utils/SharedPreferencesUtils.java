/*
 * Wraps one private preferences file. setParam chooses the typed put from the value's runtime
 * class and commits synchronously. getParam chooses the typed get from the default's class, so a
 * key must be read with a default of the type it was written with.
 */
package com.elvitor.cn.xqe02af.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads values of the default's type in one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so a null
            // value becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any default other than the four boxed types must be a String or null, or this cast
        // throws. For example, getParam("k", 0) returns an Integer, never text.
        return sp.getString(key, (String) defaultValue);
    }
}
