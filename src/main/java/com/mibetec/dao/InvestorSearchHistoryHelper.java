/*
 * Passes the investor search entity class to SearchHistoryStore, so this history has its own
 * table.
 */
package com.mibetec.dao;

import com.mibetec.entity.InvestorSearchHistoryEntity;

import java.util.List;

/**
 * The investor search screen's keyword history.
 */
public class InvestorSearchHistoryHelper {

	/**
	 * Skips offset rows and returns at most limit, newest first. On a database error the list is
	 * empty.
	 */
	public static List<InvestorSearchHistoryEntity> queryHistory(int uid, long offset, long limit) {
		return SearchHistoryStore.query(InvestorSearchHistoryEntity.class, uid, offset, limit);
	}

	public static void clearHistory(int uid) {
		SearchHistoryStore.clear(InvestorSearchHistoryEntity.class, uid);
	}

	/** Called before the new search is saved: the keyword's earlier rows go. */
	public static void saveKeyword(String keyword, int uid) {
		SearchHistoryStore.removeKeyword(InvestorSearchHistoryEntity.class, keyword, uid);
	}

	public static void saveEntity(InvestorSearchHistoryEntity entity) {
		SearchHistoryStore.save(entity);
	}
}
