/*
 * Backs the user's own dynamic list, mostly by handing work to the view. refreshRequest and
 * loadMoreRequest pass a page number, and for refresh the cache path, to the view. getCacheData
 * reads the cache file itself and parses it as JSON. initModel must run first, because it builds
 * the per-user cache path that the other methods read. The pageSize value is set by the caller,
 * and load-more asks for one past it.
 */
package com.mibetec.entity.presenter.ui.me.impl;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.iview.ui.me.IMyDynamicListView;
import com.mibetec.entity.model.IDynamicModel;
import com.mibetec.entity.model.IGetDynamicInfoModel;
import com.mibetec.entity.model.impl.DynamicModelImpl;
import com.mibetec.entity.model.impl.GetDynamicInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.me.IMyDynamicListPresenter;
import com.mibetec.utility.FileUtils;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDynamicListPresenterImpl extends BasePresenter<IMyDynamicListView> implements IMyDynamicListPresenter{

    String dynamicCachePath;
    private boolean hasData;
    private int pageSize;
    private UserInfo selfUserInfo;
    IDynamicModel iDynamicModel;
    private IGetDynamicInfoModel iGetDynamicInfoModel;

    public MyDynamicListPresenterImpl(IMyDynamicListView iMyDynamicListView) {
        super(iMyDynamicListView);
    }

    @Override
    public void initModel() {
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
        String mDraftPath =  "/data/data/com.mibetec.welian/databases" + File.separator + "mydynamic" ;
        // The user id is appended directly to the file name, so user 42 gives
        // ".../databases/mydynamic42".
        dynamicCachePath = mDraftPath + MyApplication.getInstance().getUserId();
        iDynamicModel = new DynamicModelImpl();
        iGetDynamicInfoModel = new GetDynamicInfoModel();
    }

    @Override
    public void getCacheData() {
        String resultString = FileUtils.readFile(dynamicCachePath);
        // A missing or empty cache file shows nothing and does not complete a refresh on the view.
        if(!TextUtils.isEmpty(resultString)){
            BaseHttpResultEntity<List<DynamicItemEntity>> dynamicListResultEntity = null;
            try {
                // The generic TypeToken keeps the element type, so getData yields
                // DynamicItemEntity objects rather than untyped maps.
                dynamicListResultEntity=(BaseHttpResultEntity<List<DynamicItemEntity>>) JsonUtils.fromJson(resultString,new TypeToken<BaseHttpResultEntity<List<DynamicItemEntity>>>() {}.getType());
                if(dynamicListResultEntity!=null){
                    mView.refreshComplete(dynamicListResultEntity.getData());
                }
            } catch (JsonException e) {
                e.printStackTrace();
                // A parse failure still completes the refresh with an empty list, so the view
                // leaves its refreshing state.
                mView.refreshComplete(new ArrayList<DynamicItemEntity>());
            }
        }
    }

    @Override
    public void refreshRequest() {
        mView.onRefresh(1, dynamicCachePath);
    }

    @Override
    public void loadMoreRequest() {
        // With pageSize 2, the view is asked to load page 3.
        mView.onLastLoadMore(pageSize+1);
    }

    @Override
    public boolean hasData() {
        // Always returns false, whatever has been loaded.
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
}
