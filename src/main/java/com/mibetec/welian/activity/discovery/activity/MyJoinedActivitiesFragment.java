/*
 * Shows, in a pull-to-refresh list, the activities the current user has signed up for, and loads
 * them page by page from the server. Returning to the screen triggers a refresh. A refresh asks
 * for page 1 with a per-user cache path, and load-more asks for the page after pageSize. Server
 * replies come back through the LoadDataHandler callbacks, which clear or extend mDatas and switch
 * between the list and the empty view. setDataAtPositon draws each row and greys out entries whose
 * status is 2. A second request type removes a collected activity and drops it from the list on
 * success.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ItemActivityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.imageloader.GreyBitmapDisplayer;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.common.util.DateUtil;
import com.mibetec.utility.NetConnectUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我报名的活动
 */
public class MyJoinedActivitiesFragment extends BaseRefreshListFragmentNoTitle<ActivityDetailEntity> implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadDataHandler {

    /**
     * Shared by every row bind; each bind sets its time from that row's start before reading
     * fields, so nothing carries over between rows.
     */
    private Calendar calendar = Calendar.getInstance();// 实例化日历

    /**
     * Read once in initViews and used by ViewHolder to size the cover, so holders must be built
     * after initViews has run.
     */
    private int screenWidth;
    private DisplayImageOptions mImageOptions;
    /**
     * Holds the page number of the last successful load, not a count; after pages 1 and 2 have
     * loaded it is 2, so the next load-more asks for page 3.
     */
    private int pageSize;

    @Override
    public int initContentView() {
        return R.layout.fragment_my_collection_projects;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContentView);

        screenWidth = SizeUtils.getScreenWidth(getActivity());

        // The loading, empty-URI and failure cases all show the same drawable; images are cached
        // in memory only and drawn by the grey displayer, which setDataAtPositon uses only for
        // status-2 rows.
        mImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading_image)
                .showImageForEmptyUri(R.drawable.bg_loading_image)
                .showImageOnFail(R.drawable.bg_loading_image)
                .considerExifParams(true).cacheInMemory(true)
                .cacheOnDisk(false)
                .displayer(new GreyBitmapDisplayer(0, 0)).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets to the list view in case an earlier empty or no-network state hid it, then starts
        // a refresh half a second later, so every return to the screen reloads page 1.
        mEmptyContentView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        // The cache file name ends with the current user id, so each account reads and writes its
        // own cached first page.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, "/data/data/com.mibetec.welian/databases" + File.separator
                + "joinedActivityList" + MyApplication.getInstance().getCurrentUid());
        return optionEntity;
    }

    @Override
    public List<ActivityDetailEntity> getCacheList(String tmpList) {
        try {
            // Parses the cached text with the same wrapper type as a live reply; a parse error or
            // a null result makes this return null.
            BaseHttpResultEntity<List<ActivityDetailEntity>> resultEntity = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonParser
                    .deserializeByJson(tmpList,
                            new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
                            }.getType());

            if (resultEntity != null) {
                return resultEntity.getData();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Only page 1 passes the cache path, so only the first page is written to the cache.
        httpRequest(1, pageOptionEntity.getCachePath());
    }

    @Override
    public void onLastLoadMore() { //Load More Data
        super.onLastLoadMore();
        // Load-more passes no cache path, so later pages are never cached.
        httpRequest(pageSize + 1, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter rather than mDatas; a null item is ignored.
        ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
        if (activityDetailEntity != null) {
            UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, "我的活动");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so it does nothing here.
        return false;
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {

        final ItemActivityEntity entityNow = mDatas.get(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_activity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置Title
        viewHolder.mActivityTitle.setVisibility(View.GONE);

        viewHolder.mActivityDivider.setVisibility(View.GONE);

        // 活动封面
        if (entityNow.getStatus() == 2) { //过去的
            // Status 2 rows (marked past) use the grey options and a muted title colour; all other
            // rows use the app-wide image options.
            ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, mImageOptions);
            viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.avatar_row_view));
        } else {
            ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, MyApplication.mImageOptions);
            viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.edittext));
        }

        // 是否参加了活动
        viewHolder.mActivityJoined.setVisibility(View.GONE);

        // Atitle
        viewHolder.mActivityName.setText(entityNow.getName());

        // 时间
        if (!TextUtils.isEmpty(entityNow.getStartime())) {
            // The start time must parse as "yyyy-MM-dd HH:mm"; if it is empty or fails to parse,
            // the date text is cleared so a recycled row never keeps an older value.
            Date date = DateUtil.getDate(entityNow.getStartime(), "yyyy-MM-dd HH:mm");
            if (date != null) {
                calendar.setTime(date);
                StringBuffer buffer = new StringBuffer();
                if (entityNow.getStatus() != 2) {
                    buffer.append("<font color=#3474BA>");
                }
                // Calendar.MONTH counts from zero, hence the +1: a start in the third month on day
                // 7 gives MONTH 2 and renders "3/7", in blue unless status is 2.
                buffer.append((calendar.get(Calendar.MONTH) + 1)).append("/").append(calendar.get(Calendar.DAY_OF_MONTH));
                if (entityNow.getStatus() != 2) {
                    buffer.append("</font>");
                }
                // Takes the first 10 characters (the yyyy-MM-dd part) to get the weekday; a string
                // shorter than 10 characters would throw here.
                buffer.append(" ")
                        .append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMD(entityNow.getStartime().substring(0, 10))));
                viewHolder.mActivityDate.setText(Html.fromHtml(buffer.toString()));
            } else {
                viewHolder.mActivityDate.setText("");
            }
        } else {
            viewHolder.mActivityDate.setText("");
        }

        // 地址
        viewHolder.mActivityAddress.setText(entityNow.getCity());

        // 参加人数
        int limitCount = entityNow.getLimited();
        // A limit of 0 always shows the count; otherwise the row reads "已报满" only when joined
        // equals the limit exactly, e.g. limit 50 with 50 joined, while limit 50 with 12 joined
        // shows "12 报名".
        if (limitCount == 0 || limitCount != entityNow.getJoined()) {
            StringBuffer buffer = new StringBuffer();
            if (entityNow.getStatus() != 2) {
                buffer.append("<font color=#3474BA>");
            }
            buffer.append(entityNow.getJoined());
            if (entityNow.getStatus() != 2) {
                buffer.append("</font>");
            }
            buffer.append(" 报名");

            viewHolder.mActivityCount.setText(Html.fromHtml(buffer.toString()));
        } else {
            viewHolder.mActivityCount.setText("已报满");
        }

        return convertView;
    }

    private void httpRequest(int page, String cachePath) {
        // 如果网络不可用
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            // When offline the refresh spinner is stopped at once; the no-network empty view
            // replaces the list only if nothing is loaded yet, so data already shown stays
            // visible.
            onRefreshComplete();

            if (mDatas.size() == 0) {
                initEmptyContent(R.drawable.no_net_connected, "未链接到网络，请点击重试", null);
                mRefreshListView.setVisibility(View.GONE);
            }
            return;
        }

        // Asks for 30 items of the given page; the reply is delivered to this fragment's
        // LoadDataHandler callbacks.
        Request<ActivityDetailEntity> request = DiscoveryApi.ActivityModel.getRelatedActive(2, page, 30);

        //设置缓存路径
        if (!TextUtils.isEmpty(cachePath)) {
            request.setCache(true);
            request.setCachePath(cachePath);
        }

        HttpApi.getInstance()
                .post2(getActivity(), "/active/useractives", this, request, true);
    }

    private void httpRequestCancelCollectActivity(ActivityDetailEntity entity) {

        // The entity is attached as callback info so onSuccess can remove that exact object from
        // mDatas.
        Request<Map<String, ?>> request = DiscoveryApi.ActivityModel
                .cancelCollectionActiveByActiveId(entity.getActiveid());
        request.setCallBackInfo(entity);
        HttpApi.getInstance().post2(getActivity(), "/active/deletefavorite", this, request, true);
    }

    protected void parserData(String result, int page) {
        // Handle Json Data
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> resultEntity = (BaseHttpResultEntity<List<ActivityDetailEntity>>) JsonParser
                    .deserializeByJson(result,
                            new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {
                            }.getType());

            if (resultEntity != null) {
                // Only state 0 updates the list; any other state leaves mDatas untouched, but the
                // refresh is still completed below.
                switch (resultEntity.getState()) {
                    case 0:
                        pageSize = page;
                        if (page == 1) {
                            // Page 1 replaces the list and higher pages append to it, which keeps
                            // pageSize and mDatas in step.
                            mDatas.clear();
                        }

                        List<ActivityDetailEntity> requestEntities = resultEntity.getData();
                        addDataToList(requestEntities);

                        if (mDatas.size() == 0) {
                            mRefreshListView.setVisibility(View.GONE);
                            initEmptyContent(0, "暂无报名的活动", null);
                        }
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }

        onRefreshComplete();
    }

    class Holder {
        RelativeLayout mSearchItemLayout;
        ImageView mSearchItemAvatar;
        TextView mSearchItemName;
        TextView mSearchItemPositionAndUnit;
    }

    private void createPopupWindow(View view, final ActivityDetailEntity entity, final int position) {

        // Reuses the popup's copy button as the cancel-collection action; its click sends the
        // removal request for this entity.
        final CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), entity.getName());

        popupWindow.getmPopupCopyText().setText("取消收藏");

        // 取消收藏
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                httpRequestCancelCollectActivity(entity);
            }
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Places the popup at half the screen width horizontally and at the row's top edge on
        // screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    @Override
    public void onImageClick() {
        // Retry from the empty view: shows the list again and starts a refresh, which runs
        // onRefresh and reloads page 1.
        mEmptyContentView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.setRefreshing();
    }

    @Override
    public <T> void onRequestStart(Request<T> request) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {

                case ACTIVE_DEL_COLLECT:
                    // Only the cancel-collection request shows a blocking progress dialog; list
                    // loads rely on the pull-to-refresh indicator.
                    WeLianProgressDialog.show(getActivity());
                    break;

                case ACTIVE_USER:
                    break;
            }
        }
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (request != null) {
            // Hides the dialog for every request type, including list loads that never showed one.
            WeLianProgressDialog.hide();

            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {

                case ACTIVE_DEL_COLLECT:
                    // UI Update 取消收藏的活动
                    ActivityDetailEntity entity = (ActivityDetailEntity) request.getCallBackInfo();
                    // Removal uses the entity passed with the request, so it depends on that
                    // object, or one equal to it, still being in mDatas.
                    mDatas.remove(entity);
                    mAdapter.notifyDataSetChanged();

                    if (mDatas.size() == 0) {
                        mRefreshListView.setVisibility(View.GONE);
                        initEmptyContent(0, "暂无报名的活动", null);
                    }
                    break;

                case ACTIVE_USER:
                    // The page number comes from the request's own data rather than from the
                    // reply, so each reply is matched to the page it answers; without a "page" key
                    // the list is left unchanged but the refresh still ends.
                    JsonElement jsonElement = JsonParser.gson.toJsonTree(request.getData());
                    if (jsonElement.getAsJsonObject().has("page")) {
                        int page = jsonElement.getAsJsonObject().get("page").getAsInt();
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }

                        if (data != null) {
                            // A reply whose data is not a List is ignored, so the list keeps what
                            // it had.
                            if (data instanceof List) {
                                List<ActivityDetailEntity> requestEntities = (List<ActivityDetailEntity>) data;
                                addDataToList(requestEntities);

                                if (mDatas.size() == 0) {
                                    mRefreshListView.setVisibility(View.GONE);
                                    initEmptyContent(0, "暂无报名的活动", null);
                                }
                            }
                        }
                    }
                    onRefreshComplete();
                    break;

            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, int error, String message) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {

                case ACTIVE_DEL_COLLECT:
                    // A failed removal only closes the dialog; the row stays and no message is
                    // shown.
                    WeLianProgressDialog.hide();
                    break;

                case ACTIVE_USER:
                    // A failed list load only stops the refresh indicator; existing rows and the
                    // empty-view state are left as they were.
                    onRefreshComplete();
                    break;

            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }

    class ViewHolder {
        TextView mActivityTitle;
        RelativeLayout mActivityIntroLayout;
        ImageView mActivityLogo;
        ImageView mActivityJoined;
        TextView mActivityName;
        TextView mActivityDate;
        TextView mActivityAddress;
        TextView mActivityCount;
        View mActivityDivider;

        public ViewHolder(View convertView) {
            mActivityTitle = (TextView) convertView.findViewById(R.id.mActivityTitle);
            mActivityIntroLayout = (RelativeLayout) convertView.findViewById(R.id.mActivityIntroLayout);
            mActivityLogo = (ImageView) convertView.findViewById(R.id.mActivityLogo);
            mActivityJoined = (ImageView) convertView.findViewById(R.id.mActivityJoined);
            mActivityName = (TextView) convertView.findViewById(R.id.mActivityName);
            mActivityDate = (TextView) convertView.findViewById(R.id.mActivityDate);
            mActivityAddress = (TextView) convertView.findViewById(R.id.mActivityAddress);
            mActivityCount = (TextView) convertView.findViewById(R.id.mActivityCount);
            mActivityDivider = convertView.findViewById(R.id.mActivityDivider);

            // 封面参数，宽高
            ViewGroup.LayoutParams params = mActivityLogo.getLayoutParams();
            // Sizes the cover from screen width: at 1080 px it is 303 wide and 229 high, since
            // casting to int truncates 303.75 and 229.5.
            params.width = (int) (0.28125 * screenWidth);
            params.height = (int) (0.2125 * screenWidth);
            mActivityLogo.setLayoutParams(params);

            // 简介区域高度
            ViewGroup.LayoutParams params1 = mActivityIntroLayout.getLayoutParams();
            // The intro area height also scales with screen width; 0.21875 × 1080 truncates to 236
            // px.
            params1.height = (int) (0.21875 * screenWidth);
            mActivityIntroLayout.setLayoutParams(params1);
        }
    }
}
