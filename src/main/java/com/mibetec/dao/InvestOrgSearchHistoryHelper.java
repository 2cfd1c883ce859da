/*
 * Passes the invest firm search entity class to SearchHistoryStore, so this history has its own
 * table.
 */
package com.mibetec.dao;

import com.mibetec.entity.InvestOrgSearchHistoryEntity;

import java.util.List;

/**
 * The invest firm search screen's keyword history.
 */
public class InvestOrgSearchHistoryHelper {

	/**
	 * Skips offset rows and returns at most limit of this user's rows. On a database error the
	 * list is empty.
	 */
	public static List<InvestOrgSearchHistoryEntity> queryHistory(int uid, long offset, long limit) {
		return SearchHistoryStore.query(InvestOrgSearchHistoryEntity.class, uid, offset, limit);
	}

	public static void clearHistory(int uid) {
		SearchHistoryStore.clear(InvestOrgSearchHistoryEntity.class, uid);
	}

	/** Called before the new search is saved: the keyword's earlier rows go. */
	public static void saveKeyword(String keyword, int uid) {
		SearchHistoryStore.removeKeyword(InvestOrgSearchHistoryEntity.class, keyword, uid);
	}

	public static void saveEntity(InvestOrgSearchHistoryEntity entity) {
		SearchHistoryStore.save(entity);
	}
}
