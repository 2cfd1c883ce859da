/*
 * The entity class passed in selects the table, so each helper's history stays separate.
 */
package com.mibetec.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The search screens' keyword history (one table per kind of search, rows with id, uid, content).
 * Like the other stores, an SQLException is printed and swallowed.
 */
class SearchHistoryStore {

	/**
	 * Creates the table on every call when it does not exist yet. This lets the first read or
	 * write on a fresh database succeed instead of failing on a missing table.
	 */
	static <T> Dao<T, Integer> getDao(Class<T> clazz) throws SQLException {
		Dao<T, Integer> dao = DBController.getInstance().getDB().getDao(clazz);
		TableUtils.createTableIfNotExists(dao.getConnectionSource(), clazz);
		return dao;
	}

	/** The user's keywords, newest first. */
	static <T> List<T> query(Class<T> clazz, int uid, long offset, long limit) {
		try {
			// Sorts by id descending. With offset 10 and limit 10, for example, the rows come back
			// from the 11th to the 20th newest.
			return getDao(clazz).queryBuilder().orderBy("id", false).offset(offset).limit(limit)
					.where().eq("uid", uid).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	static <T> void clear(Class<T> clazz, int uid) {
		try {
			DeleteBuilder<T, Integer> builder = getDao(clazz).deleteBuilder();
			builder.where().eq("uid", uid);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** Drops the user's earlier rows of this keyword, so the new search is its only row. */
	static <T> void removeKeyword(Class<T> clazz, String content, int uid) {
		try {
			DeleteBuilder<T, Integer> builder = getDao(clazz).deleteBuilder();
			// SelectArg binds the keyword as a parameter, so quotes or other special characters in
			// it are matched literally.
			builder.where().eq("uid", uid).and().eq("content", new com.j256.ormlite.stmt.SelectArg(content));
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> void save(T entity) {
		try {
			// The entity's runtime class picks the dao and table, so the entity must be one of the
			// mapped history classes.
			getDao((Class<T>) entity.getClass()).create(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
