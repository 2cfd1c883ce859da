/*
 * Loads the city table once into two static lists, provinces and cities, linking each city to its
 * province. init must run before the getters return anything. On first use it copies the asset out
 * through openDatabase, reads every row ordered by _id, and closes the database. Lookups scan the
 * city list linearly and return the first match.
 */
package org.map;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.BaseApplication;
import com.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Provinces and cities from the "city.db" asset, copied to the app's "city" file the first time.
 * Table "city": _id, name, parentid (0 for a province). The shipped asset holds the hot cities
 * that the city screens name, with their ids, under their provinces.
 */
public class CityManager {

    /**
     * Filled once by init and returned directly by the getters, so all callers share these same
     * lists.
     */
    private static final ArrayList<CityInfo> provinces = new ArrayList<CityInfo>();
    private static final ArrayList<CityInfo> cities = new ArrayList<CityInfo>();

    public static synchronized void init() {
        // A non-empty province list marks loading as done, so later calls return at once; a table
        // with no provinces is read again on every call.
        if (!provinces.isEmpty()) return;
        SQLiteDatabase database = openDatabase();
        if (database == null) return;
        try {
            Cursor cursor = database.query("city", new String[]{"_id", "name", "parentid"}, null, null, null, null, "_id");
            // Parent ids are kept in a list parallel to all, index for index, so the linking
            // passes below can look them up.
            ArrayList<int[]> parents = new ArrayList<int[]>();
            ArrayList<CityInfo> all = new ArrayList<CityInfo>();
            while (cursor.moveToNext()) {
                CityInfo info = new CityInfo();
                info.id = cursor.getInt(0);
                info.name = cursor.getString(1);
                all.add(info);
                parents.add(new int[]{cursor.getInt(2)});
            }
            cursor.close();
            // Provinces are collected in a first pass, so a city whose row comes before its
            // province's row still finds it.
            for (int i = 0; i < all.size(); i++) {
                if (parents.get(i)[0] == 0) {
                    all.get(i).children = new ArrayList<CityInfo>();
                    provinces.add(all.get(i));
                }
            }
            for (int i = 0; i < all.size(); i++) {
                int parentId = parents.get(i)[0];
                if (parentId == 0) continue;
                CityInfo city = all.get(i);
                // A parent id that matches no province leaves province null, but the city still
                // goes into the city list.
                for (CityInfo province : provinces) {
                    if (province.id == parentId) {
                        city.province = province;
                        province.children.add(city);
                    }
                }
                cities.add(city);
            }
        } catch (Exception e) {
            // Any read error is logged, and whatever was loaded up to that point stays in the
            // lists.
            LogUtil.e("CityManager", e);
        } finally {
            database.close();
        }
    }

    private static SQLiteDatabase openDatabase() {
        Context context = BaseApplication.appContext;
        File file = context.getFileStreamPath("city");
        try {
            // The asset is copied into a temporary file and renamed into place, so the "city" file
            // only appears once the whole copy has been written.
            if (!file.exists()) {
                InputStream is = context.getAssets().open("city.db");
                File tmp = context.getFileStreamPath("city.tmp");
                FileOutputStream fos = new FileOutputStream(tmp);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                is.close();
                tmp.renameTo(file);
            }
            // Opened read-only; a null return from this method tells init to skip loading.
            return SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            LogUtil.e("CityManager", e);
            return null;
        }
    }

    public static ArrayList<CityInfo> getProvinceList() {
        return provinces;
    }

    public static ArrayList<CityInfo> getAllCityList() {
        return cities;
    }

    /**
     * Searches cities only, so a province id gives null; before init the list is empty and every
     * lookup gives null.
     */
    public static CityInfo getCityById(int id) {
        for (CityInfo city : cities) {
            if (city.id == id) return city;
        }
        return null;
    }

    /** The city whose name starts the given one ("杭州市" finds "杭州"), or null. */
    public static CityInfo getCityByName(String name) {
        if (name == null) return null;
        // Cities are checked in _id order, and the first city whose name is a prefix of the given
        // name wins; provinces are never matched.
        for (CityInfo city : cities) {
            if (name.startsWith(city.name)) return city;
        }
        return null;
    }
}
