/*
 * Drives a feed screen of posts in a pull-to-refresh list. Each refresh or load-more calls the
 * server with a cursor id; a worker thread stores the returned posts in the local feed store and
 * reads the page back, and a Handler then applies that page on the UI thread. Posts the user has
 * written but not yet published are kept in a draft store and shown at the top with a negative
 * type. Publish results arrive over EventBus and either delete the draft or mark it failed. Row
 * callbacks start praise, tweet, comment and delete requests, whose results edit mDatas in place;
 * selfUserInfo, read from the fragment arguments, must be set before the title, drafts or comments
 * are built.
 */
package com.mibetec.welian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.mibetec.base.BaseFragment;
import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FeedController;
import com.mibetec.dao.FeedParticipantController;
import com.mibetec.dao.NetErrorSendDynamicDao;
import com.mibetec.dao.UserDetailDao;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.NetErrorSendDynamicEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.eventbus.PublishDynamicEventBusEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.iview.ui.maintab.IEntrepreneurCriclePageView;
import com.mibetec.entity.presenter.ui.circle.impl.EntrepreneurCriclePagePresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgRemindDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnSendButtonClickListener1;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.common.util.DateUtil;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ErrorNetView;
import com.mibetec.view.SendContentView1;
import com.mibetec.view.dynamic.DynamicEmptyView;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.view.dynamic.DynamicItemContentView;
import com.mibetec.view.dynamic.DynamicItemOpreateView;
import com.mibetec.view.dynamic.DynamicItemTitleView;
import com.mibetec.view.toptitle.TopTitleBothImgRemindView;
import com.mibetec.watcher.ChatWatcher;
import com.mibetec.watcher.MessageManager;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;
import com.solrebex.utilities.LogUtil;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 创业圈fragment
 *
 */
public class TabEntrepreneurCricleFragment extends BaseRefreshListFragmentNoTitle<DynamicItemEntity> implements DynamicItemClickListener,
        LoadDataHandler, IEntrepreneurCriclePageView,IYesOrNoEditAddFriendView{

    private static final String TAG = TabEntrepreneurCricleFragment.class.getSimpleName();
    private static final String REQUESTDYNAMICID = "REQUESTDYNAMICID";
    private static final String RESULTENTITY = "RESULTENTITY";
    private TopTitleBothImgRemindView mTopTitle;
    private SendContentView1 mSendContentView;
    private DynamicEmptyView mDynamicEmptyView;
    private ErrorNetView mErrorNetView;
    /**
     * Cursor for load-more: the fid of the last item in the most recent page, sent as the request
     * id so the next page follows it. It is reset to 0 when the list becomes empty, so the next
     * load-more sends id 0 and its result clears and rebuilds the list like a first page.
     */
    private int currentDynamicId;
    /**
     * Top id taken from the first item of the latest first-page result; onResume passes it to the
     * presenter when asking for the unread count, and it stays 0 until a non-empty first page has
     * loaded.
     */
    private int topId;
    private NetErrorSendDynamicDao sendDynamicDao;
    private List<NetErrorSendDynamicEntity> sendDynamicEntities;
    private UserInfo selfUserInfo;
    /**
     * Set when a list response arrives; the worker and the Handler read it only to log elapsed
     * times.
     */
    Date date_all;
    private EntrepreneurCriclePagePresenter iEntrepreneurCriclePagePresenter;
    /**
     * Worker that stores a fetched page and reads it back. It is created lazily, reconfigured for
     * each list response and set back to null by the Handler once its result has been applied.
     */
    private ResultThread mResultThread;

    /**
     * Stores the user under the key userInfo, which initPageOption reads back to fill selfUserInfo
     * and build the cache path.
     */
    public static BaseFragment newInstance(UserInfo userInfo) {
        TabEntrepreneurCricleFragment fragment = new TabEntrepreneurCricleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the current user from the arguments and derives a per-user cache file path; for uid 42
     * the path ends in databases/homeall42. With no user, or uid 0, the path stays empty, and
     * httpRequestDynamicList then turns off response caching. Any exception while reading the
     * arguments is printed and leaves the path empty.
     */
    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        String dynamicCachePath = "";
        try {
            Bundle mBundle = getArguments();
            if (mBundle != null && mBundle.containsKey("userInfo")) {
                selfUserInfo = (UserInfo) mBundle.getSerializable("userInfo");
            }
            if (selfUserInfo != null && selfUserInfo.getUid() != 0) {
                dynamicCachePath = "/data/data/com.mibetec.welian/databases"
                        + File.separator + "homeall" + selfUserInfo.getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only pull-from-start is enabled; paging further down the list is driven by
        // onLastLoadMore instead.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, dynamicCachePath);
        return optionEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy and lets onEventMainThread receive publish
        // results while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_dynamic_all;
    }

    @Override
    public void initViews(View view) {
        sendDynamicDao = new NetErrorSendDynamicDao(getActivity());
        mErrorNetView = (ErrorNetView) view.findViewById(R.id.mErrorNetView);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        mDynamicEmptyView = (DynamicEmptyView) view.findViewById(R.id.mDynamicEmptyView);
        mSendContentView = (SendContentView1) view.findViewById(R.id.mSendContentView);
        mTopTitle = (TopTitleBothImgRemindView) view.findViewById(R.id.mTopTitle);
    }

    /**
     * Prefers the first 30 posts from the local feed store. If that is empty, the cached response
     * text is parsed as a bare list; if that parse throws AppException, the text is parsed again
     * as a wrapped result and its data is returned. Null comes back when every attempt fails or
     * yields nothing.
     */
    @Override
    public List<DynamicItemEntity> getCacheList(String cacheData) {
        List<DynamicItemEntity> tempList;
        try {
            tempList = FeedController.getDynamicItemEntityByCon(0, 30);
            if(tempList != null && tempList.size() != 0){
                return tempList;
            }
            List<DynamicItemEntity> listEntity = JsonParser.deserializeByJson(cacheData, new TypeToken<List<DynamicItemEntity>>() {
            }.getType());
            if (listEntity != null) {
                return listEntity;
            }
        } catch (AppException e) {
            e.printStackTrace();
            try {
                BaseHttpResultEntity<List<DynamicItemEntity>> resultEntity = JsonParser.deserializeByJson(cacheData, new TypeToken<BaseHttpResultEntity<List<DynamicItemEntity>>>() {
                }.getType());
                if (resultEntity != null) {
                    return resultEntity.getData();
                }
            } catch (AppException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rebuilds the title bar from the stored remind and unread counts for the current user,
     * installing a fresh click listener each time it runs. It runs again whenever those counts
     * change, and does nothing while the fragment is detached.
     */
    public void initTopTitle() {
        if (getActivity() != null) {
            int remindCount = MyApplication.getInstance().getPreferenceUtils().getDynamicMessageRemindCount(selfUserInfo.getUid());
            int dynamicUnreadCount = MyApplication.getInstance().getPreferenceUtils().getDynamicUnreadCount(selfUserInfo.getUid());
            TopTitleBothImgRemindDescriptor topDescriptor = new TopTitleBothImgRemindDescriptor(getString(R.string.entrepreneur_circle), R.drawable.navbar_remind, R.drawable.navbar_write, remindCount, dynamicUnreadCount);
            mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
                @Override
                public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                    switch (clickType) {
                        case RIGHT:
                            //发表动态
                            UIHelper.jumpToPublishDynamic(getActivity(), 5);
                            break;
                        // Tapping the title starts the list's refreshing state, the same as
                        // pulling down.
                        case Center:
                            mRefreshListView.setRefreshing();
                            break;
                        // The count is read before it is reset, so the message page receives the
                        // real number rather than 0. After opening the page, the stored count
                        // becomes 0 and an empty remind entity is passed to MessageManager.
                        case LEFT:
                            int remindCount = MyApplication.getInstance().getPreferenceUtils().getDynamicMessageRemindCount(selfUserInfo.getUid());
                            UIHelper.jumpToDynamicMessage(getActivity(), remindCount);
                            MyApplication.getInstance().getPreferenceUtils().setDynamicMessageRemindCount(selfUserInfo.getUid(), 0);
                            MessageManager.getInstance(getActivity()).handleDynamicRemindNotice(new MessageRemindEntity());
                            break;
                    }
                }
            });
            mTopTitle.notifyDataSetChanged();
        }
    }

    /**
     * Order matters here: the title, the drafts and the send box all read selfUserInfo, and the
     * drafts are placed in mDatas before any page arrives. The first refresh is started 500 ms
     * later through setRefreshing, and the presenter created here is the one onResume calls.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        iEntrepreneurCriclePagePresenter = new EntrepreneurCriclePagePresenter(this);
        initTopTitle();
        addUnsendDynamicToList();
        initEmptyContent();
        initSendContentView();
        initListTouch();
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        },500);
    }

    /**
     * While the comment box is open, lifting a finger anywhere on the list closes the box and
     * consumes the touch, so the same tap does not also select a row; otherwise the list handles
     * touches as usual.
     */
    private void initListTouch(){
        mRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (getSendContentViewVisibleState()) {
                            hideSendContentView();
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * A pull always requests the first page (id 0) with the cache path, so the response is cached.
     * The empty view is hidden up front and shown again only if the result leaves mDatas empty.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        mRefreshListView.setVisibility(View.VISIBLE);
        mDynamicEmptyView.setVisibility(View.GONE);
        httpRequestDynamicList(0,pageOptionEntity.getCachePath());
    }

    /**
     * Requests the page after currentDynamicId without a cache path, so later pages are never
     * written to the response cache.
     */
    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        httpRequestDynamicList(currentDynamicId,null);
    }

    /**
     * Types 0, 1, 3, 10 and 11 open the detail page with 4, the value onActivityResult matches for
     * detail results. The other listed types do nothing, and neither do local rows with type -1 or
     * -2, which fall outside every case. The index passed is arg2 - 1, and it returns as the
     * position extra that pageDynamicDetailsBack applies to mDatas.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) arg0.getAdapter().getItem(arg2);
        if (dynamicItemEntity != null) {
            switch (dynamicItemEntity.getType()) {
                case 0:
                case 1:
                case 3:
                case 10:
                case 11:
                    UIHelper.jumpToDynamicDetail(getActivity(), 4, dynamicItemEntity, arg2 - 1, false,"创业圈");
                    break;
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:

                    break;
            }
        }
    }

    /**
     * Routes results by the numbers the launch calls pass: 5 from the publish page and 4 from the
     * detail page, while 3 just triggers a refresh. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            pagePublicDynamicBack(data);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            pageDynamicDetailsBack(data);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            mRefreshListView.setRefreshing();
        }
    }

    /**
     * Reuses a row's Holder through the view tag and re-binds all three sub-views for the item at
     * position. This fragment is passed as the click listener, so every row callback lands in the
     * methods below.
     */
    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_dynamic_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DynamicItemEntity dynamicItemEntity = mDatas.get(position);
        if (holder != null) {
            holder.mDynamicItemTitleView.initData(0, 0, dynamicItemEntity, this);
            holder.mDynamicItemTitleView.notifyDataSetChanged();
            holder.mDynamicItemContentView.initData(dynamicItemEntity, this, 85, position, true);
            holder.mDynamicItemContentView.notifyDataSetChanged();
            holder.mDynamicItemOpreateView.initData(0, dynamicItemEntity, position, this);
            holder.mDynamicItemOpreateView.notifyDataSetChanged();
        }
        return convertView;
    }

    @Override
    public void updateList(int position) {
    }

    /**
     * Caches the three sub-views of a row so that findViewById runs only once per inflated row.
     */
    class Holder {
        public DynamicItemTitleView mDynamicItemTitleView;
        public DynamicItemContentView mDynamicItemContentView;
        public DynamicItemOpreateView mDynamicItemOpreateView;

        public Holder(View convertView) {
            mDynamicItemTitleView = (DynamicItemTitleView) convertView.findViewById(R.id.mDynamicItemTitleView);
            mDynamicItemContentView = (DynamicItemContentView) convertView.findViewById(R.id.mDynamicItemContentView);
            mDynamicItemOpreateView = (DynamicItemOpreateView) convertView.findViewById(R.id.mDynamicItemOpreateView);
        }
    }

    /**
     * The send box reports its text, a reply target and the row position, and these become one
     * comment request; httpRequestAddComment sends uid 0 when the target is null.
     */
    private void initSendContentView() {
        mSendContentView.setSendButtonClickListener(new OnSendButtonClickListener1() {
            @Override
            public void onSendButtonClick(String content, UserInfo userInfo, int position) {
                httpRequestAddComment(content, userInfo, position);
            }
        });
    }

    /**
     * The left button passes the same 5 that onActivityResult expects from the publish page.
     */
    private void initEmptyContent() {
        mDynamicEmptyView.setListener(new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case RIGHT:
                        //邀请好友
                        UIHelper.jumpToAddFriend(getActivity(),getString(R.string.entrepreneur_circle));
                        break;
                    case LEFT:
                        //发表动态
                        UIHelper.jumpToPublishDynamic(getActivity(), 5);
                        break;
                }
            }
        });
    }

    /**
     * Loads this user's unsent drafts from the local store and inserts each one at index 0, so the
     * last draft in the store's list ends up first on screen. Each becomes a row with type -1. A
     * draft whose photo JSON fails to parse still appears, but with null photos.
     */
    private void addUnsendDynamicToList() {
        List<NetErrorSendDynamicEntity> sendDynamicEntities = sendDynamicDao.listByUserId(selfUserInfo.getUid(), 0);
        if (sendDynamicEntities != null) {
            int count = sendDynamicEntities.size();
            for (int i = 0; i < count; i++) {
                NetErrorSendDynamicEntity sendDynamicEntity = sendDynamicEntities.get(i);
                ArrayList<Photo> imageUrls = null;
                try {
                    imageUrls = JsonParser.deserializeByJson(sendDynamicEntity.dynamicImagUrls, new TypeToken<List<Photo>>() {
                    }.getType());
                } catch (AppException e) {
                    e.printStackTrace();
                }
                mDatas.add(0, addOneDynamic(imageUrls, sendDynamicEntity.dynamicContent, sendDynamicEntity.uniqueFlag, -1));
            }
        }
    }

    /**
     * Builds a local row for the user's own post. Only uid, name, avatar, position, company and
     * the investor flag are copied into a fresh UserInfo, with relationship -1. The sendType is -1
     * for a stored draft and -2 for a post being published. No fid is set here, and
     * createBottomDeleteDialog treats a row with fid 0 as never published.
     */
    private DynamicItemEntity addOneDynamic(ArrayList<Photo> imageUrls, String dynamicContent, long uniqueFlag, int sendType) {
        DynamicItemEntity dynamicEntity = new DynamicItemEntity();
        dynamicEntity.setPhotos(imageUrls);
        dynamicEntity.setContent(dynamicContent);
        dynamicEntity.setUniqueFlag(uniqueFlag);
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(selfUserInfo.getUid());
        userInfo.setName(selfUserInfo.getName());
        userInfo.setAvatar(selfUserInfo.getAvatar());
        userInfo.setPosition(selfUserInfo.getPosition());
        userInfo.setCompany(selfUserInfo.getCompany());
        userInfo.setInvestorauth(selfUserInfo.getInvestorauth());
        userInfo.setRelationship(-1);
        dynamicEntity.setUser(userInfo);
        dynamicEntity.setType(sendType);
        return dynamicEntity;
    }

    /**
     * Returns true only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean getSendContentViewVisibleState() {
        boolean isVisible = true;
        switch (mSendContentView.getVisibility()) {
            case View.INVISIBLE:
                isVisible = false;
                break;
            case View.GONE:
                isVisible = false;
                break;
        }
        return isVisible;
    }


    public void setNetViewVisible(boolean isVisible) {
        if (isVisible) {
            mErrorNetView.setVisibility(View.VISIBLE);
        } else {
            mErrorNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the comment box and keyboard and restores ADJUST_PAN. Unlike hideSendContentView, it
     * does not post the event that shows the bottom tab again.
     */
    public void setSendContentViewGone() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSendContentView.hideInputMethod();
        mSendContentView.setVisibility(View.GONE);
    }

    /**
     * Reverses onCommentImgClick and showSendContentView: it posts the event that makes the bottom
     * tab visible, restores ADJUST_PAN, then hides the keyboard and the box.
     */
    public void hideSendContentView() {
        EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateBottomTabVisible));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSendContentView.hideInputMethod();
        mSendContentView.setVisibility(View.GONE);
    }


    /**
     * Applies a publish result for the post with the given flag. On success the draft is deleted
     * from the store and the first page is fetched again with the cache path. When that page is
     * applied, mDatas is cleared and only the remaining drafts are re-added, so the local row is
     * replaced by the server's copy. On failure, every row with a matching flag gets type -1 and
     * the list is redrawn; a flag of 0 is skipped.
     */
    public void setDynamicState(Boolean successed, long uniqueFlag) {
        if (successed) {
            //删除未发布的动态
            Toaster.getInstance().displayToast(getString(R.string.publish_dynamic_success));
            sendDynamicDao.deleteOne(uniqueFlag);
            if (sendDynamicEntities != null) {
                int count = sendDynamicEntities.size();
                for (int i = 0; i < count; i++) {
                    NetErrorSendDynamicEntity sendDynamicEntity = sendDynamicEntities.get(i);
                    if (sendDynamicEntity.uniqueFlag == uniqueFlag) {
                        sendDynamicEntities.remove(i);
                        break;
                    }
                }
            }
            httpRequestDynamicList(0,pageOptionEntity.getCachePath());
        } else {
            Toaster.getInstance().displayToast(getString(R.string.publish_dynamic_fail));
            if (uniqueFlag != 0) {
                int count = mDatas.size();
                for (int i = 0; i < count; i++) {
                    DynamicItemEntity dynamicEntity = mDatas.get(i);
                    if (uniqueFlag == dynamicEntity.getUniqueFlag()) {
                        dynamicEntity.setType(-1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted publish result, so the list can be
     * changed directly.
     */
    public void onEventMainThread(PublishDynamicEventBusEntity busEntity) {
        setDynamicState(busEntity.isSuccessed, busEntity.uniqueFlag);
    }
    /**
     * Handles a return from the publish page. The post is first saved to the draft store, then
     * shown at the top and handed to the background publish service. setDynamicState later deletes
     * or fails it using the same uniqueFlag. Because the post is saved first, it stays in the
     * store if publishing fails.
     */
    private void pagePublicDynamicBack(Intent data) {
        ArrayList<Photo> imageUrls = (ArrayList<Photo>) data.getSerializableExtra("imageUrls");
        String dynamicContent = data.getStringExtra("content");
        long uniqueFlag = data.getLongExtra("uniqueFlag", 0);
        NetErrorSendDynamicEntity dynamicEntity = new NetErrorSendDynamicEntity();
        dynamicEntity.dynamicContent = dynamicContent;
        // Photos are stored as JSON text, which addUnsendDynamicToList parses back into Photo
        // objects.
        dynamicEntity.dynamicImagUrls = new Gson().toJson(imageUrls);
        dynamicEntity.uniqueFlag = uniqueFlag;
        dynamicEntity.uid = selfUserInfo.getUid();
        sendDynamicDao.add(dynamicEntity);
        mDatas.add(0, addOneDynamic(imageUrls, dynamicContent, uniqueFlag, -2));//添加正在发表的动态,状态为-2 更新界面
        mAdapter.notifyDataSetChanged();
        mRefreshListView.setVisibility(View.VISIBLE);
        mDynamicEmptyView.setVisibility(View.GONE);
        UIHelper.openBackPublishDynamicService(getActivity(), imageUrls, dynamicContent, uniqueFlag,1, 0);
    }

    /**
     * Applies what the detail page reports for one row. Type 1 removes the row and switches to the
     * empty view if nothing is left; type 2 replaces the row with the returned entity. Any other
     * type, including the default 0, changes nothing, and a position past the end of mDatas is
     * ignored.
     */
    private void pageDynamicDetailsBack(Intent data) {
        int position = data.getIntExtra("position", -1);
        switch (data.getIntExtra("type", 0)) {
            case 1:
                if (mDatas.size() > position) {
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                if (mDatas.size() == 0) {
                    mRefreshListView.setVisibility(View.GONE);
                    mDynamicEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (mDatas.size() > position) {
                    DynamicItemEntity entity = (DynamicItemEntity) data.getSerializableExtra("entity");
                    mDatas.remove(position);
                    mDatas.add(position, entity);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Redraws the title badges whenever MessageManager reports a remind notice; it is added in
     * onResume and removed in onDestroy.
     */
    private ChatWatcher watcher = new ChatWatcher() {

        @Override
        public void notifyDynamicRemindNotice(MessageRemindEntity data) {
            initTopTitle();
        }
    };

    /**
     * Each resume re-adds the watcher and asks the presenter for the unread count using topId. If
     * the comment box is still open with its emoji panel shown, changeState is called on the box.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册或添加监听
        MessageManager.getInstance(getActivity()).addWatcher(watcher);
        iEntrepreneurCriclePagePresenter.getUnreadDynamicCount(topId);
        if (getSendContentViewVisibleState()) {
            if(mSendContentView.getEmojiOpen()){
                mSendContentView.changeState();
            }
        }
    }

    /**
     * Undoes the EventBus registration from onCreate and the watcher added in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageManager.getInstance(getActivity()).removeWatcher(watcher);
    }

    @Override
    public void onUserAvatarClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(),"创业圈",false);
    }

    /**
     * The delete path chosen after confirmation depends on whether the row has a fid; see
     * createBottomDeleteDialog.
     */
    @Override
    public void onThreePointToDeleteClick(DynamicItemEntity dynamicItemEntity) {
        createBottomDeleteDialog(dynamicItemEntity);
    }

    /**
     * Prefills the add-friend dialog with the user's own company and position, and passes this
     * fragment as its IYesOrNoEditAddFriendView.
     */
    @Override
    public void onAddFriendBtnClick(UserInfo friendUserInfo) {
        CreateDialogUtil.createAddFriendDialog(getActivity(),selfUserInfo.getCompany(),selfUserInfo.getPosition(),
                friendUserInfo.getUid(),0,this);
    }

    @Override
    public void onOneOfNineImgsClick(ArrayList<Photo> imageUrls, int imageIndex) {
        UIHelper.jumpToPictureBrowser(getActivity(), imageUrls, imageIndex, 3);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestPraise(dynamicItemEntity);
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestCancelPraise(dynamicItemEntity);
    }

    /**
     * Opens the comment box for a reply to the post itself, with no target user. It hides the
     * bottom tab and switches to ADJUST_RESIZE so the window resizes for the keyboard. The row
     * position is recorded in the box and returned by the send callback.
     */
    @Override
    public void onCommentImgClick(DynamicItemEntity dynamicItemEntity, int position) {
        EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateBottomTabGone));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSendContentView.setVisibility(View.VISIBLE);
        mSendContentView.initData(null, position);
    }

    @Override
    public void onTransmitImgClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestTweet(dynamicItemEntity);
    }

    @Override
    public void onCancelTransmitClick(DynamicItemEntity dynamicItemEntity) {
        httpRequestCancelTweet(dynamicItemEntity);
    }

    @Override
    public void onNameClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(getActivity(), userInfo.getUid(),"创业圈",false);
    }

    /**
     * Resends a failed row through the publish service with the same uniqueFlag, so the later
     * publish result still matches both this row and its draft.
     */
    @Override
    public void onReSendBtnClick(DynamicItemEntity dynamicItemEntity) {
        mAdapter.notifyDataSetChanged();
        UIHelper.openBackPublishDynamicService(getActivity(), dynamicItemEntity.getPhotos(),
                dynamicItemEntity.getContent(), dynamicItemEntity.getUniqueFlag(), 1,0);
    }

    /**
     * Tapping your own comment (same uid as selfUserInfo) offers deletion; tapping anyone else's
     * opens the comment box as a reply to that comment's author.
     */
    @Override
    public void onCommentItemClick(DynamicCommentEntity commentEntity, int position, int positionInComments) {
        DynamicItemEntity entity = mDatas.get(position);
        if (commentEntity.getUser().getUid() == selfUserInfo.getUid()) {
            createDeleteOwnCommentDialog(commentEntity, position, positionInComments);
        } else {
            showSendContentView(commentEntity, position);
        }
    }

    /**
     * Uses the same 4 as onItemClick, but position here is already the mDatas index, so nothing is
     * subtracted.
     */
    @Override
    public void onCommentAllBtnClick(int position) {
        UIHelper.jumpToDynamicDetail(getActivity(), 4, mDatas.get(position), position, false,"创业圈");
    }

    @Override
    public void onImageClick() {
    }

    @Override
    public void onWebSiteCardClick(WebEntity projectEntity) {
        UIHelper.jumpToWebDetail(getActivity(),projectEntity,"创业圈");
    }

    @Override
    public void onActivityCardClick(ActivityDetailEntity activityDetailEntity) {
        UIHelper.jumpToActivityDetail(getActivity(),activityDetailEntity,"创业圈");
    }

    @Override
    public void onBackGroundCardClick(UserInfo userInfo) {
        UIHelper.jumpToDataDetails(getActivity(),userInfo.getUid(),"创业圈",false);
    }

    @Override
    public void onProjectCardClick(ProjectEntity projectEntity) {
        ProjectDetailActivity.start(getActivity(),projectEntity,3,0);
    }

    @Override
    public void onTopicCardClick(CardEntity cardEntity) {

    }

    @Override
    public void onJoinCircleBtnClick(DynamicItemEntity dynamicItemEntity) {
    }

    /**
     * Only the circle id is filled in; the detail page receives a CircleEntity with no other
     * fields set.
     */
    @Override
    public void clickCircleName(int circleid) {
        CircleEntity circleEntity = new CircleEntity();
        circleEntity.setCircleid(circleid);
        CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
    }

    /**
     * Only the first button sends the delete request; the second closes the dialog without sending
     * anything.
     */
    private void createDeleteOwnCommentDialog(final DynamicCommentEntity commentEntity, final int position, final int positionInComments) {
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel));
        new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {

            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                switch (clickType) {
                    case ClickOne:
                        httpRequestDeleteDynamicComment(commentEntity, position, positionInComments);
                        break;
                }
            }
        });
    }

    /**
     * A row with fid 0 has never been published, so it is removed from mDatas and from the draft
     * store without a server call. A published row is removed only after the server confirms the
     * delete in onSuccess.
     */
    private void createBottomDeleteDialog(final DynamicItemEntity dynamicItemEntity) {
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(getString(R.string.delete), getString(R.string.cancel), getResources().getColor(R.color.delete_text));
        new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {
            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                switch (clickType) {
                    case ClickOne:
                        //删除动态
                        if (dynamicItemEntity.getFid() == 0) {
                            mDatas.remove(dynamicItemEntity);
                            mAdapter.notifyDataSetChanged();
                            sendDynamicDao.deleteOne(dynamicItemEntity.getUniqueFlag());
                        } else {
                            httpRequestDeleteDynamic(dynamicItemEntity);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 发送删除动态请求
     *
     */
    protected void httpRequestDeleteDynamic(DynamicItemEntity dynamicItemEntity) {
        // The row itself is carried as callback info, so onSuccess can remove that exact object
        // from mDatas and drop its fid from both local stores.
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDelete(dynamicItemEntity.getFid());
        request.setCallBackInfo(dynamicItemEntity);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete.type, this, request, true);
    }

    /**
     * Uses its own handler so that the row position and comment index reach
     * parserDeleteCommentData; a null response only hides the progress.
     */
    protected void httpRequestDeleteDynamicComment(final DynamicCommentEntity commentEntity, final int position, final int positionInComments) {
        showProgress();
        Request<String> request = PersonCenterApi.dynamicDeleteCommentRequest(commentEntity.getFcid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Delete_Comment.type, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> tRequest, Object t) {
                hideProgress();
                if (t != null) {
                    parserDeleteCommentData(t.toString(), commentEntity, position, positionInComments);
                }
            }

            @Override
            public <T> void onFailure(Request<T> tRequest, BaseErrorResponseEntity errorEntity) {
                hideProgress();
                showToastOrDialogWithCode(errorEntity, "删除失败");
            }
        }, request, true);
    }

    /**
     * Without a connection, only a toast is shown and no progress appears. Otherwise the comment
     * is sent for the post at position. On failure the box is closed and an error is shown; on
     * success, parserAddCommentData adds the comment locally.
     */
    protected void httpRequestAddComment(final String content, final UserInfo userInfo, final int position) {
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            Toaster.getInstance().displayToast("无网络连接，请检查网络配置", -1);
        } else {
            showProgress();
            DynamicItemEntity entity = mDatas.get(position);
            int uid=0;
            if (userInfo != null) {
                uid=userInfo.getUid();
            }
            Request<DynamicPraiseResult> request=PersonCenterApi.addDynamicComment(entity.getFid(),content,uid);
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Comment.type, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> tRequest, Object t) {
                    hideProgress();
                    parserAddCommentData((DynamicPraiseResult) t, content, userInfo, position);
                }

                @Override
                public <T> void onFailure(Request<T> tRequest, BaseErrorResponseEntity errorEntity) {
                    hideProgress();
                    if (getSendContentViewVisibleState()) {
                        hideSendContentView();
                    }
                    showToastOrDialogWithCode(errorEntity, "评论失败");
                }
            }, request, true);
        }
    }

    /**
     * Praise, cancel-praise, tweet and cancel-tweet results all arrive in onSuccess and onFailure,
     * but only a Dynamic_Tweet success has a case there, so none of these responses changes
     * mDatas.
     */
    private void httpRequestPraise(final DynamicItemEntity dynamicItemEntity) {
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicPraiseRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Praise.type, this, request, true);
    }

    private void httpRequestCancelPraise(final DynamicItemEntity dynamicItemEntity) {
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicCancelPraiseRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Praise.type, this, request, true);
    }

    private void httpRequestTweet(final DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicTweetRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Tweet.type, this, request, true);
    }

    private void httpRequestCancelTweet(final DynamicItemEntity dynamicItemEntity) {
        Request<String> request = PersonCenterApi.dynamicCancelTweetRequest(dynamicItemEntity.getFid());
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Tweet.type, this, request, true);
    }

    /**
     *
     * 发送动态列表的请求
     *
     * @param requestDynamicId
     */
    private void httpRequestDynamicList(int requestDynamicId,String cachePath) {
        // Sends the page request that starts after requestDynamicId (0 for the first page),
        // together with the local refresh time and the creator map read for the same 30-item
        // window. The id rides along as callback info, so the result knows whether to clear the
        // list first. Without a connection, the refresh is simply completed.
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            onRefreshComplete();
        } else {
            Date date=new Date();
            long lasttime = FeedController.getFreshTimeSpanByPageCon(requestDynamicId, 30);
            Map<String, Object> mapLocal = FeedParticipantController.queryCreatorRelation(MyApplication.getInstance().getCurrentUid(), requestDynamicId, 30);
            Request<String> request = PersonCenterApi.getEntrepreneurDynamicListRequest(requestDynamicId,lasttime,mapLocal);
            request.setCallBackInfo(requestDynamicId);
            // Only first-page requests carry a cache path, so only first-page responses are
            // written to the cache.
            if(!TextUtils.isEmpty(cachePath)){
                request.setCache(true);
                request.setCachePath(cachePath);
            }
            HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_Entrepreneur_Dyanmic_List.type, this, request, true);
            LogUtil.setLogWithD("发起请求耗时:"+(new Date().getTime()-date.getTime())+"毫秒");
        }
    }

    /**
     * Dispatches on the request type. A list response is parsed only when it is non-null. A delete
     * removes the row and its records in UserDetailDao and FeedController, and shows the empty
     * view when no rows remain. Toasts appear only while the fragment is attached; the tweet toast
     * also needs it to be resumed.
     */
    @Override
    public <T> void onSuccess(Request<T> request, Object t) {
        if (request != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Get_Entrepreneur_Dyanmic_List:
                    int requestDynamicId = (Integer) request.getCallBackInfo();
                    date_all = new Date();
                    if (t != null) {
                        parserDynamicListData(requestDynamicId, t.toString());
                    } else {
                        onRefreshComplete();
                    }
                    break;
                case Dynamic_Tweet:
                    if (isAdded() && isResumed()) {
                        Toaster.getInstance().displayToast("已转推给你的好友", -1);
                    }
                    break;
                case Dynamic_Delete:
                    hideProgress();
                    DynamicItemEntity dynamicItemEntity = (DynamicItemEntity) request.getCallBackInfo();
                    if (isAdded()) {
                        Toaster.getInstance().displayToast("删除成功", -1);
                    }
                    // List.remove(Object) finds the row even if its index changed after the dialog
                    // opened.
                    mDatas.remove(dynamicItemEntity);
                    mAdapter.notifyDataSetChanged();
                    if(mDatas.size()==0){
                        mRefreshListView.setVisibility(View.GONE);
                        mDynamicEmptyView.setVisibility(View.VISIBLE);
                    }
                    UserDetailDao.delDynamic(dynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                    FeedController.delete(dynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                    break;
            }
        }
    }

    /**
     * Only list and delete failures are handled here. A list failure completes the refresh, so the
     * pull indicator does not stay shown.
     */
    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
        if (request != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Get_Entrepreneur_Dyanmic_List:
                    onRefreshComplete();
                    showToastOrDialogWithCode(baseErrorResponseEntity, "请求创业圈列表失败");
                    break;
                case Dynamic_Delete:
                    hideProgress();
                    showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
                    break;
            }
        }
    }

    /**
     * Parses the response with Gson's tree API. Ids under data.delete are removed from the local
     * feed store first. Then data.list is deserialized and handed to ResultThread together with
     * data.lasttime, which becomes 0 if reading it throws. The store work runs on a new thread,
     * and the list is updated later by the Handler.
     */
    protected void parserDynamicListData(int requestDynamicId, String result) {
        try {
            Date date_parser=new Date();
            com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
            JsonElement element = parser.parse(result);
            if (element.isJsonObject()) {
                JsonObject rootJsonObject = element.getAsJsonObject();
                if (rootJsonObject.has("data")) {
                    JsonObject dataJsonObjec = rootJsonObject.get("data").getAsJsonObject();
                    if (dataJsonObjec.has("delete")) {
                        JsonArray deleteJsonArray = dataJsonObjec.get("delete").getAsJsonArray();
                        String deleteString="";
                        // An absent or empty array leaves deleteString empty, so no local delete
                        // runs.
                        if(deleteJsonArray!=null&&deleteJsonArray.size()!=0){
                            deleteString=deleteJsonArray.toString();
                        }
                        if(!StringUtils.isEmpty(deleteString)){
                            List<Integer> resultEntity = JsonParser.deserializeByJson(deleteString, new TypeToken<List<Integer>>() {
                            }.getType());
                            if(resultEntity!=null&&resultEntity.size()!=0){
                                FeedController.delete(resultEntity);
                            }
                        }
                    }
                    if (dataJsonObjec.has("list")) {
                        JsonArray listJsonArray = dataJsonObjec.get("list").getAsJsonArray();
                        long timeSpan=0;
                        try{
                            timeSpan=dataJsonObjec.get("lasttime").getAsLong();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        LogUtil.setLogWithD("返回的动态list数据:"+listJsonArray.size());
                        List<DynamicItemEntity> resultEntity = JsonParser.deserializeByJson(dataJsonObjec.get("list").getAsJsonArray().toString(), new TypeToken<List<DynamicItemEntity>>() {
                        }.getType());
                        if(mResultThread==null){
                            mResultThread = new ResultThread();
                        }
                        // These fields are set before the worker starts; the new thread reads them
                        // when it runs.
                        mResultThread.setRequestDynamicId(requestDynamicId);
                        mResultThread.setResultEntity(resultEntity);
                        mResultThread.setTimeSpan(timeSpan);
                        new Thread(mResultThread).start();
                    }
                }
            }
            LogUtil.setLogWithE("数据解析总耗时时:"+(new Date().getTime()-date_parser.getTime())+"毫秒");
        } catch (AppException e) {
            onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * Closes the comment box first in every case. For a saved comment, it builds a local entry
     * from the returned id, the user's uid, name and avatar, the reply target, the text and the
     * current time, then appends it to the post. Older entries are trimmed so that ten remain:
     * with 12 comments, 3 are removed to leave 9, and the new one makes 10.
     */
    protected void parserAddCommentData(DynamicPraiseResult result, String content, UserInfo userInfo, int position) {
        if (getSendContentViewVisibleState()) {
            hideSendContentView();
        }
        if (result != null) {
            // Status 0 is a saved comment; any other status (3 is the blacklist) adds nothing.
            if (result.getStatus() == 0) {
                DynamicCommentEntity commentEntity = new DynamicCommentEntity();
                commentEntity.setFcid(result.getCid());
                UserInfo selfInfo = new UserInfo();
                selfInfo.setUid(selfUserInfo.getUid());
                selfInfo.setName(selfUserInfo.getName());
                selfInfo.setAvatar(selfUserInfo.getAvatar());
                commentEntity.setUser(selfInfo);
                commentEntity.setTouser(userInfo);
                commentEntity.setComment(content);
                commentEntity.setCreated(DateUtil.formatYMDHms(new java.util.Date()));
                DynamicItemEntity entity = mDatas.get(position);
                List<DynamicCommentEntity> commentEntities = entity.getComments();
                if (commentEntities == null) {
                    commentEntities = new ArrayList<>();
                    entity.setComments((ArrayList<DynamicCommentEntity>) commentEntities);
                }
                if (commentEntities.size() > 9) {
                    int len = commentEntities.size() - 9;
                    for (int i = 0; i < len; i++) {
                        commentEntities.remove(0);
                    }
                }
                commentEntities.add(commentEntity);
                entity.setCommentcount(entity.getCommentcount() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Created together with the fragment, so its messages are handled on the thread that built it.
     * Message 0 carries the request id in arg1 and the page read back from the store in obj.
     * Handling it completes the refresh, applies the page and drops the worker reference, so the
     * next response creates a new worker.
     */
    Handler setSuccessResultDataHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg!=null){
                switch (msg.what) {
                    case 0:
                        onRefreshComplete();
                        LogUtil.setLogWithI("下拉控件结束下拉共耗时:" + (new Date().getTime() - date_all.getTime()) + "毫秒");
                        setSuccessResultData(msg.arg1, (List<DynamicItemEntity>) msg.obj);
                        if(mResultThread!=null){
                            mResultThread.interrupt();
                            mResultThread=null;
                        }
                        LogUtil.setLogWithI("到界面渲染完共耗时:" + (new Date().getTime() - date_all.getTime()) + "毫秒");
                        break;
                    default:

                        break;
                }
            }
        }
    };
    /**
     * Applies a page read from the local store. With id 0 the list is rebuilt: it is cleared,
     * topId comes from the first item, drafts are re-added on top, the unread count is reset to 0
     * and broadcast, and the title is redrawn. The last item's fid becomes the next load-more
     * cursor. A null page is still passed to addDataToList, and the size of mDatas afterwards
     * decides between the list and the empty view.
     */
    private void setSuccessResultData(int requestDynamicId,List<DynamicItemEntity> requestEntities){
        if (requestEntities != null) {
            if (requestDynamicId == 0) {
                mDatas.clear();
                    if(requestEntities.size()>0){
                        // topId changes only when the first page is non-empty, so an empty refresh
                        // keeps the previous value.
                        topId =requestEntities.get(0).getTopid();
                    }
                addUnsendDynamicToList();
                MyApplication.getInstance().getPreferenceUtils().setDynamicUnreadCount(selfUserInfo.getUid(), 0);
                EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateDynamicUnreadCount));
                initTopTitle();
            }
            if(requestEntities.size()>0){
                currentDynamicId = requestEntities.get(requestEntities.size() - 1).getFid();
            }
            LogUtil.setLogWithD("addDataToList size is :" + requestEntities.size());
        }
        addDataToList(requestEntities);
        if (mDatas.size() == 0) {
            currentDynamicId = 0;
            mRefreshListView.setVisibility(View.GONE);
            mDynamicEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRefreshListView.setVisibility(View.VISIBLE);
            mDynamicEmptyView.setVisibility(View.GONE);
        }
    }
    /**
     * Runs off the main thread. It writes the fetched posts into the local feed store, then reads
     * back the 30-item page after requestDynamicId and posts it to the Handler, so the screen
     * shows what the store holds rather than the raw response.
     */
    class ResultThread extends Thread{
        int requestDynamicId;
        List<DynamicItemEntity> resultEntity;
        long timeSpan;

        @Override
        public void run() {
            super.run();
            FeedController.addOrUpdate(resultEntity);
            List<DynamicItemEntity> requestEntities = FeedController.getDynamicItemEntityByCon(requestDynamicId,30);
            Message message = setSuccessResultDataHandler.obtainMessage();
            message.what = 0;
            message.arg1 = requestDynamicId;
            message.obj = requestEntities;
            setSuccessResultDataHandler.sendMessage(message);
            LogUtil.setLogWithI("数据处理完共耗时:"+(new Date().getTime()-date_all.getTime())+"毫秒");
            // Zero means the response carried no readable lasttime; the time span is written to
            // the stored page only in the other case, and only after the message has been sent.
            if(0!=timeSpan){
                FeedController.updateTimeSpan(timeSpan, requestEntities);
            }
        }

        public int getRequestDynamicId() {
            return requestDynamicId;
        }

        public void setRequestDynamicId(int requestDynamicId) {
            this.requestDynamicId = requestDynamicId;
        }

        public List<DynamicItemEntity> getResultEntity() {
            return resultEntity;
        }

        public void setResultEntity(List<DynamicItemEntity> resultEntity) {
            this.resultEntity = resultEntity;
        }

        public long getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(long timeSpan) {
            this.timeSpan = timeSpan;
        }
    }

    /**
     * A parsed result with non-null data counts as success: the comment at positionInComments is
     * removed if that index exists, and the post's comment count drops by one. A parse error shows
     * a failure toast, while a result without data changes nothing.
     */
    protected void parserDeleteCommentData(String result, DynamicCommentEntity commentEntity, int position, int positionInComments) {
        try {
            BaseHttpResultEntity resultEntity = JsonParser.deserializeByJson(result, new TypeToken<BaseHttpResultEntity>() {
            }.getType());
            if (resultEntity != null && resultEntity.getData() != null) {
                if (isAdded()) {
                    Toaster.getInstance().displayToast("删除成功", -1);
                }
                DynamicItemEntity entity = mDatas.get(position);
                List<DynamicCommentEntity> commentEntities = entity.getComments();
                if (commentEntities != null && commentEntities.size() > positionInComments) {
                    commentEntities.remove(positionInComments);
                }
                entity.setCommentcount(entity.getCommentcount() - 1);
                mAdapter.notifyDataSetChanged();
            }
        } catch (AppException e) {
            if (isAdded()) {
                Toaster.getInstance().displayToast("删除失败", -1);
            }
        }
    }

    /**
     * 通过指定位置评论项的用户信息显示评论框，进行评论
     * @param commentEntity
     * @param position
     */
    private void showSendContentView(DynamicCommentEntity commentEntity, int position) {
        EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateBottomTabGone));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSendContentView.setVisibility(View.VISIBLE);
        mSendContentView.initData(commentEntity.getUser(), position);
    }

    /**
     * Lets other code trigger the same refresh as tapping the title.
     */
    public void setRefreshing(){
        mRefreshListView.setRefreshing();
    }

    /**
     * Receives the unread count: the title is redrawn from the stored preferences, and the count
     * itself goes out on EventBus in an UpdateDynamicUnreadCount tab update.
     */
    @Override
    public void showUnreadDynamicCount(int count) {
        initTopTitle();//刷新标题栏的未读数字
        //更新主界面底部按钮或redipoint圆点
        EventBus.getDefault().post(new UpdateTabTipEntity(count,UpdateTabTipEntity.UpdateTabType.UpdateDynamicUnreadCount));
    }
}
