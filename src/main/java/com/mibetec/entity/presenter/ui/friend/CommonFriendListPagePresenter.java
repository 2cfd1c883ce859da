/*
 * Loads the friends shared with one other user, 30 per page, for a refreshable list view.
 * getDataFromFormalPage must store that user's id, and initModel must create the model, before any
 * request is made. refreshRequest fetches page 1 and loadMoreRequest fetches page + 1. Both update
 * page and hasData only when the response is a list. There is no cache.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import java.util.List;

/**
 * <类功能描述>
 *   共同好友列表
 */
public class CommonFriendListPagePresenter extends BasePresenter<IBaseRefreshListView> implements ICommonFriendPagePresenter {

    /**
     * Starts at 0, so a load more issued before any refresh would request page 1.
     */
    private int page;
    /**
     * Stays false until a successful response returns a full page of 30 items.
     */
    private boolean hasData;
    private IGetFriendInfoModel iGetFriendInfoModel;
    
    private int friendId;
    
	public CommonFriendListPagePresenter(IBaseRefreshListView iBaseRefreshListView) {
		super(iBaseRefreshListView);
	}
	@Override
	public void getDataFromFormalPage(int friendId) {
		// Stored for every later request. It stays 0 until this is called.
		this.friendId = friendId;
	}
	@Override
	public void initModel() {
		iGetFriendInfoModel = new GetFriendInfoModelImpl();
	}

	@Override
	public void getCacheData() {
		//目前没有缓存
	}

	@Override
	public void refreshRequest() {
		
		setListRequest(1, 30, new LoadDataHandler() {

            @Override
			public <T> void onSuccess(Request<T> request, Object msg) {
                
                if(msg != null && msg instanceof List){
                	page = 1;
                	if(((List<?>) msg).size() < 30){//相等也有可能还有数据
                		hasData = false;
                	}else{
                		hasData = true;
                	}
                	 
                	mView.refreshComplete(msg);
                }else{
                	mView.refreshComplete(null);
                }
            }

            @Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponseEntity) {
            	mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorResponseEntity);
            }
        });
		
	}

	@Override
	public void loadMoreRequest() {
		setListRequest(page + 1, 30, new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object msg) {
            	if(msg != null && msg instanceof List){
            		// Advanced only on a list response, so a failed load more retries the same
            		// page.
            		page ++;
            		if(((List<?>) msg).size() < 30){
                		hasData = false;
                	}else{
                		hasData = true;
                	}
                	
            		mView.loadMoreComplete(msg);
                }else{
                	mView.loadMoreComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);
            }
        });
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	/**
	 * The size argument is not forwarded; the model always receives 30 alongside the stored
	 * friendId.
	 */
	public void setListRequest(int page, int size, LoadDataHandler loadDataHandler) {
		
		iGetFriendInfoModel.getCommonFriendList(friendId, page, 30, loadDataHandler);
		
	}

}
