/*
 * Reads province and city names from a bundled SQLite file. On first use openDatabase copies the
 * raw city resource into the app's databases folder. After that, each query method opens the file,
 * runs one query, turns the rows into CityEntity objects holding id and name, and closes the
 * handle before it returns. The single database field is shared and replaced by every call.
 */
package com.mibetec.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mibetec.entity.CityEntity;
import com.mibetec.welian.R;
import com.solrebex.utilities.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * Chunk size in bytes for copying the raw resource.
	 */
	private final int BUFFER_SIZE = 1024;
	public static final String DB_NAME = "city_new.db"; // 保存的数据库文件名
	private SQLiteDatabase database;
	private android.content.Context context;
    private File file = null;
	public DBManager(android.content.Context context) {
		this.context = context;
	}
	
	/**
	 * Resolves the fixed path under the app's data folder and stores the result, which is null if
	 * opening failed.
	 */
	public void openDatabase() {
        this.database = this.openDatabase("/data/data/com.mibetec.welian/databases"
                + "/" + DB_NAME);
    }
	
	public SQLiteDatabase getDatabase(){
		return database;
	}

	/**
	 * Copies only when the file is missing, so an existing copy is kept as it is.
	 */
	private SQLiteDatabase openDatabase(String dbfile) {       
        try {
            file = new File(dbfile);
            if (!file.exists()) {
                // Creates the databases folder in case the app has not created it yet.
                file.getParentFile().mkdirs();
                LogUtil.setLogWithE("cc", "file");
                InputStream is = this.context.getResources().openRawResource(
                        R.raw.city);
                if(is!=null){LogUtil.setLogWithE("cc", "is null");}
                FileOutputStream fos = new FileOutputStream(dbfile);
                if(is!=null){LogUtil.setLogWithE("cc", "fosnull");}
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // Writes the resource in BUFFER_SIZE chunks until read stops returning a positive
                // count at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    LogUtil.setLogWithE("cc", "while");
                    fos.flush();
                }
                fos.close();
                is.close();
            }
            // openOrCreateDatabase opens the copied file; any exception is logged and the method
            // returns null.
            database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return database;
        } catch (FileNotFoundException e) {
        	LogUtil.setLogWithE("cc", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
        	LogUtil.setLogWithE("cc", "IO exception");
            e.printStackTrace();
        }catch(Exception e)
        {
        	LogUtil.setLogWithE("cc", "exception "+e.toString());
        }
        return null;
	}
	
	public void closeDatabase() {
		if(database!=null)
		this.database.close();
	}
	
	/**
	 * 查询省份的list
	 */
	public List<CityEntity> getProvinceList() {
		// Opens a fresh handle for this call; closeDatabase below releases it.
		openDatabase();
		List<CityEntity> list = new ArrayList<CityEntity>();
		// Provinces are the rows whose pid is 1.
		String sql = "select * from city where pid = 1";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor != null) {
				int code;
				String name;
				// moveToFirst returns false on an empty result, which leaves the list empty.
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						code = cursor.getInt(cursor.getColumnIndex("id"));
						name = cursor.getString(cursor.getColumnIndex("name"));
						CityEntity myListItem = new CityEntity();
						myListItem.cityName = name;
						myListItem.cityId = code;
						list.add(myListItem);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据省份id查城市的list
	 */
	public List<CityEntity> getCityList(int id) {
		openDatabase();
		List<CityEntity> list = new ArrayList<CityEntity>();
		// id is an int, so concatenating it puts only digits and a sign into the SQL.
		String sql = "select * from city where pid=" + id;
		Cursor cursor = database.rawQuery(sql, null);
		try {
			int code;
			String name;
			cursor.moveToFirst();
			// Reads every row before the last one, and the statements after the loop read the
			// last. With three rows the loop takes rows 0 and 1, stops on row 2, and row 2 is
			// added below. On an empty result the read after the loop throws, and the empty catch
			// returns an empty list.
			while (!cursor.isLast()) {
				code = cursor.getInt(cursor.getColumnIndex("id"));
				name = cursor.getString(cursor.getColumnIndex("name"));
				CityEntity myListItem = new CityEntity();
				myListItem.cityName = name;
				myListItem.cityId = code;
				list.add(myListItem);
				cursor.moveToNext();
			}
			code = cursor.getInt(cursor.getColumnIndex("id"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			CityEntity myListItem = new CityEntity();
			myListItem.cityName = name;
			myListItem.cityId = code;
			list.add(myListItem);
		} catch (Exception e) {
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	
	/**
	 * 查询所有城市的list
	 */
	public List<CityEntity> getAllCityList() {
		openDatabase();
		List<CityEntity> list = new ArrayList<CityEntity>();
		// Selects every row whose type is 1 or 3, whatever its parent.
		String sql = "select * from city where type= 1 or type = 3" ;
		Cursor cursor = database.rawQuery(sql, null);
		try {
			int code;
			String name;
			cursor.moveToFirst();
			// Same reading pattern as getCityList: the last row is added after the loop.
			while (!cursor.isLast()) {
				code = cursor.getInt(cursor.getColumnIndex("id"));
				name = cursor.getString(cursor.getColumnIndex("name"));
				CityEntity myListItem = new CityEntity();
				myListItem.cityName = name;
				myListItem.cityId = code;
				list.add(myListItem);
				cursor.moveToNext();
			}
			code = cursor.getInt(cursor.getColumnIndex("id"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			CityEntity myListItem = new CityEntity();
			myListItem.cityName = name;
			myListItem.cityId = code;
			list.add(myListItem);
		} catch (Exception e) {
		}
		cursor.close();
		closeDatabase();
		return list;
	}
	
	public CityEntity getAreaBeanByName(String cityName) {
        // A null or empty name returns null without opening the database.
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        openDatabase();
        List<CityEntity> list = new ArrayList<CityEntity>();
        String sql = "select * from city where name=?";
        // The name is bound as a parameter rather than concatenated into the SQL.
        Cursor cursor = database.rawQuery(sql, new String[] { cityName });
        try {
            int code;
            String name;
            cursor.moveToFirst();
			while (!cursor.isLast()) {
				code = cursor.getInt(cursor.getColumnIndex("id"));
				name = cursor.getString(cursor.getColumnIndex("name"));
				CityEntity myListItem = new CityEntity();
				myListItem.cityName = name;
				myListItem.cityId = code;
				list.add(myListItem);
				cursor.moveToNext();
			}
			code = cursor.getInt(cursor.getColumnIndex("id"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			CityEntity myListItem = new CityEntity();
			myListItem.cityName = name;
			myListItem.cityId = code;
			list.add(myListItem);  
        } catch (Exception e) {
        }
        cursor.close();
        closeDatabase();
        // Only the first matching row is returned, or null if none matched.
        return list.size() > 0 ? list.get(0) : null;
    }


	/**
	 * 通过城市id获取省 市名字
	 */
	public String getProvinceAndCity(String cityId) {
		openDatabase();
		CityEntity item_province = new CityEntity();
		CityEntity item_city = new CityEntity();
		// The given id is matched against the pid column.
		String sql = "select * from city where pid =?";
		Cursor cursor = database.rawQuery(sql, new String[] { cityId });
		try {
			if (cursor != null) {
				int code;
				String name;
				if (cursor.moveToFirst()) {
					// Each row overwrites item_city, so only the last row's name is kept.
					while (!cursor.isAfterLast()) {
						code = cursor.getInt(cursor.getColumnIndex("code_id"));
						name = cursor.getString(cursor.getColumnIndex("name"));
						item_city.cityName = name;
						item_city.cityId = code;
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			// Takes the first six characters as the code_id for the area table; an id shorter than
			// six characters throws here, and the catch leaves the province name null.
			String str = cityId.substring(0, 6);
			sql = "select * from area where code_id =?";
			cursor = database.rawQuery(sql, new String[] { str });
			if (cursor != null) {
				int code;
				String name;
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						code = cursor
								.getInt(cursor.getColumnIndex("code_id"));
						name = cursor
								.getString(cursor.getColumnIndex("name"));
						// Again the last matching row wins.
						item_province.cityName = name;
						item_province.cityId = code;
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			database.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no area name found, the city name alone is returned, which may be null. Otherwise
		// the result is the area name, a space, then the city name.
		if (item_province.cityName == null) {

			return item_city.cityName;
		} else {
			return item_province.cityName + " " + item_city.cityName;
		}

	}
}
