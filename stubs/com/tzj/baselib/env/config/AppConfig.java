// Stand-in for the outside base library com.tzj (AppConfig), written from its callers in this project.
package com.tzj.baselib.env.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tzj.baselib.env.TzjAppEnv;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Settings base: a subclass declares its settings as instance fields; read() loads them from the
 * SharedPreferences file named after the subclass, save() writes them back. Supported field types:
 * String, boolean, int, long, float, double (and their boxed forms).
 */
public class AppConfig {

    protected SharedPreferences prefs() {
        Context ctx = TzjAppEnv.getAppCtx();
        return ctx.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    /**
     * Loads every setting field from the preferences. Fields with no stored value keep their
     * initial value.
     *
     * @return this object
     */
    public AppConfig read() {
        SharedPreferences sp = prefs();
        for (Class<?> c = getClass(); c != null && c != AppConfig.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isSetting(f) || !sp.contains(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    String k = f.getName();
                    if (t == String.class) {
                        f.set(this, sp.getString(k, null));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(this, sp.getBoolean(k, false));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(this, sp.getInt(k, 0));
                    } else if (t == long.class || t == Long.class) {
                        f.set(this, sp.getLong(k, 0L));
                    } else if (t == float.class || t == Float.class) {
                        f.set(this, sp.getFloat(k, 0f));
                    } else if (t == double.class || t == Double.class) {
                        f.set(this, Double.longBitsToDouble(sp.getLong(k, 0L)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    /**
     * Writes every setting field to the preferences (a null String removes the key).
     *
     * @return this object
     */
    public AppConfig save() {
        SharedPreferences.Editor ed = prefs().edit();
        for (Class<?> c = getClass(); c != null && c != AppConfig.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isSetting(f)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(this);
                    String k = f.getName();
                    if (v == null) {
                        ed.remove(k);
                    } else if (v instanceof String) {
                        ed.putString(k, (String) v);
                    } else if (v instanceof Boolean) {
                        ed.putBoolean(k, (Boolean) v);
                    } else if (v instanceof Integer) {
                        ed.putInt(k, (Integer) v);
                    } else if (v instanceof Long) {
                        ed.putLong(k, (Long) v);
                    } else if (v instanceof Float) {
                        ed.putFloat(k, (Float) v);
                    } else if (v instanceof Double) {
                        ed.putLong(k, Double.doubleToLongBits((Double) v));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ed.commit();
        return this;
    }

    private static boolean isSetting(Field f) {
        int m = f.getModifiers();
        return !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic();
    }
}
