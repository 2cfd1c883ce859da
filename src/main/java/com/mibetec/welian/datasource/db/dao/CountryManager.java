/*
 * Supplies country dialing-code entries from a bundled SQLite file. openDatabase copies that file
 * from the app assets into internal storage when the copy is absent or its MD5 differs from an
 * expected digest. init loads every row into a static list, with China (86) first, and
 * getAllCountries returns that list. getCountriesByKeyword reopens the file and runs a LIKE
 * search. The handle is one shared static field that each call opens and closes.
 */
package com.mibetec.welian.datasource.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.BaseApplication;
import com.common.util.LogUtil;
import com.common.util.MD5;
import com.mibetec.welian.datasource.db.cache.Country;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class CountryManager {

	private static SQLiteDatabase database;

	private static final String[] columns = { "_id", "name", "ENGLISH_NAME", "number",
			"SORT_LETTER", "pinyins" };

	private static final ArrayList<Country> countries = new ArrayList<Country>();

	/**
	 * Resolved when the class loads, so BaseApplication.appContext must already be set before any
	 * member here is used.
	 */
	private static final Context context = BaseApplication.appContext.getApplicationContext();

	/**
	 * The file name is appended without a separator, so the database sits beside the "city" entry
	 * as a file named "citycountry.db".
	 */
	public static final String dbPath = context.getFileStreamPath("city").getAbsolutePath() + "country.db";

	public static void init() {
		database = openDatabase(dbPath);
		if (database != null) {
			// The list is never cleared, so calling init twice adds every entry again.
			initProvincesAndCities(database);

			database.close();
		}
	}

	private static void initProvincesAndCities(SQLiteDatabase database) {
		try {
			Country county = new Country();
			county.name = "中国";
			county.number = 86;
			countries.add(county);

			Cursor cursor = database.query("country", columns, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Country country = convertBean(cursor);
					countries.add(country);
				}
				cursor.close();
			}
		} catch (Exception e) {
			LogUtil.e("CountryManager", e);
		}
	}

	private static Country convertBean(Cursor cursor) {
		Country country = new Country();
		// These indexes follow the order of the columns array; reordering that array changes which
		// field receives which value.
		country.id = cursor.getInt(0);
		country.name = cursor.getString(1);
		country.englishName = cursor.getString(2);
		country.number = cursor.getInt(3);
		country.sortLetter = cursor.getString(4);
		country.pinyins = cursor.getString(5);
		return country;
	}

	public static ArrayList<Country> getCountriesByKeyword(String keyword) {
		ArrayList<Country> countries = null;
		// 打开数据库
		database = openDatabase(dbPath);

		// The keyword must be non-null. replace removes every '+', not only the leading one: "+86"
		// becomes "86" and then the pattern "%86%", matched against name, English name, sort
		// letter, pinyin and number.
		if (keyword.startsWith("+")) {
			keyword = keyword.replace("+", "");
		}

		if (!TextUtils.isEmpty(keyword)) {
			keyword = "%" + keyword + "%";
			String[] selectionArgs = { keyword, keyword, keyword, keyword, keyword };
			Cursor cursor = database.query("country", columns,
					"name like ? or ENGLISH_NAME like ? or SORT_LETTER like ? or pinyins like ? or number like ?",
					selectionArgs, null, null, null);
			if (cursor != null) {
				countries = new ArrayList<Country>();
				while (cursor.moveToNext()) {
					Country country = convertBean(cursor);
					countries.add(country);
				}
			}
			cursor.close();
		} else {
			// An empty keyword, including a lone "+", returns the list built by init, which stays
			// empty if init has not run.
			countries = getAllCountries();
		}

		database.close();

		return countries;
	}

	private static SQLiteDatabase openDatabase(String dbPath) {
		InputStream is = null;
		FileOutputStream fos = null;
		SQLiteDatabase database = null;

		try {
			File file = new File(dbPath);
			String md5 = MD5.getFileMD5(CountryManager.dbPath);
			// Any mismatch with the expected digest overwrites the local copy from the assets
			// before the file is opened.
			if (!file.exists() || !"1B838A89738189B35B7589C48C6C695F".equals(md5)) {
				is = context.getAssets().open("country.db");
				fos = new FileOutputStream(dbPath);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (Exception e) {
			LogUtil.e("CountryManager", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
		}
		return database;
	}

	public static ArrayList<Country> getAllCountries() {
		return countries;
	}
}
