/*
 * Backs a friend picker screen by filling a cached friend list from the local database and from
 * the server. It filters that cache, plus a group list loaded on first need, by a search keyword.
 * Both loaders run off the main thread and post their lists to WeakHandler, which updates the
 * cache and the activity on the handler's thread. filterFriends only searches the list a loader
 * has already delivered. The picture and card senders pass straight through to RongCloudManager.
 */
package com.mibetec.welian.presenter.biz.friend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.util.FileUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.comparator.FriendComparator;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.util.PinYinUtil;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.utility.Constants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.DataResult;

public class FriendChoosePresenter extends BasePresenter<FriendChooseActivity> {
    /**
     * Replaced as a whole by each non-empty message 1; an empty result leaves it as it was.
     */
    private ArrayList<FriendEntity> friends = new ArrayList<>(); // 联系人信息--缓存
    /**
     * Stays null until loadAuthFriends gets a non-empty response; filterFriends checks for null to
     * decide whether to start that load.
     */
    private ArrayList<GroupChatEntity> authFriends;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the presenter.
     */
    private Handler handler = new WeakHandler(this);
    private ProjectApi friendGroupApi;
    private AddFriendRequest friendApi;
    /**
     * Set only when filterFriends receives a non-empty keyword; the network loader skips posting
     * its list while this is non-empty.
     */
    private String keyword;

    public FriendChoosePresenter(FriendChooseActivity activity) {
        super(activity);
        friendGroupApi = new ProjectApi();
        friendApi = new AddFriendRequest();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the presenter, or the activity
     * through it, from being collected.
     */
    static class WeakHandler extends Handler {
        final WeakReference<FriendChoosePresenter> presenter;

        public WeakHandler(FriendChoosePresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the presenter has been collected are dropped.
            if (presenter.get() != null) {
                try {
                    switch (msg.what) {
                        case 1:
                            // Progress is hidden for every message 1, even when the list is null
                            // or empty and nothing new is shown.
                            presenter.get().activity.hideProgress();
                            ArrayList<FriendEntity> friendEntityArrayList = (ArrayList<FriendEntity>) msg.obj;
                            if (friendEntityArrayList != null) {
                                if (!friendEntityArrayList.isEmpty()) {
                                    presenter.get().friends=friendEntityArrayList;
                                    presenter.get().activity.showFriends(friendEntityArrayList, "");
                                }
                            }
                            break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts two independent loads that may finish in either order. With auth, the local load uses
     * queryAllAuth and the network save returns addListAndBackInvestorList's list. Without auth,
     * both loads use the full friend list.
     */
    public void loadFriends(final boolean auth) {
        activity.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FriendEntity> entityArrayList;
                if (auth) {
                    entityArrayList = FriendController.queryAllAuth(MyApplication.getInstance().getUid());
                } else {
                    entityArrayList = FriendController.queryAll(MyApplication.getInstance().getUid());
                }
                if (entityArrayList != null) {
                    Collections.sort(entityArrayList, new FriendComparator());
                }
                // The local list is posted only while the cache is still empty, so a network
                // result that already arrived is not replaced by database data.
                if (friends.isEmpty()) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = entityArrayList;
                    handler.sendMessage(msg);
                }
            }
        }).start();

        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataResult<FriendEntity> friendListDataResult = friendApi.fetchFriends(MyApplication.getInstance().getUid());

                // If the result or its data is null, the database and the view are left as they
                // are.
                if (friendListDataResult != null && friendListDataResult.data != null) {
                    ArrayList<FriendEntity> data = friendListDataResult.data;
                    UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(), "friendcount", data.size());
                    ArrayList<FriendEntity> entityArrayList;
                    if (auth) {
                        // With auth, the list returned by addListAndBackInvestorList is what gets
                        // shown, not the raw server data.
                        entityArrayList = FriendController.addListAndBackInvestorList(data, MyApplication.getInstance().getUserDetail(), MyApplication.getInstance().getUid());
                        Collections.sort(entityArrayList, new FriendComparator());

                    } else {
                        FriendController.addList(data, MyApplication.getInstance().getUserDetail(), MyApplication.getInstance().getUid());
                        entityArrayList = data;
                        Collections.sort(data, new FriendComparator());
                    }
                    // While a search keyword is set, the fresh list is not posted, so it neither
                    // replaces the cache nor overwrites the search results on screen.
                    if (TextUtils.isEmpty(keyword)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = entityArrayList;
                        handler.sendMessage(msg);
                    }
                }

            }
        });
    }

    /**
     * A friend matches if its name contains the keyword or its pinyin starts with it. For example,
     * with keyword "zh", a Chinese name whose pinyin begins with "zh" matches. An empty keyword
     * shows the whole cache unfiltered.
     */
    public void filterFriends(String keyword, int type) {
        if (TextUtils.isEmpty(keyword)) {
            ((FriendChooseActivity) activity).showFriends(friends, keyword);
        } else {
            this.keyword = keyword;
            ArrayList<FriendEntity> searchFriends = new ArrayList<>();
            ArrayList<GroupChatEntity> searchGroups;

            searchFriends.clear();
            for (FriendEntity friendEntity : friends) {
                String name = friendEntity.name;
                if (name.indexOf(keyword) != -1
                        || PinYinUtil.getPinYin(name).startsWith(keyword)) {
                    searchFriends.add(friendEntity);
                }
            }


            switch (type) {
                case 1:
                case 2:
                    searchGroups = new ArrayList<>();
                    // For types 1 and 2, the first search starts the group load and shows an empty
                    // group list. Groups appear only on a later call, once the response has filled
                    // authFriends.
                    if (authFriends == null)
                        loadAuthFriends();
                    else {
                        searchGroups.clear();
                        for (GroupChatEntity groupChatEntity : authFriends) {
                            String name = groupChatEntity.name;
                            if (name.indexOf(keyword) != -1
                                    || PinYinUtil.getPinYin(name).startsWith(keyword)) {
                                searchGroups.add(groupChatEntity);
                            }
                        }
                    }
                    ((FriendChooseActivity) activity).showFriendsAndGroups(searchFriends, searchGroups, keyword);
                    break;
                default:
                    break;
            }
        }
    }

    public void loadAuthFriends() {
        FriendListApi friendListApi = new FriendListApi();
        // Requests only page 1, with a page size of 3000.
        friendListApi.load(1, 3000, new NetCallback<DataResult<GroupChatEntity>>() {
            @Override
            public boolean interceptResult(int pageCode, int page, int pageSize, DataResult<GroupChatEntity> netData, ResponseInfo responseInfo) {
                // An empty or missing list leaves authFriends as it was, which may still be null.
                if (netData.data != null && netData.data.size() != 0) {
                    authFriends = new ArrayList<>();
                    authFriends.clear();
                    authFriends.addAll(netData.data);
                }
                return true;
            }
        });

    }

    public void sendPicMessage(int receiverType, int receiverId, CardEntity entity) {
        String picPath;
        // A path that begins with the file separator is used as a local file path. Any other path
        // is first passed through FileUtil.getFileNameByUrl, and then the file scheme is added.
        if (entity.path.startsWith(Constants.FILE_SEPARATOR)) {
            picPath = "file://" + entity.path;
        } else {
            picPath = "file://" + FileUtil.getFileNameByUrl(entity.path);
        }
        RongCloudManager.sendPicMessage(activity, receiverType, picPath, entity.url, receiverId);
    }

    public void sendCardMessage(String token, int type, int targetId, CardEntity card, String title) {
        RongCloudManager.sendCardMessage(activity, type, token, targetId, card, title);
    }

    /**
     * Removes every pending callback and message, because a null token matches all of them, so
     * queued friend lists are not applied after release.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
