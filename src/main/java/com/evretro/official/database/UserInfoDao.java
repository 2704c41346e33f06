/*
 * Stores saved login accounts in the SQLite table userinfo through DatabaseHelper, as the single
 * Storage instance that getInstance returns. Each method opens the helper, takes a writable or
 * readable database, runs its statements and closes the cursor and database through closeAll. The
 * database and cursor fields belong to that one instance and are overwritten by every call.
 */
package com.evretro.official.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evretro.official.common.DatabaseHelper;
import com.evretro.official.vo.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDao extends Storage {
    private SQLiteDatabase database;
    private Cursor cursor;
    private DatabaseHelper dbHelper;
    private Context context;
    /**
     * Created lazily by the synchronized getInstance; a context passed in on any later call is
     * ignored.
     */
    private static UserInfoDao instance;
    private UserInfoDao(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(this.context);
    }

    public synchronized static Storage getInstance(Context context) {
        if (null == instance) {
            instance = new UserInfoDao(context);
        }
        return instance;
    }

    @Override
    public boolean saveUser(UserBean user) {
        try {

            dbHelper.open();
            database = dbHelper.getWritableDb();
            // The select only checks that the table has columns and never reads its row count, so
            // the delete by userId runs whenever the table exists.
            cursor = database.rawQuery("select * from userinfo;", null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                String deleteRecord = "delete from userInfo where userId = ?";
                // Deleting before the insert keeps one row per userId, so saving a known user
                // replaces its row with a newly inserted one.
                database.execSQL(deleteRecord, new Object[]{user.getUserId()});
            }
            String sql = "insert into userinfo(userId, username, password, loginToken, isRealName, isBind, accountType, loginTime, isLogout) values(?,?,?,?,?,?,?,?,?);";
            // Booleans are stored as 1 or 0; loadUsers reads any value of 1 or more back as true.
            database.execSQL(sql, new Object[]{user.getUserId(), user.getUserName(), user.getPassword(), user.getLoginToken(), user.getIsRealName() ? 1 : 0, user.getIsBind() ? 1 : 0, user.getAccountType(), user.getLoginTime(), user.getIsLogout()});
            dbHelper.closeAll(cursor, database);
            return true;

        } catch (Exception e) {
            // Any failure, including a null user, returns false rather than throwing.
            return false;
        }
    }

    @Override
    public List<UserBean> loadUsers() {
        try {
            dbHelper.open();
            database = dbHelper.getReadableDb();
            // Newest rows come first by the id column, so the most recently saved account heads
            // the list.
            cursor = database.rawQuery("select * from userinfo order by id desc;", null);
            List<UserBean> list = new ArrayList<UserBean>();
            while (cursor != null && cursor.moveToNext()) {
                UserBean user = new UserBean();
                user.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                user.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                user.setLoginToken(cursor.getString(cursor.getColumnIndex("loginToken")));
                user.setBind(cursor.getInt(cursor.getColumnIndex("isBind")) >= 1);
                user.setRealName(cursor.getInt(cursor.getColumnIndex("isRealName")) >= 1);
                user.setAccountType(cursor.getInt(cursor.getColumnIndex("accountType")));
                user.setLoginTime(cursor.getInt(cursor.getColumnIndex("loginTime")));
                user.setIsLogout(cursor.getInt(cursor.getColumnIndex("isLogout")) >= 1);
                list.add(user);
            }
            return list;
        } catch (Exception e) {
            // Null, not an empty list, signals a read failure; an empty table gives an empty list.
            return null;
        } finally {
            dbHelper.closeAll(cursor, database);
        }
    }

    @Override
    public boolean deleteUser(String userId) {
        try {
            dbHelper.open();
            database = dbHelper.getWritableDb();
            String deleteRecord = "delete from userinfo where userId = ?;";
            // Deleting an absent userId still returns true; only an SQLException gives false.
            database.execSQL(deleteRecord, new Object[]{userId});
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            dbHelper.closeAll(null, database);
        }
    }
}
