/*
 * Lists top projects of one type, fetching 30 per page, with caching turned on at a path built
 * from the type and the signed-in user's id.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.base.IListView;
import com.mibetec.welian.MyApplication;
import com.mibetec.network.RequestCallback;

import java.io.File;

public class ProjectTopListPresenter extends BaseProjectListPresenter {

    private int mType;

    public ProjectTopListPresenter(IListView listView, int type) {
        super(listView);
        mType = type;
    }

    @Override
    protected boolean needCache() {
        return true;
    }

    @Override
    public void getDataList(int page, RequestCallback callback) {
        projectFeedListModel.getProjectTopList(page, 30, mType, callback);
    }

    @Override
    protected String getCachePath() {
        // With type 2 and user id 15, the file name ends in projetcTopList215.
        return "/data/data/com.mibetec.welian/databases" + File.separator + "projetcTopList" + (mType) + MyApplication.getInstance().getUserId();
    }
}
