// Stand-in for the outside base library com.tzj (BaseTable), written from its callers in this project.
package com.tzj.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of a table row bean: the subclass's non-static instance fields are the columns, the
 * subclass's simple name is the table (made on first use, with _id INTEGER PRIMARY KEY
 * AUTOINCREMENT). Values are stored as text; String, int/long/float/double/boolean and their boxed
 * forms are read back. The subclass needs a no-argument constructor for select().
 */
public abstract class BaseTable {

    /**
     * Fills this object's fields from the first matching row (in insertion order).
     *
     * @return false when no row matches
     */
    public boolean selectFirst(String where, String... args) {
        Cursor c = db().query(table(), null, where, args(where, args), null, null, "_id ASC", "1");
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            fill(this, c);
            return true;
        } finally {
            c.close();
        }
    }

    /**
     * All matching rows in insertion order (where null = all rows), as new objects of this class.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseTable> List<T> select(String where, String... args) {
        List<T> list = new ArrayList<>();
        Cursor c = db().query(table(), null, where, args(where, args), null, null, "_id ASC");
        try {
            while (c.moveToNext()) {
                BaseTable row = newRow();
                fill(row, c);
                list.add((T) row);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Inserts this object as a new row. When where is given, the rows it matches are deleted
     * first.
     *
     * @return the new row id (-1 on failure)
     */
    public long insert(String where, String... args) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            if (where != null) {
                db.delete(table(), where, args(where, args));
            }
            long id = db.insert(table(), null, values());
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the matching rows with the values, and this object's fields of the same names.
     *
     * @return the number of rows changed
     */
    public int update(ContentValues values, String where, String... args) {
        int n = db().update(table(), values, where, args(where, args));
        for (String key : values.keySet()) {
            Field f = column(key);
            if (f != null) {
                Object v = values.get(key);
                setField(this, f, v == null ? null : String.valueOf(v));
            }
        }
        return n;
    }

    /**
     * Deletes every row of the table.
     *
     * @return the number of rows deleted
     */
    public int deleteAll() {
        return db().delete(table(), "1", null);
    }

    // ---------------------------------------------------------------- reflection

    protected String table() {
        return getClass().getSimpleName();
    }

    private SQLiteDatabase db() {
        return SQLiteDelegate.get().db(table(), columnNames());
    }

    private static String[] args(String where, String[] args) {
        if (where == null || args == null || args.length == 0) {
            return null;
        }
        return args;
    }

    private List<Field> columns() {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseTable.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                if ("_id".equals(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private List<String> columnNames() {
        List<String> names = new ArrayList<>();
        for (Field f : columns()) {
            names.add(f.getName());
        }
        return names;
    }

    private Field column(String name) {
        for (Field f : columns()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    private ContentValues values() {
        ContentValues cv = new ContentValues();
        for (Field f : columns()) {
            try {
                Object v = f.get(this);
                if (v == null) {
                    cv.putNull(f.getName());
                } else {
                    cv.put(f.getName(), String.valueOf(v));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return cv;
    }

    private static void fill(BaseTable row, Cursor c) {
        for (Field f : row.columns()) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0) {
                continue;
            }
            setField(row, f, c.isNull(i) ? null : c.getString(i));
        }
    }

    private static void setField(Object target, Field f, String text) {
        Class<?> t = f.getType();
        try {
            if (t == String.class) {
                f.set(target, text);
            } else if (text == null) {
                if (!t.isPrimitive()) {
                    f.set(target, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(target, Integer.valueOf(text));
            } else if (t == long.class || t == Long.class) {
                f.set(target, Long.valueOf(text));
            } else if (t == float.class || t == Float.class) {
                f.set(target, Float.valueOf(text));
            } else if (t == double.class || t == Double.class) {
                f.set(target, Double.valueOf(text));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(target, "true".equalsIgnoreCase(text) || "1".equals(text));
            }
        } catch (IllegalAccessException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private BaseTable newRow() {
        try {
            Constructor<? extends BaseTable> ctor = getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a no-argument constructor", e);
        }
    }
}
