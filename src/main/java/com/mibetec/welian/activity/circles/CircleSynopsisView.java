/*
 * Renders one circle's header from a CircleSynopsisDescriptor: its icon, name, a "members |
 * address" summary, an expandable notice and a row with a join or publish button. Callers hand
 * over data and a MyViewOnClickListener through initData or the setters, then call
 * notifyDataSetChanged to redraw. Redrawing hides the whole view when the descriptor or its entity
 * is null. Otherwise each child is shown or hidden according to whether its field is empty. A
 * refresh listener, when supplied, turns on the empty/loading area and becomes the tap handler of
 * the empty view. Join and publish taps reach the caller's listener through onClick.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.itf.MyViewOnClickListener;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.view.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CircleSynopsisView extends RelativeLayout implements View.OnClickListener{
    CircleSynopsisDescriptor descriptor;
    MyViewOnClickListener listener;
    private Context context;

    /*我的圈子*/
    private RelativeLayout mMyCircleLayout;
    // 圈子头像
    private ImageView mCircleImg;
    // 圈子名
    private TextView mCircleName;
    // 圈子简介
    private TextView mCircleMember;
    // 圈子公告栏
    private ExpandableTextView mExpandText;
    // 加入，管理，动态栏
    private LinearLayout joinOrPublishLayout;
    private LinearLayout joinBtn;
    private LinearLayout publishBtn;

    /*无数据显示*/
    private EmptyContentView mEmptyContent;
    private View loadingProgressBar;

    // 动态无数据显示中的刷新点击事件
    private OnClickListener onClickRefreshListener;

    public CircleSynopsisView(Context context) {
        super(context);
        initView(context);
    }

    public CircleSynopsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleSynopsisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Called from every constructor, so the child references below are ready before any initData
     * or notifyDataSetChanged call.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_circlesynopsis,this);
        // 我的圈子
        mMyCircleLayout = (RelativeLayout) findViewById(R.id.mMyCircleLayout);
        // 圈子头像
        mCircleImg = (ImageView) findViewById(R.id.mCircleImg);
        // 圈子名
        mCircleName = (TextView) findViewById(R.id.mCircleName);
        // 圈子成员
        mCircleMember = (TextView) findViewById(R.id.mCircleMember);
        // 圈子公告栏 (伸缩型)
        mExpandText = (ExpandableTextView) findViewById(R.id.mExpandText);
        // 加入，管理，动态栏
        joinOrPublishLayout = (LinearLayout) findViewById(R.id.joinOrPublishLayout);
        joinBtn = (LinearLayout) findViewById(R.id.joinBtn);
        publishBtn = (LinearLayout) findViewById(R.id.publishBtn);
        // 无数据显示
        mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        //设置无数据形式
        ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(0,context.getString(R.string.dynamic_no_data),null, getResources().getColor(R.color.color_f2f2f2));
        mEmptyContent.initData(emptyDescriptor);
        mEmptyContent.notifyDataSetChanged();
    }

    /**
     * 初始化设置
     * 在不需要进行刷新时，使用
     * @param circleSynopsisDescriptor
     * @param listener
     */
    public void initData(CircleSynopsisDescriptor circleSynopsisDescriptor, MyViewOnClickListener listener){
        this.descriptor = circleSynopsisDescriptor;
        this.listener = listener;
    }

    /**
     * 初始化设置
     * 需要进行刷新时，使用
     * @param circleSynopsisDescriptor
     * @param listener
     * @param onClickRefreshListener
     */
    public void initData(CircleSynopsisDescriptor circleSynopsisDescriptor, MyViewOnClickListener listener, OnClickListener onClickRefreshListener){
        this.descriptor = circleSynopsisDescriptor;
        this.listener = listener;
        this.onClickRefreshListener = onClickRefreshListener;
        // 设置无数据的重新加载监听
        mEmptyContent.setOnClickListener(onClickRefreshListener);
    }

    /**
     * Nothing is redrawn here; call notifyDataSetChanged afterwards to apply the new data.
     */
    public void setDescriptor(CircleSynopsisDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setListener(MyViewOnClickListener listener) {
        this.listener = listener;
    }

    public void setOnClickRefreshListener(OnClickListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
        // 设置无数据的重新加载监听
        mEmptyContent.setOnClickListener(onClickRefreshListener);
    }

    /**
     * 数据更新
     */
    public void notifyDataSetChanged(){
        // 数据没有则不显示当前界面
        if(this.descriptor == null){
            // This sets GONE on the whole view; the branch that draws the data does not change
            // this view's own visibility.
            this.setVisibility(View.GONE);
        }else {
            CircleManageDetailEntity circleManageDetailEntity = descriptor.getCircleManageDetailEntity();
            // 数据没有则不显示当前界面
            if(circleManageDetailEntity == null){
                this.setVisibility(View.GONE);
            }else {
                /*是否需要显示无数据提样或者加载框*/
                if(onClickRefreshListener == null){
                    mEmptyContent.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                }else {

                    if(descriptor.isLoading()){
                        mEmptyContent.setVisibility(View.GONE);
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }else {
                        loadingProgressBar.setVisibility(View.GONE);
                        mEmptyContent.setVisibility(View.VISIBLE);
                    }

                }

                /*我的圈子：个人的圈子信息*/
                // 圈子的头像
                if(StringUtils.isEmpty(circleManageDetailEntity.getIcon_url())){
                    mCircleImg.setVisibility(View.GONE);
                }else {
                    ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getCircleLogo(circleManageDetailEntity.getIcon_url()), mCircleImg, MyApplication.mAvatarOptions);
                    mCircleImg.setVisibility(View.VISIBLE);
                }
                // 圈子名
                if(StringUtils.isEmpty(circleManageDetailEntity.getName())){
                    mCircleName.setVisibility(View.GONE);
                }else {
                    mCircleName.setText(StringUtils.getText(circleManageDetailEntity.getName()));
                    mCircleName.setVisibility(View.VISIBLE);
                }
                // 圈子简介:成员数 | 地点
                String address = "";
                if(!(circleManageDetailEntity.getMember_count() == 0)){
                    address = "成员" + circleManageDetailEntity.getMember_count();
                }
                if(!StringUtils.isEmpty(circleManageDetailEntity.getAddress())){
                    if (!StringUtils.isEmpty(address)) {
                        address += " | " + circleManageDetailEntity.getAddress();
                    } else {
                        address = circleManageDetailEntity.getAddress();
                    }
                }

                mCircleMember.setText(address);
                if(StringUtils.isEmpty(address)){
                    mCircleMember.setVisibility(View.GONE);
                }else {
                    mCircleMember.setVisibility(View.VISIBLE);
                }
                // 圈子公告
                if(StringUtils.isEmpty(circleManageDetailEntity.getNotice())){
                    mExpandText.setVisibility(View.GONE);
                }else {
                    mExpandText.setText(circleManageDetailEntity.getNotice());
                    mExpandText.setVisibility(View.VISIBLE);
                }

                // Statuses 1 and 2 show only the publish button, 3 shows only the join button, and
                // any other value hides the whole button row.
                switch (circleManageDetailEntity.getStatus()) {
                    case 1:
                        joinBtn.setVisibility(View.GONE);
                        publishBtn.setVisibility(View.VISIBLE);
                        joinOrPublishLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        joinBtn.setVisibility(View.GONE);
                        publishBtn.setVisibility(View.VISIBLE);
                        joinOrPublishLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        joinBtn.setVisibility(View.VISIBLE);
                        publishBtn.setVisibility(View.GONE);
                        joinOrPublishLayout.setVisibility(View.VISIBLE);
                        break;
                    // 不显示
                    default:
                        joinOrPublishLayout.setVisibility(View.GONE);
                        break;
                }
                // 加入
                joinBtn.setOnClickListener(CircleSynopsisView.this);
                // 发动态
                publishBtn.setOnClickListener(CircleSynopsisView.this);
                // A circle whose id is 1 hides the main layout, the notice and the button row.
                // This runs last so it overrides the visibility chosen above.
                if (1 == circleManageDetailEntity.getCircleid()) {
                    mMyCircleLayout.setVisibility(View.GONE);
                    mExpandText.setVisibility(View.GONE);
                    joinOrPublishLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The clicked view itself is passed on, so the caller tells join and publish apart by view id;
     * with no listener the click is ignored.
     */
    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.onMyViewClick(v);
        }
    }
}
