// Stand-in for the outside base library com.tzj (SQLiteDelegate), written from its callers in this project.
package com.tzj.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tzj.baselib.env.TzjAppEnv;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's SQLite database (file "tzj_lib.db"). Tables of BaseTable subclasses are made on first
 * use; a column a table lacks is added with ALTER TABLE.
 */
public class SQLiteDelegate extends SQLiteOpenHelper {

    public static final String DB_NAME = "tzj_lib.db";
    private static final int DB_VERSION = 1;

    private static SQLiteDelegate sInstance;

    private final Set<String> mReadyTables = new HashSet<>();
    private final Context mContext;

    private SQLiteDelegate(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Opens the database of this application (a new application, as in each test, gets its own).
     */
    public static synchronized void init(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new SQLiteDelegate(context);
        }
        sInstance.getWritableDatabase();
    }

    static synchronized SQLiteDelegate get() {
        if (sInstance == null) {
            Context ctx = TzjAppEnv.getAppCtx();
            if (ctx == null) {
                throw new IllegalStateException("SQLiteDelegate.init(Context) was not called");
            }
            sInstance = new SQLiteDelegate(ctx);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tables are made by db(table, columns) on first use
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The open database with the table ready (made, missing columns added).
     */
    synchronized SQLiteDatabase db(String table, List<String> columns) {
        SQLiteDatabase db = getWritableDatabase();
        if (mReadyTables.contains(table)) {
            return db;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String c : columns) {
            sql.append(", \"").append(c).append("\" TEXT");
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (String c : columns) {
            if (!existing.contains(c)) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + c + "\" TEXT");
            }
        }
        mReadyTables.add(table);
        return db;
    }
}
