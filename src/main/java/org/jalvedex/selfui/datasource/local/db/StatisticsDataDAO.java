/*
 * Stores statistics records in stcs_data and reads them back newest first, optionally filtered by
 * uid and type. deleteRangeToMaxId removes rows up to and including a given _id, optionally only
 * for one uid. Because _id is AUTOINCREMENT, rows inserted after a read have larger ids and
 * survive a delete bounded by the largest id that was read.
 */
package org.jalvedex.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.common.util.TextUtils;

import java.util.ArrayList;

public class StatisticsDataDAO extends BaseDAO {
    /**
     * Order matches the indices 0 to 4 that cursorToBean reads.
     */
    public static final String[] columns = new String[]{"_id", "uid", "type", "optTime", "_data"};

    public StatisticsDataDAO() {
        super();
    }

    public static void save(StatisticsData statisticsData) {
        // A null record is ignored.
        if (statisticsData == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uid", statisticsData.uid);
        values.put("type", Integer.valueOf(statisticsData.type));
        values.put("optTime", Long.valueOf(statisticsData.optTime));
        values.put("_data", statisticsData.data);
        dbHelper.insert("stcs_data", null, values);
    }

    public static ArrayList<StatisticsData> get() {
        return StatisticsDataDAO.get(null, null);
    }

    public static ArrayList<StatisticsData> get(String uid, String type) {
        boolean bothEmpty;
        String where = null;
        String[] args = null;
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(type)) {
            bothEmpty = true;
        } else {
            bothEmpty = false;
        }

        // uid "u1" with an empty type gives "uid=?"; both set gives "uid=? and type=?"; only type
        // "3" gives "type=?"; both empty leaves where and args null, so every row is returned.
        if (!bothEmpty && TextUtils.isEmpty(type)) {
            where = "uid=?";
            args = new String[]{uid};
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(type)) {
            where = "uid=? and type=?";
            args = new String[]{uid, type};
        } else if (!TextUtils.isEmpty(type)) {
            where = "type=?";
            args = new String[]{type};
        }
        // Sorted by _id descending, so the newest row comes first.
        Cursor cursor = dbHelper.query("stcs_data", columns, where, args, null, null, "_id desc");
        ArrayList<StatisticsData> list = new ArrayList<StatisticsData>();
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits every row; a null
            // cursor yields an empty list.
            while (cursor.moveToNext()){
                list.add(StatisticsDataDAO.cursorToBean(cursor));
            }
            cursor.close();
        }
        return list;
    }

    private static StatisticsData cursorToBean(Cursor cursor) {
        // Unlike the other DAOs, this reads _id, so a caller can pass the largest id it read to
        // deleteRangeToMaxId.
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.id = cursor.getLong(0);
        statisticsData.uid = cursor.getString(1);
        statisticsData.type = cursor.getInt(2);
        statisticsData.optTime = cursor.getLong(3);
        statisticsData.data = cursor.getString(4);
        return statisticsData;
    }

    public static void deleteRangeToMaxId(long maxId) {
        StatisticsDataDAO.deleteRangeToMaxId(maxId, null);
    }

    public static void deleteRangeToMaxId(long maxId, String uid) {
        String[] strings;
        String string;
        if (TextUtils.isEmpty(uid)) {
            // The bound is inclusive: maxId 10 deletes every row with _id up to 10 and keeps rows
            // added later with higher ids.
            string = "_id<=?";
            strings = new String[]{maxId + ""};
        } else {
            string = "_id<=? and uid=?";
            strings = new String[]{maxId + "", uid};
        }
        dbHelper.delete("stcs_data", string, strings);
    }
}
