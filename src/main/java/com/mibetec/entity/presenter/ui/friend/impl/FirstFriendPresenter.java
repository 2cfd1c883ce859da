/*
 * Keeps the user's first-degree friend list, shows it sorted by pinyin, and filters it as the user
 * types. getCacheData loads the stored list off the main thread, and the handler then shows it and
 * triggers a network reload. refreshRequest and requestFriendListBackGround fetch from the
 * network, then save the result to the local store and update the friend count on a worker thread.
 * Each list reaches the view through the handler, which also replaces allFriend, the in-memory
 * copy that autoCompleteSearch filters.
 */
package com.mibetec.entity.presenter.ui.friend.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.PinyinComparator;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.friend.IFirstFriendListView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.friend.IFirstFriendPresenter;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirstFriendPresenter extends BasePresenter<IFirstFriendListView> implements IFirstFriendPresenter {
    /**
     * Source list for autoCompleteSearch; each handler message that carries a list replaces it
     * wholesale, and nothing appends to it.
     */
    List<FriendEntity> allFriend = new ArrayList<>();
    // 1: cached list loaded, 2: list refreshed from network, 3: background reload finished
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mView.hideProgress();
                    List<FriendEntity> friendEntities = (List<FriendEntity>) msg.obj;
                    if (friendEntities != null && !friendEntities.isEmpty()) {
                        mView.refreshComplete(friendEntities);
                        allFriend.clear();
                        allFriend.addAll(friendEntities);
                        // Cached friends are already on screen, so the network reload runs
                        // quietly: no progress, no error message, and its result only goes into
                        // the local store.
                        requestFriendListBackGround(true);
                    } else {
                        // Nothing cached yet, so the reload shows progress and sends its list back
                        // as message 3.
                        requestFriendListBackGround(false);
                    }
                    break;

                case 2:
                    mView.hideProgress();
                    List<FriendEntity> friendEntities2 = (List<FriendEntity>) msg.obj;
                    // An empty list still replaces the shown list, unlike message 1, which treats
                    // an empty list as no cache.
                    if (friendEntities2 != null) {
                        mView.refreshComplete(friendEntities2);
                        allFriend.clear();
                        allFriend.addAll(friendEntities2);
                    }
                    break;
                case 3:
                    List<FriendEntity> friendEntities3 = (List<FriendEntity>) msg.obj;
                    if (friendEntities3 != null) {
                        // Shown through the keyword-list method, which replaces whatever filtered
                        // list the view was showing.
                        mView.updateListByKeyword(friendEntities3);
                        allFriend.clear();
                        allFriend.addAll(friendEntities3);
                    }
                    break;
            }
        }
    };
    private IGetFriendInfoModel iGetFriendInfoModel;

    public FirstFriendPresenter(IFirstFriendListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        mView.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FriendEntity> list = FriendController.queryAll(MyApplication.getInstance().getUserId());
                // Sorted here, off the main thread, so the view receives the list already in
                // pinyin order.
                Collections.sort(list, new PinyinComparator());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void refreshRequest() {
        iGetFriendInfoModel.getFirstFriendListFromNet(MyApplication.getInstance().getUserId(), new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object body) {
                if (body != null && body instanceof List) {
                    final List<FriendEntity> friendEntityList = (List<FriendEntity>) body;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Storing the count, saving the list and sorting all run on this
                            // worker thread before the sorted list is posted as message 2.
                            UserDao.updateFriendCount(MyApplication.getInstance().getUserId(), friendEntityList.size());
                            FriendController.addList(friendEntityList, MyApplication.getInstance().getCurrentUser(), MyApplication.getInstance().getUserId());
                            Collections.sort(friendEntityList, new PinyinComparator());
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = friendEntityList;
                            handler.sendMessage(msg);
                        }
                    }).start();

                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                // No message is shown here, unlike requestFriendListBackGround called with false.
                mView.refreshComplete(null);
            }
        });
    }

    @Override
    public void loadMoreRequest() {

    }

    @Override
    public boolean hasData() {
        // Always false, so the view asks for no further pages; the whole friend list arrives in
        // one reply.
        return false;
    }

    @Override
    public void autoCompleteSearch(String keyword) {
        // A null, empty or all-space keyword restores the full list.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
            List<FriendEntity> list = new ArrayList<>();
            for (FriendEntity f : allFriend) {
                String name = f.getName();
                // A friend matches if the name contains the keyword as typed, the name's pinyin
                // starts with it, or the mobile number starts with the trimmed keyword; for the
                // keyword " 138", the name tests keep the leading space but the mobile test drops
                // it, so a number starting 138 still matches.
                if (name.indexOf(keyword.toString()) != -1 || PinYinUtil.getPinYin(name).startsWith(keyword.toString()) || (f.getMobile() != null && f.getMobile().startsWith(keyword.trim()))) {
                    list.add(f);
                }
            }
            mView.updateListByKeyword(list);
        } else {
            mView.updateListByKeyword(allFriend);
        }
    }

    @Override
    public void requestFriendListBackGround(final boolean loadAtBack) {
        // true means a reload behind data already shown: no progress, no message back and no error
        // display; false shows progress and delivers the list as message 3.
        if (!loadAtBack) {
            mView.showProgress();
        }
        iGetFriendInfoModel.getFirstFriendListFromNet(MyApplication.getInstance().getUserId(), new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object body) {
                if (!loadAtBack) {
                    mView.hideProgress();
                }
                // A non-list body leaves the view unchanged apart from hiding the progress.
                if (body != null && body instanceof List) {
                    final List<FriendEntity> friendEntityList = (List<FriendEntity>) body;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UserDao.updateFriendCount(MyApplication.getInstance().getUserId(), friendEntityList.size());
                            FriendController.addList(friendEntityList, MyApplication.getInstance().getCurrentUser(), MyApplication.getInstance().getUserId());
                            Collections.sort(friendEntityList, new PinyinComparator());
                            // When loading at the back the list is only saved, so the screen keeps
                            // the cached copy until the next load.
                            if (!loadAtBack) {
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = friendEntityList;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();

                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity responseEntity) {
                if (!loadAtBack) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(responseEntity, "请求好友列表失败");
                }
            }
        });
    }

}
