/*
 * Shows circles from a MyTenCirclesViewDescriptor as a horizontal RecyclerView strip that ends
 * with a "全部" entry whose circleid is 0. The adapter draws that entry with a fixed drawable
 * instead of a loaded icon. Both init and setDescriptor store the descriptor and append the entry
 * to the descriptor's own list, but only when the list's last item is not already such an entry.
 * notifyDataSetChanged shows the view, chooses between the empty view and the progress bar, and
 * refreshes the adapter. The adapter reads the descriptor's list directly on every bind. An item
 * tap passes that item's CircleEntity to MyTenCircleViewListener.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrebex.utilities.LogUtil;

public class MyTenCirclesView extends RelativeLayout{
    MyTenCirclesViewDescriptor descriptor;

    Context context;

    RecyclerView mGnLayout;
    TenCircleAdapter adapter;
    MyTenCircleViewListener listener;

    private EmptyContentView mEmptyContent;
    private View loadingProgressBar;

    // 动态无数据显示中的刷新点击事件
    private OnClickListener onClickRefreshListener;

    public MyTenCirclesView(Context context) {
        super(context);
        initView(context);
    }

    public MyTenCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyTenCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only inflates the layout and finds its children; the adapter and layout manager are set up
     * later in init.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_mytencircles,this);

        mGnLayout = (RecyclerView)findViewById(R.id.mGnLayout);
        mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);

    }

    /**
     * Must run before notifyDataSetChanged is called with a descriptor, because the adapter it
     * calls is created here.
     */
    public void init(MyTenCirclesViewDescriptor descriptor, MyTenCircleViewListener listener){
        LogUtil.setLogWithD("init ");
        this.descriptor = descriptor;
        this.listener = listener;
        // 末尾追加"全部"入口（circleid 为 0）
        if (descriptor != null && descriptor.getListCircleEntity() != null && (descriptor.getListCircleEntity().size() == 0 || descriptor.getListCircleEntity().get(descriptor.getListCircleEntity().size() - 1).getCircleid() != 0)) {
            CircleEntity entity = new CircleEntity();
            entity.setCircleid(0);
            entity.setName("全部");
            this.descriptor.getListCircleEntity().add(entity);
        }

        // The adapter is kept across repeated init calls, while the layout manager and adapter are
        // set on the RecyclerView again each time.
        if(adapter==null){
            adapter = new TenCircleAdapter();
        }
        mGnLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mGnLayout.setAdapter(adapter);

        //设置无数据形式
        ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(0,context.getString(R.string.dynamic_no_data),null, getResources().getColor(R.color.color_f2f2f2));
        mEmptyContent.initData(emptyDescriptor);
        mEmptyContent.notifyDataSetChanged();
    }

    /**
     * Runs the two-argument init first, then attaches the refresh listener to the empty view so a
     * tap there triggers a reload.
     */
    public void init(MyTenCirclesViewDescriptor descriptor, MyTenCircleViewListener listener, OnClickListener onClickRefreshListener){
        this.init(descriptor,listener);
        this.onClickRefreshListener = onClickRefreshListener;
        // 设置无数据的重新加载监听
        mEmptyContent.setOnClickListener(onClickRefreshListener);
    }

    public void setDescriptor(MyTenCirclesViewDescriptor descriptor) {
        this.descriptor = descriptor;
        // Applies the same trailing-entry rule as init, so a freshly supplied list also ends with
        // "全部"; the adapter is not notified until notifyDataSetChanged.
        if (descriptor != null && descriptor.getListCircleEntity() != null && (descriptor.getListCircleEntity().size() == 0 || descriptor.getListCircleEntity().get(descriptor.getListCircleEntity().size() - 1).getCircleid() != 0)) {
            CircleEntity entity = new CircleEntity();
            entity.setCircleid(0);
            entity.setName("全部");
            this.descriptor.getListCircleEntity().add(entity);
        }
    }

    public void setOnClickRefreshListener(OnClickListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
        // 设置无数据的重新加载监听
        mEmptyContent.setOnClickListener(onClickRefreshListener);
    }


    public void notifyDataSetChanged(){
        // 数据没有则不显示当前界面
        if(this.descriptor == null){
            // With no descriptor the adapter is not notified; only this view is hidden until a
            // descriptor is set and this is called again.
            this.setVisibility(View.GONE);
        }else {
            this.setVisibility(View.VISIBLE);
            /*是否需要显示无数据提样或者加载框*/
            if(onClickRefreshListener == null){
                mEmptyContent.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
                LogUtil.setLogWithI("onClickRefreshListener is null");
            }else {

                if(descriptor.isLoading()){
                    mEmptyContent.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    LogUtil.setLogWithI("onClickRefreshListener is not null and loading");
                }else {
                    loadingProgressBar.setVisibility(View.GONE);
                    mEmptyContent.setVisibility(View.VISIBLE);
                    LogUtil.setLogWithI("onClickRefreshListener is not null not loading");
                }

            }
            adapter.notifyDataSetChanged();
        }
    }

    class TenCircleAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mytencircles, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Indexes the descriptor's current list, so the appended "全部" entry occupies the last
            // position.
            CircleEntity entity = descriptor.getListCircleEntity().get(position);
            holder.mCircleName.setText(StringUtils.getText(entity.getName()));
            // Circleid 0 marks the appended entry, which uses the local circle_more drawable;
            // every other item loads its icon through a sized URL.
            if(entity.getCircleid()==0){
                holder.mCircleImg.setImageResource(R.drawable.circle_more);
            }else {
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getCircleLogo(entity.getIcon_url()), holder.mCircleImg, MyApplication.mAvatarOptions);
            }

        }

        @Override
        public int getItemCount() {
            // The count includes the appended entry, so one real circle yields two items.
            return descriptor.getListCircleEntity().size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView mCircleImg;
        TextView mCircleName;
        public MyViewHolder(View itemView) {
            super(itemView);
            mCircleImg = (ImageView)itemView.findViewById(R.id.mCircleImg);
            mCircleName = (TextView)itemView.findViewById(R.id.mCircleName);
            // One listener is set per holder when it is created. The position is looked up at
            // click time, so the holder reports whichever item it is bound to at that moment.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleEntity tempEntity = descriptor.getListCircleEntity().get(getAdapterPosition());
                    // The listener is called without a null check, so init must have been given
                    // one before items can be tapped.
                    listener.onCircleViewItemClick(tempEntity);
                }
            });
        }
    }

    public interface MyTenCircleViewListener{
        void onCircleViewItemClick(CircleEntity entity);
    }

}
