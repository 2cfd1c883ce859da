/*
 * Shows a participant's sign-in status for an activity. The presenter reads the arguments from
 * newInstance and calls bindData with the result, which fills the activity name, the user card,
 * the ticket list and the bottom status bar. Either the scroll view or the ticket list is visible,
 * toggled by showFreeInfo and showTicketInfo, and the user card is kept in both. Taps on the
 * bottom bar and on the activity name are passed to the presenter.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibetec.base.BaseListFragment;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.ui.activity.ICodeSignView;
import com.mibetec.entity.presenter.ui.discovery.ICodeSignPresenter;
import com.mibetec.entity.presenter.ui.discovery.impl.CodeSignPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.CodeSignUserView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.solrebex.utilities.LogUtil;

import java.io.Serializable;

public class CodeSignFragment extends BaseListFragment<ActivityTicketEntity> implements ICodeSignView, View.OnClickListener{
    TopTitleView mTopTitle;
    RelativeLayout mActiveNameLayout;
    TextView mActiveNameText;
    TextView mLoginText;
    ScrollView mScrollView;
    LinearLayout mBottomLayout;
    LinearLayout mContentLayout;
    ListView mListView;
    /**
     * Two cards are needed because an Android view can have only one parent: this one goes into
     * mContentLayout, and the copy becomes the list header.
     */
    CodeSignUserView mCodeSignUserView; //显示用户信息
    CodeSignUserView mCodeSignUserView_copy; //显示用户信息

    LayoutInflater mInflater;
    ICodeSignPresenter iCodeSignPresenter;

    private Resources res;

    public CodeSignFragment() {
    }

    public static CodeSignFragment newInstance(int activityid, String ticketno, Serializable activityResultEntity) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ACTIVITYID", activityid);
        args.putString("EXTRA_TICKETNO", ticketno);
        args.putSerializable("EXTRA_ACTIVITYRESULT", activityResultEntity);
        CodeSignFragment fragment = new CodeSignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_code_sign;
    }

    @Override
    public void initViews(View view) {
        res = getResources();
        mInflater = LayoutInflater.from(getActivity());
        mTopTitle = (TopTitleView) view.findViewById(R.id.mTopTitle);
        mActiveNameLayout = (RelativeLayout) view.findViewById(R.id.mActiveNameLayout);
        mActiveNameLayout.setOnClickListener(this);
        mActiveNameText = (TextView) view.findViewById(R.id.mActiveNameText);
        mLoginText = (TextView) view.findViewById(R.id.mLoginText);
        mScrollView = (ScrollView) view.findViewById(R.id.mScrollView);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.mBottomLayout);
        mContentLayout = (LinearLayout) view.findViewById(R.id.mContentLayout);
        mListView = (ListView) view.findViewById(R.id.mListView);
        mCodeSignUserView = new CodeSignUserView(getActivity()); //显示用户信息
        mCodeSignUserView_copy = new CodeSignUserView(getActivity()); //显示用户信息
        mBottomLayout.setOnClickListener(this);

        initTopTitle();
        mContentLayout.addView(mCodeSignUserView);
        // Passing false for isSelectable keeps the header from acting as a list item. The adapter
        // is bound to mDatas, which bindData fills later.
        mListView.addHeaderView(mCodeSignUserView_copy, null, false);
        mAdapter = new ListAdapter(mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "签到",
                false);
        mTopTitle.initData(topTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType topTitleClickType) {
                switch (topTitleClickType) {
                    case LEFT:
                        getActivity().finish();
                        break;
                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    @Override
    public void initUserView(UserInfo mUserInfo) {
        // Both cards get the same user data, so the card is current whichever of the list or the
        // scroll view is visible.
        mCodeSignUserView.initData(mUserInfo);
        mCodeSignUserView.notifyDataSetChanged();
        mCodeSignUserView_copy.initData(mUserInfo);
        mCodeSignUserView_copy.notifyDataSetChanged();
    }

    @Override
    public void bindData(SignUserResultEntity resultEntity) {
        LogUtil.setLogWithD("SignUserResultEntity:" + resultEntity);
        // resultEntity itself must be non-null here; only its active and ticket parts are checked.
        if(resultEntity.getActive() != null){
            mActiveNameText.setText(resultEntity.getActive().getName());
        }
        initUserView(resultEntity.getUser());
        if(resultEntity.getTicket() != null){
            // Tickets are appended to mDatas, not replaced, so entries already in the list stay
            // ahead of the new ones.
            mDatas.addAll(resultEntity.getTicket());
            mAdapter.notifyDataSetChanged();
        }
        bindBottomInfo(resultEntity);
    }

    @Override
    public void showFreeInfo() {
        // Shows the scroll view and hides the list; showTicketInfo does the reverse, so only one
        // of the two user cards is on screen.
        mListView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTicketInfo() {
        mListView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }

    @Override
    public void jumpToActivityDetail(int activeid) {
        ActivityDetailEntity mActivityDetailEntity = new ActivityDetailEntity();
        mActivityDetailEntity.setActiveid(activeid);
        UIHelper.jumpToActivityDetail(getActivity(), mActivityDetailEntity, "签到");
    }

    @Override
    public void bindBottomInfo(SignUserResultEntity resultEntity) {
        // Gray text on a light background is the default for every status; only status 0 overrides
        // it with white on blue.
        mLoginText.setTextColor(res.getColor(R.color.color_999999));
        mLoginText.setBackgroundColor(res.getColor(R.color.color_f7f7f7));
        // Status 0 shows the sign-in action, and 1 puts sign_time before the signed-in text.
        // Statuses 2 to 5, 7 and 8 show fixed texts: cancelled registration, organizer refusal,
        // activity ended, not registered, invalid e-ticket and activity not found. Any other
        // value, such as 6, keeps the previous text with the default colors.
        switch (resultEntity.getStatus()){
            case 0:
                mLoginText.setTextColor(res.getColor(R.color.white));
                mLoginText.setBackgroundColor(res.getColor(R.color.color_04a6e9));
                mLoginText.setText("签到");
                break;
            case 1:
                mLoginText.setText(resultEntity.getSign_time() + " 已签到");
                break;
            case 2:
                mLoginText.setText("已取消报名");
                break;
            case 3:
                mLoginText.setText("主办方拒绝");
                break;
            case 4:
                mLoginText.setText("活动已结束");
                break;
            case 5:
                mLoginText.setText("未报名活动");
                break;
            case 7:
                mLoginText.setText("电子票无效");
                break;
            case 8:
                mLoginText.setText("活动信息找不到");
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iCodeSignPresenter = new CodeSignPresenter(this);
        iCodeSignPresenter.getArgsFromPrePage(getArguments());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBottomLayout:
                // The bar forwards taps whatever status it shows; this fragment does not check the
                // status itself.
                iCodeSignPresenter.signBtnClick();
                break;
            case R.id.mActiveNameLayout:
                iCodeSignPresenter.activityClick();
                break;
        }
    }

    @Override
    public View setDataAtPositon(int position, View convertView, ViewGroup parent) {
        ActivityTicketEntity activityTicketEntity = mDatas.get(position);
        ViewHolder viewHolder;
        // Reuses convertView and its cached ViewHolder when one is given, so findViewById runs
        // once per row view.
        if (convertView == null) {
            // With a null root, the layout_ parameters on the item's XML root are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.listitem_activity_my_ticket, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.mActivityTicketName.setText(activityTicketEntity.getName());
        viewHolder.mActivityTicketDescriptor.setText(activityTicketEntity.getIntro());
        // Only a positive price gets the 元 suffix, so 50 becomes "50元"; 0 or any negative price
        // shows 免费.
        if(activityTicketEntity.getPrice() > 0){
            viewHolder.mActivityTicketMoney.setText(activityTicketEntity.getPrice() + "元");
        }else{
            viewHolder.mActivityTicketMoney.setText("免费");
        }
        // A count of 2 is shown as "x 2".
        viewHolder.mActivityTicketCount.setText("x " + activityTicketEntity.getCount());


        return convertView;
    }

    /**
     * Holds the four text views of one ticket row, so recycled rows skip the lookups.
     */
    class ViewHolder{
        TextView mActivityTicketName;
        TextView mActivityTicketDescriptor;
        TextView mActivityTicketMoney;
        TextView mActivityTicketCount;

        public ViewHolder(View itemView) {
            mActivityTicketName = (TextView) itemView.findViewById(R.id.mActivityTicketName);
            mActivityTicketDescriptor = (TextView) itemView.findViewById(R.id.mActivityTicketDescriptor);
            mActivityTicketMoney = (TextView) itemView.findViewById(R.id.mActivityTicketMoney);
            mActivityTicketCount = (TextView) itemView.findViewById(R.id.mActivityTicketCount);
        }
    }
}
