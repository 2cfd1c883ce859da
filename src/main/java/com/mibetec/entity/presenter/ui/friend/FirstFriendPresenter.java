/*
 * Shows the current user's first-degree friends. The cached database list is read on a worker
 * thread, after which the network list is fetched, saved to the database and sorted by pinyin off
 * the main thread. Worker threads post their results to a Handler with codes 1, 2 and 3, and its
 * handleMessage updates the view and allFriend. allFriend keeps a copy of the last shown list and
 * is used for keyword filtering in autoCompleteSearch. There is no paging.
 */
package com.mibetec.entity.presenter.ui.friend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.PinyinComparator;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.friend.IFirstFriendListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <类功能描述>
 *   一度好友页面的presenter
 */
public class FirstFriendPresenter extends BasePresenter<IFirstFriendListView> implements IFirstFriendPresenter {
	/**
	 * Replaced wholesale (clear then addAll) only inside handleMessage, so autoCompleteSearch
	 * always filters the most recently delivered list.
	 */
	private List<FriendEntity> allFriend = new ArrayList<FriendEntity>();
    private IGetFriendInfoModel iGetFriendInfoModel;

    public FirstFriendPresenter(IFirstFriendListView ifirstfriendlistview) {
        super(ifirstfriendlistview);
    }

    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread. The
     * presenter must therefore be created on the main thread for these view calls to be valid.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
    		
    		switch (msg.what) {
    		// With a non-empty cache, the list is shown at once and the network is queried
    		// silently. With an empty cache, a visible request with a progress indicator is made
    		// instead.
    		case 1://取出数据库缓存
    			{
    				mView.hideProgress();
    				
    				List<FriendEntity> list = (List<FriendEntity>)msg.obj;
    				if(list != null && !list.isEmpty()){
    					mView.refreshComplete(list);
    					
    					allFriend.clear();
    	                allFriend.addAll(list);
    	                
    					requestFriendListBackGround(true);//后台获取数据
    				}else{
    					requestFriendListBackGround(false);//显示数据加载环形条
    				}
    			}
				break;
    		// Posted by refreshRequest. A null list leaves both the view and allFriend unchanged.
    		case 2://更新网络获取的数据
    			{
    				mView.hideProgress();
    				
    				List<FriendEntity> list = (List<FriendEntity>)msg.obj;
    				if(list != null){
    					mView.refreshComplete(list);
    					
    					allFriend.clear();
    	                allFriend.addAll(list);
    				}
    			}
				break;
    		// Posted only by a foreground requestFriendListBackGround. The progress indicator was
    		// already hidden in its network callback, so this case only swaps in the list.
    		case 3://非后台请求获取的数据
    			{
    				List<FriendEntity> list = (List<FriendEntity>)msg.obj;
    				if(list != null){
    					mView.updateListByKeyword(list);
    					
    					allFriend.clear();
    	                allFriend.addAll(list);
    				}
    			}
				break;
			default:
				break;
			}
    		
    	}
    	
    };
    /**
     * 获取缓存数据
     */
	@Override
	public void getCacheData() {
		// This progress indicator is hidden when message 1 is handled.
		mView.showProgress();
		
		//取出数据库缓存
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Query and sort run off the main thread. The list is sorted before posting, so
				// the view always receives pinyin order.
				List<FriendEntity> list = FriendController.queryAll(MyApplication.getInstance().getCurrentUid());
				
				Collections.sort(list, new PinyinComparator());
				
				Message message = new Message();
				message.what = 1;
				message.obj = list;
				handler.sendMessage(message);
			}
			
		}).start();
	}
		
	@Override
	public void refreshRequest() {
		
		// On success, the friend count and list are written to the database on a new thread before
		// message 2 is posted. The view is only updated after that thread finishes.
		iGetFriendInfoModel.getFirstFriendListFromNet(MyApplication.getInstance().getCurrentUid(), new LoadDataHandler() {

			@Override
			public <T> void onSuccess(Request<T> request, Object response) {
				 
				if (response != null && response instanceof List) {
					final List<FriendEntity> friendEntities = (List<FriendEntity>) response;
					
					//一度人数记录到本地
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							// Writes happen before sorting, so the database receives the list in
							// network order.
							UserDetailDao.updateFirstFriend(MyApplication.getInstance().getCurrentUid(), friendEntities.size());
							
							//更新数据到数据库缓存
							FriendController.addList(friendEntities, MyApplication.getInstance().getAccountUserInfo(), MyApplication.getInstance().getCurrentUid());
							
							Collections.sort(friendEntities, new PinyinComparator());
							
							Message message = new Message();
							message.what = 2;
							message.obj = friendEntities;
							handler.sendMessage(message);
						}
						
					}).start();
				} else {
					mView.refreshComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
				// Failures here only complete the refresh with null and show no error to the user.
				mView.refreshComplete(null);
			}
		});
	}
	 
	@Override
	public void loadMoreRequest() {
		
	}

	@Override
	public boolean hasData() {
		// Always false, which matches the empty loadMoreRequest: the whole list arrives in one
		// response.
		return false;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	@Override
	public void autoCompleteSearch(String filterStr) {
		// An empty or whitespace-only filter restores the full list.
		if(TextUtils.isEmpty(filterStr) || TextUtils.isEmpty(filterStr.trim())){
			mView.updateListByKeyword(allFriend);
			
		}else{
			List<FriendEntity> filterDateList = new ArrayList<FriendEntity>();
			
			for(FriendEntity sortModel : allFriend){
				String name = sortModel.getName();
				// A friend matches if the name contains the raw filter, if the name's pinyin
				// starts with the raw filter, or if the mobile number starts with the trimmed
				// filter. For example, " 138" only matches mobiles through the trimmed "138".
				if (name.indexOf(filterStr.toString()) != -1 || PinYinUtil.getPinYin(name).startsWith(filterStr.toString()) || (sortModel.getMobile() != null && sortModel.getMobile().startsWith(filterStr.trim()))) {
					filterDateList.add(sortModel);
				}
			}
			
			mView.updateListByKeyword(filterDateList);
		}
	}

	/**
	 * 获取网络数据并更新到数据库
	 * @param atBack 后台
	 */
	@Override
	public void requestFriendListBackGround(final boolean atBack){
		// With atBack true, no progress is shown, errors are not reported, and no message is
		// posted. The result is only written to the database, so allFriend and the view keep the
		// cached list.
		if(!atBack){//不是在后台
			mView.showProgress();
		}
		
		iGetFriendInfoModel.getFirstFriendListFromNet(MyApplication.getInstance().getCurrentUid(), new LoadDataHandler() {
			
			@Override
			public <T> void onSuccess(Request<T> request, Object response) {
				if(!atBack){
					mView.hideProgress();
				}
				 
				 if (response != null && response instanceof List) {
					final List<FriendEntity> friendEntities = (List<FriendEntity>) response;
					
					//一度人数记录到本地
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							UserDetailDao.updateFirstFriend(MyApplication.getInstance().getCurrentUid(), friendEntities.size());
							
							//更新数据到数据库缓存
							FriendController.addList(friendEntities, MyApplication.getInstance().getAccountUserInfo(), MyApplication.getInstance().getCurrentUid());
							
							Collections.sort(friendEntities, new PinyinComparator());
							
							// Only foreground requests send the sorted list back as message 3.
							if(!atBack){//不是在后台
								Message message = new Message();
								message.what = 3;
								message.obj = friendEntities;
								
								handler.sendMessage(message);
							}
						}
						
					}).start();
				}
			}
			
			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
				if(!atBack){//不是在后台
					mView.hideProgress();
					mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求好友列表失败");
				}
			}
		});
		
	 
	}

	 
	 
}
