/*
 * Shows one user's dynamic feed from a JSON file cached per user, and leaves the network loading
 * to the view. getDataFromArgs must run first, because it sets the user id and the cache path that
 * getCacheData, refreshRequest and getCachePath read. The view stores the last loaded page through
 * setPageSize, and loadMoreRequest asks the view for the page after that.
 */
package com.mibetec.entity.presenter.ui.friend.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.iview.ui.friend.IFriendDynamicListView;
import com.mibetec.entity.model.IDynamicModel;
import com.mibetec.entity.model.IGetDynamicInfoModel;
import com.mibetec.entity.model.impl.DynamicModelImpl;
import com.mibetec.entity.model.impl.GetDynamicInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.friend.IFriendDynamicListPresenter;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FriendDynamicListPresenterImpl extends BasePresenter<IFriendDynamicListView>
        implements IFriendDynamicListPresenter {
    IDynamicModel iDynamicModel;
    String dynamicCachePath;
    private UserInfo selfUserInfo;
    private IGetDynamicInfoModel iGetDynamicInfoModel;
    private int mUserId;
    private boolean hasData;
    private int pageSize;

    public FriendDynamicListPresenterImpl(IFriendDynamicListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
        iDynamicModel = new DynamicModelImpl();
        iGetDynamicInfoModel = new GetDynamicInfoModel();
    }

    @Override
    public void getCacheData() {
        // An empty or null read means there is no cache, and nothing is sent to the view.
        String dynamicJson = FileUtils.readFile(dynamicCachePath);
        if (!TextUtils.isEmpty(dynamicJson)) {
            BaseHttpResultEntity<List<DynamicItemEntity>> entity;
            try {
                entity = (BaseHttpResultEntity<List<DynamicItemEntity>>) JsonUtils.fromJson(dynamicJson, new TypeToken<BaseHttpResultEntity<List<DynamicItemEntity>>>() {
                }.getType());
                // A null parse result sends nothing to the view.
                if (entity != null) {
                    mView.refreshComplete(entity.getData());
                }
            } catch (JsonException e) {
                e.printStackTrace();
                // A parse error still completes the refresh, with an empty list.
                mView.refreshComplete(new ArrayList<DynamicItemEntity>());
            }
        }
    }

    @Override
    public void refreshRequest() {
        // Passes page 1, the cache path and the user id; the view itself performs the load.
        mView.onRefresh(1, dynamicCachePath, mUserId);
    }

    @Override
    public void loadMoreRequest() {
        // With setPageSize(2) stored, this asks the view for page 3.
        mView.onLastLoadMore(pageSize + 1, mUserId);
    }

    @Override
    public boolean hasData() {
        // Always false here; paging depends on what the view does with onLastLoadMore.
        return false;
    }

    @Override
    public String getCachePath() {
        return dynamicCachePath;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void getDataFromArgs(Bundle arguments) {
        mUserId = arguments.getInt("USER_ID");
        // For USER_ID 42, the path is the cache directory, then the separator, then 42; a missing
        // key gives 0 from Bundle.getInt, so the path ends in 0.
        dynamicCachePath = FileUtils.getCacheDir() + File.separator + mUserId;
    }
}
