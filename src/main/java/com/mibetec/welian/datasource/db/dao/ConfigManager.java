/*
 * Stores named JSON configuration strings as AdvertisementEntity rows through an ORMLite DAO, with
 * helpers for the entry named "Advertisement". Every method except getDao catches exceptions and
 * prints them, so failed queries return null and failed writes are skipped silently.
 */
package com.mibetec.welian.datasource.db.dao;

import com.mibetec.welian.datasource.db.cache.AdvertisementEntity;
import com.pelroren.dbmanager.dao.DBController;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class ConfigManager {


	/**
	 * Looked up from the shared database helper on each call; callers must handle SQLException.
	 */
	public static Dao<AdvertisementEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getHelper().getDao(AdvertisementEntity.class);
	}

	/**
	 * 保存配置
	 *
	 * @param name
	 * @param json
	 */
	public static void insertConfig(String name, String json) {
		AdvertisementEntity entity = new AdvertisementEntity(name, json);
		try {
			// Always creates a new row, even if one with this name exists; insertAdvertisement
			// avoids duplicates by checking first.
			getDao().create(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存Advertisement配置
	 *
	 * @param json 广告配置
	 */
	public static void insertAdvertisement(String json) {
		// Null means either no row or a failed query, and both cases lead to inserting a new row.
		AdvertisementEntity advertisemen = queryAdvertisement();
		try {
			if (advertisemen != null) {
				advertisemen.json = json;
				getDao().update(advertisemen);
			} else {
				insertConfig("Advertisement", json);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static AdvertisementEntity queryAdvertisement() {
		return queryByName("Advertisement");
	}

	public static void deleteAdvertisement() {
		deleteByName("Advertisement");
	}

	/**
	 * 删除对应的配置
	 *
	 * @param name 配置名称
	 */
	public static void deleteByName(String name) {
		try {
			DeleteBuilder<AdvertisementEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			// Removes every row with a matching name, not just the first.
			deleteBuilder.where().eq("name", name);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询对应的配置
	 */
	public static AdvertisementEntity queryByName(String name) {
		try {
			QueryBuilder<AdvertisementEntity, Integer> queryBuilder = getDao().queryBuilder();
			queryBuilder.where().eq("name", name);
			// Returns the first match if there are duplicates, or null when there are none.
			return queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
