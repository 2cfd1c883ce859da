/*
 * Passes the project search entity class to SearchHistoryStore, so this history has its own table.
 */
package com.mibetec.dao;

import com.mibetec.entity.ProjectSearchHistoryEntity;

import java.util.List;

/**
 * The project search screen's keyword history.
 */
public class ProjectSearchHistoryDao {

	/**
	 * Skips offset rows and returns at most limit, newest first. On a database error the list is
	 * empty.
	 */
	public static List<ProjectSearchHistoryEntity> queryHistory(int uid, long offset, long limit) {
		return SearchHistoryStore.query(ProjectSearchHistoryEntity.class, uid, offset, limit);
	}

	public static void clearHistory(int uid) {
		SearchHistoryStore.clear(ProjectSearchHistoryEntity.class, uid);
	}

	/** Called before the new search is saved: the keyword's earlier rows go. */
	public static void saveKeyword(String keyword, int uid) {
		SearchHistoryStore.removeKeyword(ProjectSearchHistoryEntity.class, keyword, uid);
	}

	public static void insert(ProjectSearchHistoryEntity entity) {
		SearchHistoryStore.save(entity);
	}
}
