/*
 * Wraps an ORMLite DAO for UserInfoDataEntity, fetched once from the shared DatabaseHelper, and
 * offers insert, update and lookup by id. Failures are printed and turn into 0 or null.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.UserInfoDataEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 创业者ORM操作类
 */

public class UserInfoDataDao {
	private DatabaseHelper helper;
	private android.content.Context context;
	private Dao<UserInfoDataEntity, Integer> userDaoOpe;
	
	public UserInfoDataDao(android.content.Context context) {   // 构造器
        this.context=context;
        try {
            helper=DatabaseHelper.getHelper();
            // This DAO is kept in the field and reused by every method below.
            userDaoOpe= helper.getDao(UserInfoDataEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void add(UserInfoDataEntity user) {
        try {
            // create only inserts; a row whose id already exists raises SQLException, which is
            // printed and dropped.
            userDaoOpe.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns the number of rows updated by id, or 0 on failure.
	 */
	public int update(UserInfoDataEntity user) {
		int i = 0;
        try {
        	i = userDaoOpe.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return i;
    }
	
	public UserInfoDataEntity get(int uid) {
		UserInfoDataEntity u = null;
        try {
        	u = userDaoOpe.queryForId(uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return u;
    }
}
