/*
 * Shows the signed-in user's favourited activities in a pull-to-refresh list, with paged loading,
 * a per-user cache of the first page and long-press removal from favourites. Each resume starts a
 * refresh, which requests page 1. Reaching the end of the list requests the page after the last
 * one loaded. Both list responses and removal results come back through the LoadDataHandler
 * callbacks, which dispatch on the request type. The pageSize field carries the last loaded page
 * number between those callbacks and the load-more request, and the shared mDatas list is cleared,
 * appended to or trimmed before each row bind.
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
 * The fragment is its own refresh listener, item click listeners and network handler, so every
 * request below passes this to post2 and its results return to onRequestStart, onSuccess and
 * onFailure here.
 */
public class MyCollectionActivitiesFragment extends BaseRefreshListFragmentNoTitle<ActivityDetailEntity> implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadDataHandler {

    /**
     * One Calendar is reused by every row bind to split a start time into month and day, so each
     * bind overwrites its time.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Holds the number of the last page loaded, not a page length. After page 2 arrives, load-more
     * asks for page 3. It starts at 0, so a load-more before any success asks for page 1.
     */
    private int pageSize;

    /**
     * Used only for activities with status 2; all other rows use the application-wide image
     * options.
     */
    private DisplayImageOptions mImageOptions;

    /**
     * Row views are sized as fractions of this width in ViewHolder.
     */
    private int screenWidth;

    @Override
    public int initContentView() {
        return R.layout.fragment_my_collection_projects;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (PullToRefreshListView)view.findViewById(R.id.mRefreshListView);
        mEmptyContentView = (EmptyContentView)view.findViewById(R.id.mEmptyContentView);

        // A long press opens the remove-from-favourites popup for that row.
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        screenWidth = SizeUtils.getScreenWidth(getActivity());

        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        // 设置图片在下载期间显示的图片
        // 设置图片Uri为空或是错误的时候显示的图片
        // 设置图片加载/解码过程中错误时候显示的图片
        // 设置下载的图片是否缓存在内存中
        // 设置下载的图片是否缓存在SD卡中
        mImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading_image)
                .showImageForEmptyUri(R.drawable.bg_loading_image).showImageOnFail(R.drawable.bg_loading_image)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisk(false).displayer(new GreyBitmapDisplayer(0, 0)).build();// 构建完成

    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        // The cache file name ends with the current user id, so each account reads and writes its
        // own cached list.
        BaseRefreshPageOptionEntity optionEntity = new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START, true, "/data/data/com.mibetec.welian/databases" + File.separator + "collectionActivityList" + MyApplication.getInstance().getCurrentUid());
        return optionEntity;
    }

    @Override
    public List<ActivityDetailEntity> getCacheList(String tmpList) {
        // Parses cached text using the same envelope as a live response. It returns null when
        // parsing fails or the envelope is null.
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> resultEntity = (BaseHttpResultEntity) JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {}.getType());
            if (null != resultEntity) {
                return resultEntity.getData();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the list again even if an empty state was left visible before, then starts a
        // refresh after 500 ms, so the list reloads every time the fragment resumes.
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
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 1 and passes the cache path, so only first-page responses
        // are marked for caching at that path.
        httpRequest(1, pageOptionEntity.getCachePath());
    }

    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        // Load-more passes no cache path, so later pages never overwrite the cached first page.
        httpRequest(pageSize + 1, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
        if (activityDetailEntity != null) {
            UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, "我的活动");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) parent.getAdapter().getItem(position);
        if (activityDetailEntity != null) {
            createPopupWindow(view, activityDetailEntity, position);
        }
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    /**
     * Caches a row's views. The constructor scales the logo and intro block to the screen width.
     * On a 720 px screen the logo becomes 202 by 153 px and the intro block 157 px high, the
     * fractions truncated by the int casts.
     */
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

            ViewGroup.LayoutParams params = mActivityLogo.getLayoutParams();
            params.width = (int) (0.28125*screenWidth);
            params.height = (int) (0.2125*screenWidth);
            mActivityLogo.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = mActivityIntroLayout.getLayoutParams();
            params1.height = (int) (0.21875*screenWidth);
            mActivityIntroLayout.setLayoutParams(params1);
        }

    }

    class Holder {
        RelativeLayout mSearchItemLayout;
        ImageView mSearchItemAvatar;
        TextView mSearchItemName;
        TextView mSearchItemPositionAndUnit;
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        ItemActivityEntity entityNow = mDatas.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_activity, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This list never shows the title or divider, and both are hidden on every bind because
        // recycled rows may have had them shown.
        viewHolder.mActivityTitle.setVisibility(View.GONE);
        viewHolder.mActivityDivider.setVisibility(View.GONE);

        // Status 2 selects the fragment's own image options and the other name colour. The same
        // status also drops the blue font from the date and the count below.
        if (entityNow.getStatus() == 2) {
            ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, mImageOptions);
            viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.avatar_row_view));
        } else {
            ImageLoader.getInstance().displayImage(entityNow.getLogo(), viewHolder.mActivityLogo, MyApplication.mImageOptions);
            viewHolder.mActivityName.setTextColor(getResources().getColor(R.color.edittext));
        }

        // Only isjoined 1 shows the joined badge. Both branches set visibility because a recycled
        // row may still show the badge from another item.
        switch (entityNow.getIsjoined()) {
            case 1:
                viewHolder.mActivityJoined.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.mActivityJoined.setVisibility(View.GONE);
                break;
        }
        viewHolder.mActivityName.setText(entityNow.getName());

        // An empty or unparsable start time clears the date text, so a recycled row does not keep
        // another item's date.
        if(!TextUtils.isEmpty(entityNow.getStartime())){
            Date date = DateUtil.getDate(entityNow.getStartime(), "yyyy-MM-dd HH:mm");
            if(null != date){
                calendar.setTime(date);
                StringBuffer buffer = new StringBuffer();
                if (entityNow.getStatus() != 2) {
                    buffer.append("<font color=#3474BA>");
                }
                // Calendar months are zero-based, hence the +1. A start time in March shows as 3/
                // followed by the day of the month.
                buffer.append(calendar.get(Calendar.MONTH)+1);
                buffer.append("/");
                buffer.append(calendar.get(Calendar.DAY_OF_MONTH));
                if (entityNow.getStatus() != 2) {
                    buffer.append("</font>");
                }
                buffer.append(" ");
                // The weekday is taken from the first ten characters, the yyyy-MM-dd part that
                // getDate has already matched.
                buffer.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMD(entityNow.getStartime().substring(0, 10))));
                viewHolder.mActivityDate.setText(Html.fromHtml(buffer.toString()));
            } else {
                viewHolder.mActivityDate.setText("");
            }
        } else {
            viewHolder.mActivityDate.setText("");
        }

        viewHolder.mActivityAddress.setText(entityNow.getCity());

        // The number joined is shown unless the limit is nonzero and equals it. With limit 0 and
        // 40 joined the row shows "40 报名". With limit 50 and 50 joined it shows "已报满". With limit
        // 50 and 12 joined it shows "12 报名".
        if(entityNow.getLimited() == 0 || entityNow.getLimited() != entityNow.getJoined()){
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
        // When offline the refresh indicator is stopped. The no-network empty state replaces the
        // list only if nothing is loaded yet, so rows already shown stay.
        if (!NetConnectUtil.isConnectingToInternet(getActivity())) {
            onRefreshComplete();
            if (mDatas.size() == 0) {
                initEmptyContent(R.drawable.no_net_connected, "未链接到网络，请点击重试", null);
                mRefreshListView.setVisibility(View.GONE);
            }
        } else {
            // Requests the given page with 30 items per page. The cache flags are set only when a
            // path is supplied, which happens on refresh.
            Request<ActivityDetailEntity> request = DiscoveryApi.ActivityModel.getRelatedActive(1,page,30);
            if (!TextUtils.isEmpty(cachePath)) {
                request.setCache(true);
                request.setCachePath(cachePath);
            }
            HttpApi.getInstance().post2(getActivity(), "/active/useractives", this, request, true);
        }
    }

    private void httpRequestCancelCollectActivity(ActivityDetailEntity entity) {
        // Stores the entity as callback info so onSuccess can remove exactly the row that was
        // long-pressed.
        Request<Map<String, ?>> request = DiscoveryApi.ActivityModel.cancelCollectionActiveByActiveId(entity.getActiveid());
        request.setCallBackInfo(entity);
        HttpApi.getInstance().post2(getActivity(), "/active/deletefavorite", this, request, true);
    }

    /**
     * Parses a raw response string. State 0 records the page, clears the list for page 1, appends
     * the items and shows the empty state if nothing remains. Any other state leaves the list
     * unchanged. The refresh is completed in every case, including a parse failure.
     */
    protected void parserData(String result, int page) {
        try {
            BaseHttpResultEntity<List<ActivityDetailEntity>> resultEntity = (BaseHttpResultEntity) JsonParser.deserializeByJson(result,
                    new TypeToken<BaseHttpResultEntity<List<ActivityDetailEntity>>>() {}.getType());
            if (null != resultEntity) {
                switch (resultEntity.getState()) {
                    case 0:
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        List<ActivityDetailEntity> requestEntities = resultEntity.getData();
                        addDataToList(requestEntities);
                        if (mDatas.size() == 0) {
                            mRefreshListView.setVisibility(View.GONE);
                            initEmptyContent(0, "暂无收藏的活动", null);
                        }
                        break;
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        onRefreshComplete();
    }

    private void createPopupWindow(View view, final ActivityDetailEntity entity, int position) {
        // Reuses the comment popup and relabels its copy button. Tapping that button sends the
        // removal request for this entity.
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), entity.getName());
        popupWindow.getmPopupCopyText().setText("取消收藏");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {

            @Override
            public void onCopyBtnClick(String copyContent) {
                httpRequestCancelCollectActivity(entity);
            }

        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Horizontally the popup is placed at half the screen width, vertically at the top of the
        // pressed row on screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity())/2, location[1]);
    }

    @Override
    public void onImageClick() {
        mEmptyContentView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.setRefreshing();
    }

    @Override
    public <T> void onRequestStart(Request<T> request) {
        if (request != null) {
            // Only removal shows the blocking progress dialog. List loads rely on the
            // pull-to-refresh indicator instead.
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case ACTIVE_DEL_COLLECT:
                    WeLianProgressDialog.show(getActivity());
                    break;
            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (request != null) {
            // The dialog is hidden for every successful request type, including list loads that
            // never showed it.
            WeLianProgressDialog.hide();
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case ACTIVE_DEL_COLLECT:
                    ActivityDetailEntity entity = (ActivityDetailEntity) request.getCallBackInfo();
                    // Removes the same object that was long-pressed, then shows the empty state if
                    // it was the last row.
                    mDatas.remove(entity);
                    mAdapter.notifyDataSetChanged();
                    if (mDatas.size() == 0) {
                        mRefreshListView.setVisibility(View.GONE);
                        initEmptyContent(0, "暂无收藏的活动", null);
                    }
                    break;
                case ACTIVE_USER:
                    // The page number is read back from the request's own parameters, so pageSize
                    // matches the page that was asked for. If no page key is present, the list is
                    // left as it is but the refresh is still completed.
                    JsonElement jsonElement = JsonParser.gson.toJsonTree(request.getData());
                    if (jsonElement.getAsJsonObject().has("page")) {
                        int page = jsonElement.getAsJsonObject().get("page").getAsInt();
                        pageSize = page;
                        if (page == 1) {
                            mDatas.clear();
                        }
                        // Response data that is not a List is ignored, leaving the cleared or
                        // existing rows unchanged.
                        if (data != null && data instanceof List) {
                            List<ActivityDetailEntity> requestEntities = (List<ActivityDetailEntity>) data;
                            addDataToList(requestEntities);
                            if (mDatas.size() == 0) {
                                mRefreshListView.setVisibility(View.GONE);
                                initEmptyContent(0, "暂无收藏的活动", null);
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
                // On failure a removal only hides its dialog and keeps the row. A list load only
                // stops the refresh indicator and keeps the rows already loaded.
                case ACTIVE_DEL_COLLECT:
                    WeLianProgressDialog.hide();
                    break;
                case ACTIVE_USER:
                    onRefreshComplete();
                    break;
            }
        }
    }
}
