/*
 * Opens or creates a SQLite file on shared storage and makes sure the userinfo table exists. open
 * must run before either getter; both getters return that one handle, which is null before open.
 * closeAll closes a cursor and a database, each only when it is non-null.
 */
package com.evretro.official.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the users database on shared storage, Constant.FILEPATH + Constant.Persistence.DATA_BASE,
 * so that saved accounts outlive a reinstall.
 */
public class DatabaseHelper {
    private Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() {
        File file = new File(Constant.FILEPATH + Constant.Persistence.DATA_BASE);
        // Creates any missing directories first, since openOrCreateDatabase does not create the
        // parent folder.
        file.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Safe to repeat on every open because of "if not exists". Flags are stored as INTEGER
        // columns, and id numbers rows automatically.
        db.execSQL("create table if not exists userinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, userName TEXT,"
                + " password TEXT, loginToken TEXT, isRealName INTEGER, isBind INTEGER, accountType INTEGER,"
                + " loginTime INTEGER, isLogout INTEGER)");
    }

    public SQLiteDatabase getWritableDb() {
        return db;
    }

    public SQLiteDatabase getReadableDb() {
        return db;
    }

    public void closeAll(Cursor cursor, SQLiteDatabase database) {
        if (cursor != null) {
            cursor.close();
        }
        if (database != null) {
            database.close();
        }
    }
}
