/*
 * Lazily builds one DatabaseHelper over a context wrapper that sends requests for the current file
 * name to a separate file. The old helper is initialised on that wrapper and then fetched, so the
 * wrapper must be in place before getHelper is called.
 */
package com.mibetec.dao;

import android.content.Context;
import android.content.ContextWrapper;

import com.common.BaseApplication;
import com.mibetec.dbmanager.DatabaseHelper;

import java.io.File;

/**
 * Holds the old versions' database (com.mibetec.dbmanager.DatabaseHelper), opened on first use with
 * the application context. Both versions name their file newwelian.db, and the current version's
 * helper keeps it at a later schema version, which the old helper cannot open (no downgrade): the
 * old one's file is kept apart as oldwelian.db.
 */
public class DBController {

	private static DBController instance;
	private final DatabaseHelper helper;

	private DBController() {
		// Returns the wrapper itself as the application context. A helper that asks its context
		// for the application context still gets the redirecting wrapper, not the real
		// application.
		DatabaseHelper.init(new ContextWrapper(BaseApplication.appContext) {
			@Override
			public File getDatabasePath(String name) {
				// Only that one name is rewritten; every other database name passes through
				// unchanged.
				return super.getDatabasePath("newwelian.db".equals(name) ? "oldwelian.db" : name);
			}

			@Override
			public Context getApplicationContext() {
				return this;
			}
		});
		helper = DatabaseHelper.getHelper();
	}

	/**
	 * Synchronized, so concurrent first calls cannot initialise the helper twice.
	 */
	public static synchronized DBController getInstance() {
		if (instance == null)
			instance = new DBController();
		return instance;
	}

	public DatabaseHelper getDB() {
		return helper;
	}
}
