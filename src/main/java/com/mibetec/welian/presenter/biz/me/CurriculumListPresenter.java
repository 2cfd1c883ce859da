/*
 * Builds the résumé list from the local education and work stores instead of a request. fetchPage
 * joins both lists for the userId given at construction, sorts them with CurriculumComparator, and
 * hands them to the callback at once as a result. Page and size are ignored, so every load returns
 * the whole list.
 */
package com.mibetec.welian.presenter.biz.me;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.util.CurriculumComparator;
import com.pelroren.dbmanager.dao.EducationInfoController;
import com.pelroren.dbmanager.dao.WorkInfoController;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * A user's résumé: the stored education and work entries, the latest first.
 */
public class CurriculumListPresenter extends SwipeLayoutPageBizPresenter<DataItem> {
    private int userId;

    public CurriculumListPresenter(SwipeRefreshPageFragment<DataItem> fragment, int userId) {
        super(fragment);
        this.userId = userId;
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<DataItem>> callback) {
        ArrayList<DataItem> items = new ArrayList<DataItem>();
        // Education entries go in first. Collections.sort is stable, so entries the comparator
        // finds equal keep education ahead of work.
        items.addAll(EducationInfoController.getEducationListByUserId(userId));
        items.addAll(WorkInfoController.getWorkListByUserId(userId));
        Collections.sort(items, new CurriculumComparator());
        DataResult<DataItem> result = new DataResult<DataItem>();
        result.code = 1000;
        result.data = items;
        // The callback runs before fetchPage returns, with the same code as the result and as the
        // state code.
        callback.interceptResult(0, 1000, 0, result, null);
    }
}
