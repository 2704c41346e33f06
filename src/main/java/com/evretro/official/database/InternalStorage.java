/*
 * Keeps users in a private preferences file named xw_users, keyed by user id, as a fallback for
 * Storage. saveUser overwrites an existing entry, loadUsers returns every entry in no set order,
 * and deleteUser removes one. Writes use commit, so they block and return whether they succeeded.
 */
package com.evretro.official.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.evretro.official.vo.UserBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved accounts in the app's own storage, for when shared storage is not mounted: one
 * preference per user id holding the user as JSON.
 */
public class InternalStorage extends Storage {
    private static InternalStorage instance;
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    private InternalStorage(Context context) {
        preferences = context.getSharedPreferences("xw_users", Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call fixes the preferences for the whole process; later contexts
     * are ignored.
     */
    public synchronized static Storage getInstance(Context context) {
        if (instance == null) {
            instance = new InternalStorage(context);
        }
        return instance;
    }

    @Override
    public boolean saveUser(UserBean user) {
        return preferences.edit().putString(user.getUserId(), gson.toJson(user)).commit();
    }

    @Override
    public List<UserBean> loadUsers() {
        List<UserBean> list = new ArrayList<UserBean>();
        for (Object json : preferences.getAll().values()) {
            // Every value in the file is taken to be a user JSON string; a value of another type
            // would fail the cast.
            list.add(gson.fromJson((String) json, UserBean.class));
        }
        return list;
    }

    @Override
    public boolean deleteUser(String userId) {
        return preferences.edit().remove(userId).commit();
    }
}
