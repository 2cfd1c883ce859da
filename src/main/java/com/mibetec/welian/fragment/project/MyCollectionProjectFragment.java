/*
 * Lists the current user's favourited projects by filling in the hooks of
 * BaseRefreshListFragmentNoTitle, whose inherited mDatas, mAdapter, mInflater and refresh
 * callbacks it uses. Every onResume starts a refresh after 500 ms; onRefresh requests page 1 into
 * a per-user cache file, and onLastLoadMore requests the next page without caching, both 30 items
 * at a time from "/project/favoritelist". onSuccess reads the page number back from the request's
 * own data, clears the list on page 1, appends the results and shows an empty view if no rows
 * remain. A long press opens a popup whose button calls "/project/deletefavorite" with the project
 * attached to the request, and on success that project is removed from mDatas, with a progress
 * dialog shown from request start to finish.
 */
package com.mibetec.welian.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.base.BaseRefreshListFragmentNoTitle;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MyCollectionProjectFragment extends BaseRefreshListFragmentNoTitle<ProjectEntity>
        implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,LoadDataHandler{
    /**
     * Request code passed to the project detail screen when an item is tapped.
     */
    public static final int MY_COLLECTION_JUMP_TO_PROJECT_DETAIL=3;

    /**
     * Holds the last page number loaded, not a count of items; onLastLoadMore asks for the page
     * after it.
     */
    private int pageSize;
    @Override
    public int initContentView() {
        return R.layout.fragment_my_collection_projects;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView= (PullToRefreshListView) view.findViewById(R.id.mRefreshListView);
        mEmptyContentView= (EmptyContentView) view.findViewById(R.id.mEmptyContentView);

        mRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
    }

    @Override
    public BaseRefreshPageOptionEntity initPageOption() {
        // The current user's uid is appended to the cache file name, so each account reads and
        // writes its own cached list.
        BaseRefreshPageOptionEntity optionEntity=new BaseRefreshPageOptionEntity(PullToRefreshBase.Mode.PULL_FROM_START,true, "/data/data/com.mibetec.welian/databases"+File.separator+"collectionProjectList"+MyApplication.getInstance().getCurrentUid());

        return optionEntity;
    }

    @Override
    public List<ProjectEntity> getCacheList(String tmpList) {
        // Parses cached text in the same response shape as the network list and returns its data,
        // or null when parsing throws or gives no result.
        try {
            BaseHttpResultEntity<List<ProjectEntity>> resultEntity= (BaseHttpResultEntity<List<ProjectEntity>>) JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>() {
            }.getType());

            if(resultEntity!=null){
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
        // Refreshes on every resume, including the return from a project's detail screen; the
        // empty view is hidden first so the refreshing list is visible.
        super.onResume();
        mEmptyContentView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);

        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        },500);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Only page 1 passes a cache path, so the cache file holds the first page alone.
        httpRequest(1,pageOptionEntity.getCachePath());
    }

    @Override
    public void onLastLoadMore() {
        super.onLastLoadMore();
        // Example: with pages 1 and 2 loaded, pageSize is 2 and this asks for page 3 with no cache
        // path.
        httpRequest(pageSize+1,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pageProjectDetailBack(Intent data) {
        int position = data.getIntExtra("position", -1);
        int praiseCount = data.getIntExtra("praiseCount", 0);

        if (position > -1 && mDatas.size() > position) {
            mDatas.get(position).setZancount(praiseCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, while the detail screen is given position
        // minus one.
        ProjectEntity projectEntity=(ProjectEntity)parent.getAdapter().getItem(position);
        if(projectEntity!=null){
            //跳到项目详情
            UIHelper.jumpToProjectDetails(getActivity(),projectEntity,position-1,MY_COLLECTION_JUMP_TO_PROJECT_DETAIL);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectEntity projectEntity=(ProjectEntity)parent.getAdapter().getItem(position);
        if(projectEntity!=null){
            createPopupWindow(view,projectEntity,position);
        }
        // Returning true consumes the long press, so the same touch does not also fire
        // onItemClick.
        return true;
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup viewGroup) {
        // position indexes mDatas directly here, unlike the click handlers, which subtract one.
        ProjectEntity projectEntity=mDatas.get(position);

        ViewHolder viewHolder=null;
        // Rows are recycled through the holder kept in the view's tag, so each field below has to
        // be set again on every call.
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.listitem_project,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        if(viewHolder!=null){
            viewHolder.mProjectItem.setText(projectEntity.getDate());
            // Appending "" turns the count into a String, so setText does not take it as a
            // resource id.
            viewHolder.mProjectPraiseCount.setText(projectEntity.getZancount()+"");
            viewHolder.mProjectName.setText(projectEntity.getName());
            viewHolder.mProjectDescriptor.setText(projectEntity.getIntro());

            switch (projectEntity.getStatus()){
                case 1:  //融资中
                    viewHolder.mProjectFinancingState.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides the badge, which a recycled row may still show.
                default:
                    viewHolder.mProjectFinancingState.setVisibility(View.GONE);
                    break;
            }

            String url=null;
            // The investor badge is hidden first and shown only for investorauth 1, so a recycled
            // row doesn't keep it; url stays null when the project has no user.
            viewHolder.mProjectUserInvestorAuth.setVisibility(View.GONE);
            if(projectEntity.getUser()!=null) {
                url = projectEntity.getUser().getAvatar();
                if (projectEntity.getUser().getInvestorauth() == 1) {
                    viewHolder.mProjectUserInvestorAuth.setVisibility(View.VISIBLE);
                }
            }

            ImageLoader.getInstance().displayImage(url, viewHolder.mProjectUserAvatar, MyApplication.mAvatarOptions);
        }

        return convertView;
    }

    /**
     *  收藏的项目列表请求
     * @param page  具体页码
     * @param cachePath  缓存路径
     */
    private void httpRequest(int page,String cachePath){
        // Offline, the spinner stops and the no-network view appears only when there are no rows;
        // existing rows stay visible.
        if(!NetConnectUtil.isConnectingToInternet(getActivity())){
            onRefreshComplete();

            if (mDatas.size()==0){
                initEmptyContent(R.drawable.no_net_connected,
                        "未链接到网络，请点击重试",null);
                mRefreshListView.setVisibility(View.GONE);
            }
        }
        else{
            // Each request asks for 30 projects; the cache flag is set even when cachePath is null
            // for later pages.
            Request<ProjectEntity> request= DiscoveryApi.ProjectModel.getColletionProjectList(page,30);
            request.setCache(true);
            request.setCachePath(cachePath);

            HttpApi.getInstance().post2(getActivity(), "/project/favoritelist", this,request,true);
        }
    }

    /**
     *  取消收藏项目请求
     * @param projectEntity
     */
    private void httpRequestCancelCollectProject(ProjectEntity projectEntity){
        Request<Map<String,?>> request= DiscoveryApi.ProjectModel.cancelFavoriteProject(projectEntity.getPid());
        // The entity rides on the request so that onSuccess knows which row to remove.
        request.setCallBackInfo(projectEntity);

        HttpApi.getInstance().post2(getActivity(),"/project/deletefavorite", this,request,true);
    }

    /**
     * Parses a raw JSON response and applies it as the list branch of onSuccess does: record the
     * page, clear on page 1, append, show the empty view if no rows remain, then stop the spinner
     * even when parsing throws.
     */
    protected void parserData(String result,int page) {
        try {
            BaseHttpResultEntity<List<ProjectEntity>> resultEntity= (BaseHttpResultEntity<List<ProjectEntity>>) JsonParser.deserializeByJson(result,
                    new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>(){}.getType());
            if(resultEntity!=null){
                pageSize=page;
                if(page==1){
                    mDatas.clear();
                }

                List<ProjectEntity> requestEntities = resultEntity.getData();
                addDataToList(requestEntities);
                if (mDatas.size() == 0) {
                    mRefreshListView.setVisibility(View.GONE);
                    initEmptyContent(0, "暂无收藏的项目", null);
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        onRefreshComplete();
    }

    /**
     *  根据点击的具体项目创建相应的PopupWindow
     * @param view
     * @param projectEntity
     */
    private void createPopupWindow(View view,final ProjectEntity projectEntity,int position){
        // The popup's copy button is relabelled as cancel favourite, and its click sends the
        // delete request for this row's project.
        CommentOperatePopupWindow popupWindow=new CommentOperatePopupWindow(getActivity(),projectEntity.getName());
        popupWindow.getmPopupCopyText().setText("取消收藏");
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String copyContent) {
                httpRequestCancelCollectProject(projectEntity);
            }
        });

        // The popup is placed at half the screen width, level with the pressed row's top on
        // screen.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity())/2, location[1]);
    }

    @Override
    public void onImageClick() {
        // Clears the empty view and starts a pull-to-refresh, the same visible state onResume sets
        // up.
        mEmptyContentView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.setRefreshing();
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        private TextView mProjectItem;
        private TextView mProjectPraiseCount;
        private TextView mProjectName;
        private ImageView mProjectFinancingState;
        private TextView mProjectDescriptor;
        private ImageView mProjectUserAvatar;
        private ImageView mProjectUserInvestorAuth;

        public ViewHolder(View convertView) {
            mProjectItem=(TextView)convertView.findViewById(R.id.mProjectItem);
            mProjectPraiseCount=(TextView)convertView.findViewById(R.id.mProjectPraiseCount);
            mProjectName=(TextView)convertView.findViewById(R.id.mProjectName);
            mProjectFinancingState=(ImageView)convertView.findViewById(R.id.mProjectFinancingState);
            mProjectDescriptor=(TextView)convertView.findViewById(R.id.mProjectDescriptor);
            mProjectUserAvatar=(ImageView)convertView.findViewById(R.id.mProjectUserAvatar);
            mProjectUserInvestorAuth=(ImageView)convertView.findViewById(R.id.mProjectUserInvestorAuth);
        }
    }

    @Override
    public <T> void onRequestStart(Request<T> request) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case PROJECT_DEL_FAVORITE:
                    // The dialog appears only for cancel-favourite requests and is hidden in both
                    // onSuccess and onFailure.
                    WeLianProgressDialog.show(getActivity());
                break;  //取消收藏
            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case PROJECT_GET_COLLECTION: //收藏的项目列表请求成功
                    // The page number is read back from the request's parameters by turning them
                    // into a JSON tree; without a "page" key the rows are left alone but the
                    // spinner still stops.
                    JsonElement jsonElement=new com.google.gson.Gson().toJsonTree(request.getData());
                    if(jsonElement.getAsJsonObject().has("page")) {

                        int page=jsonElement.getAsJsonObject().get("page").getAsInt();

                        pageSize=page;
                        if (page == 1) {
                            mDatas.clear();
                        }

                        // Example: page 1 with 30 items clears the list, adds 30 and sets pageSize
                        // to 1, so the next load-more asks for page 2.
                        List<ProjectEntity> requestEntities = (List<ProjectEntity>) data;
                        addDataToList(requestEntities);
                        if (mDatas.size() == 0) {
                            mRefreshListView.setVisibility(View.GONE);
                            initEmptyContent(0, "暂无收藏的项目", null);
                        }
                    }
                    onRefreshComplete();
                break;

                case PROJECT_DEL_FAVORITE: //取消收藏项目请求成功
                    WeLianProgressDialog.hide();
                    ProjectEntity projectEntity=(ProjectEntity) request.getCallBackInfo();
                    // Removes the project attached in httpRequestCancelCollectProject and shows
                    // the empty view if it was the last one.
                    mDatas.remove(projectEntity);
                    mAdapter.notifyDataSetChanged();
                    if(mDatas.size()==0){
                        mRefreshListView.setVisibility(View.GONE);
                        initEmptyContent(0, "暂无收藏的项目", null);
                    }
                break;
                default:
                break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, int error, String message) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case PROJECT_GET_COLLECTION:  //收藏的项目列表请求失败
                    // A failed list load only stops the spinner; the current rows and pageSize are
                    // kept.
                    onRefreshComplete();
                break;
                case PROJECT_DEL_FAVORITE:
                    WeLianProgressDialog.hide();
                break;
                default:
                break;
            }
        }
    }
}
