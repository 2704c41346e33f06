/*
 * An abstract account store: save a user, load all users, delete by id. The booleans report
 * whether the write succeeded.
 */
package com.evretro.official.database;

import com.evretro.official.vo.UserBean;

import java.util.List;

/**
 * Where the accounts used on this device are saved.
 */
public abstract class Storage {
    public abstract boolean saveUser(UserBean user);

    public abstract List<UserBean> loadUsers();

    public abstract boolean deleteUser(String userId);
}
