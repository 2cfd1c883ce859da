/*
 * Moves search keywords between SearchHistoryDao and the search activity, keyed by the current
 * user's uid and this presenter's type. loadHistory fills the activity's list and shows or hides
 * it. search records the keyword and asks the activity to show results. clearHistory wipes the
 * stored rows and the shown list together.
 */
package com.mibetec.welian.presenter.biz;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.DynamicEntity;
import com.mibetec.welian.ui.activity.BaseHistorySearchActivity;
import com.pelroren.dbmanager.dao.SearchHistoryDao;

import java.util.ArrayList;

/**
 * Search history of one search type for the current user: a search stores its keyword (once, as
 * the newest) and shows the results; the history list shows the stored keywords, newest first.
 */
public class HistoryPresenter {
    /**
     * At most this many keywords are shown.
     */
    private static final long HISTORY_COUNT = 10;

    private BaseHistorySearchActivity activity;
    private int type;

    public HistoryPresenter(BaseHistorySearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void loadHistory() {
        // Offset 0 and HISTORY_COUNT as the count, so at most the first ten rows the DAO returns
        // are shown.
        ArrayList<DynamicEntity> histories = SearchHistoryDao.queryByCount(type, MyApplication.getInstance().getUid(), 0, HISTORY_COUNT);
        activity.setHistoryList(histories);
        if (histories.isEmpty()) {
            activity.hideList();
        } else {
            activity.showList();
        }
    }

    public void search(String keyword) {
        // A null or empty keyword is neither stored nor searched.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        int uid = MyApplication.getInstance().getUid();
        // Removes any earlier row with this keyword for the same user and type before adding, so a
        // repeated search leaves a single row.
        SearchHistoryDao.deleteByKeyword(keyword, uid, type);
        DynamicEntity entity = new DynamicEntity();
        entity.content = keyword;
        entity.uid = uid;
        entity.type = type;
        SearchHistoryDao.add(entity);
        activity.hideList();
        activity.showSearchResult(keyword);
    }

    public void clearHistory() {
        SearchHistoryDao.deleteByUid(MyApplication.getInstance().getUid(), type);
        activity.setHistoryList(new ArrayList<DynamicEntity>());
        activity.hideList();
    }
}
