package com.mibetec.dao;

import com.common.BaseApplication;
import com.mibetec.dbmanager.DatabaseHelper;

/**
 * Holds the old versions' database (com.mibetec.dbmanager.DatabaseHelper, newwelian.db), opened on
 * first use with the application context.
 */
public class DBController {

	private static DBController instance;
	private final DatabaseHelper helper;

	private DBController() {
		DatabaseHelper.init(BaseApplication.appContext);
		helper = DatabaseHelper.getHelper();
	}

	public static synchronized DBController getInstance() {
		if (instance == null)
			instance = new DBController();
		return instance;
	}

	public DatabaseHelper getDB() {
		return helper;
	}
}
