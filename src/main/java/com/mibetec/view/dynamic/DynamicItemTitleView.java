/*
 * Draws the header row of a feed item: the avatar, name and position, an optional title line with
 * an icon, an optional action sentence, a friend label, and the "more" and add-friend controls.
 * setData only stores the source type, viewer id, entity and listener. bindView (also reached
 * through notifyDataSetChanged) then hides the whole row when there is no entity or user.
 * Otherwise it picks the visible sub-rows from entity.getType(), fills in the text, loads the
 * avatar and toggles the investor badge. Taps on the avatar, the more image and the add layout go
 * to the stored listener, so setData must run before binding or clicking.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DynamicItemTitleView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout titleLayout;
    private ImageView titleImg;
    private TextView descriptor;

    private LinearLayout userLayout;
    private ImageView avatar;
    private ImageView investorAuth;
    private TextView name;
    private TextView unitAndPosition;

    /**
     * Receives the three click callbacks; it may be null, and each branch of onClick checks for
     * that before calling it.
     */
    private DynamicItemListener listener;

    public enum AddStatus {
        Default,            // 默认
        WaitingAdd,         // 添加好友 "加"
        HasAdded;           //已经添加好友
    }

    private RelativeLayout moreAddLayout;
    private ImageView moreImg;
    private ImageView moreAdd;                  // 一键添加好友
    private TextView friendLabel;
    private TextView friendAddLabel;
    private DynamicItemEntity entity;
    /**
     * Together with viewerId, decides in updateFriendLabel whether the more image replaces the
     * friend label; a value of 0 never takes that path.
     */
    private int sourceType;

    private TextView operateType;
    /**
     * Compared with MyApplication's current user id to tell whether the list belongs to the
     * viewer.
     */
    private int viewerId;

    public DynamicItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DynamicItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DynamicItemTitleView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_item_title, this);
        rootLayout = (RelativeLayout) findViewById(R.id.mDynamicItemTitleRootLayout);
        titleLayout = (RelativeLayout) findViewById(R.id.mDynamicItemTitleLayout);
        titleImg = (ImageView) findViewById(R.id.mDynamicItemTitleImg);
        descriptor = (TextView) findViewById(R.id.mDynamicItemTitleDescriptor);

        avatar = (ImageView) findViewById(R.id.mDynamicItemAvatar);
        investorAuth = (ImageView) findViewById(R.id.mDynamicItemInvestorAuth);
        userLayout = (LinearLayout) findViewById(R.id.mDynamicItemUserLayout);
        name = (TextView) findViewById(R.id.mDynamicItemName);
        unitAndPosition = (TextView) findViewById(R.id.mDynamicItemUnitAndPosition);

        operateType = (TextView) findViewById(R.id.mDynamicItemOpreateType);

        friendLabel = (TextView) findViewById(R.id.mDynamicItemFriendLabel);
        friendAddLabel = (TextView) findViewById(R.id.mDynamicItemFriendAddLabel);
        moreAddLayout = (RelativeLayout) findViewById(R.id.mDynamicItemMoreAddLayout);
        moreImg = (ImageView) findViewById(R.id.mDynamicItemMoreImg);
        moreAdd = (ImageView) findViewById(R.id.mDynamicItemMoreAdd);

        // Only these three views get the listener, and onClick switches on exactly their ids.
        moreImg.setOnClickListener(this);
        moreAddLayout.setOnClickListener(this);
        avatar.setOnClickListener(this);
    }

    public void setData(int sourceType, int viewerId, DynamicItemEntity entity, DynamicItemListener listener) {
        this.sourceType = sourceType;
        this.viewerId = viewerId;
        this.entity = entity;
        this.listener = listener;
    }

    /** The older lists' form: setData with their click listener; notifyDataSetChanged then binds. */
    public void initData(int circleId, int ownId, DynamicItemEntity entity, DynamicItemClickListener listener) {
        // circleId is stored as sourceType and ownId as viewerId; ItemClickBridge.of turns the
        // older click listener into the DynamicItemListener that setData stores.
        setData(circleId, ownId, entity, ItemClickBridge.of(listener));
    }

    public void notifyDataSetChanged() {
        // Rebinds from the stored fields and drops the boolean that bindView returns.
        bindView();
    }

    /**
     * Returns false and hides the root when the entity or its user is null, otherwise binds and
     * returns true; the view itself stays in place, so a later bind with valid data shows it
     * again.
     */
    public boolean bindView() {
        if (entity == null || null == entity.getUser()) {
            rootLayout.setVisibility(View.GONE);
            return false;
        }
        // Needed because a reused row may have been hidden by an earlier bind that had no user.
        rootLayout.setVisibility(View.VISIBLE);
        UserInfo userInfo = entity.getUser();
        bindByType(entity, userInfo);
        // The avatar URL is built by ImageUrlHelper, and ImageLoader fills the image using the
        // app-wide display options.
        ImageLoader.getInstance().displayImage(ImageUrlHelper.getImageUrl(userInfo.getAvatar()), avatar, MyApplication.imageOptions);

        // Both branches set the badge so that a reused row never keeps a badge from a previous
        // user; only the value 1 shows it.
        if (userInfo.getInvestorauth() == 1) {       // 投资认证
            investorAuth.setVisibility(View.VISIBLE);
        } else {
            investorAuth.setVisibility(View.GONE);
        }
        return true;
    }

    public void hideMoreImg() {
        moreImg.setVisibility(View.GONE);
    }

    /**
     * Every case sets the visibility of the title layout, user layout, action text and add layout.
     * Each case also sets the friend label and more image, either directly or through
     * updateFriendLabel. This matters because the views are reused between items and would
     * otherwise keep the state of the last item.
     */
    private void bindByType(DynamicItemEntity entity, UserInfo userInfo) {
        switch (entity.getType()) {
            case -1:
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                updateFriendLabel(entity, userInfo);
                setNameAndPosition(userInfo);
                break;
            case 0:
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                updateFriendLabel(entity, userInfo);
                setNameAndPosition(userInfo);
                break;
            case 1: //转推
                titleLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                titleImg.setImageResource(R.drawable.dynamic_tweet_icon);
                UserInfo tuser = entity.getTuiuser();
                if (tuser != null) {
                    // The title reads as the retweeting user's name followed by "推了"; when there
                    // is no tuiuser the descriptor text is not touched.
                    descriptor.setText(tuser.getName() + "推了");
                }
                setNameAndPosition(userInfo);
                friendLabel.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                break;
            case 2:
                titleLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
                // Only this type shows the add-friend layout, whose tap goes to onAddFriendClick.
                moreAddLayout.setVisibility(View.VISIBLE);
                operateType.setVisibility(View.GONE);
                friendLabel.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                titleImg.setImageResource(R.drawable.dynamic_command_icon);
                descriptor.setText(entity.getCommandmsg());
                setNameAndPosition(userInfo);
                break;
            case -2:
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);

                friendLabel.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                setNameAndPosition(userInfo);
                break;
            case 3:
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                updateFriendLabel(entity, userInfo);
                setNameAndPosition(userInfo);

                break;
            case 4: //修改简历
            case 6: //修改简历
                titleLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.VISIBLE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                // updateFriendLabel below runs after these two lines and decides the final
                // visibility of the label and the more image.
                friendLabel.setVisibility(View.VISIBLE);
                moreImg.setVisibility(View.GONE);
                updateFriendLabel(entity, userInfo);
                titleImg.setImageResource(R.drawable.dynamic_revise_icon);
                descriptor.setText(userInfo.getName() + " 修改了自己的履历");
                setNameAndPosition(userInfo);
                break;
            case 5: //报名活动
                // Only the action sentence is shown here; the name row stays hidden, so
                // setNameAndPosition is not called.
                operateType.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                friendLabel.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                StringBuffer stringBuffer = new StringBuffer();
                // Names are HTML-encoded because the buffer is parsed by Html.fromHtml;
                // String.valueOf turns a null name into the text "null".
                stringBuffer.append(TextUtils.htmlEncode(String.valueOf(userInfo.getName())));
                List<UserInfo> userInfos = entity.getJoinedusers();
                // Worked example: with no joined users the text is "A报名了该活动", and with one joined
                // user it is "A、B报名了该活动". With three joined users it becomes "A、B等 " +
                // formatCount(4) + " 位好友报名了该活动", where the count is the list size plus one.
                if (userInfos != null && userInfos.size() > 0) {
                    stringBuffer.append("、");
                    stringBuffer.append(TextUtils.htmlEncode(String.valueOf(userInfos.get(0).getName())));
                    int userCount = userInfos.size();
                    if (userCount > 1) {
                        stringBuffer.append("等 ");
                        stringBuffer.append(StringUtils.formatCount(userCount + 1));  // 包含自己
                        stringBuffer.append(" 位好友");
                    }
                }
                stringBuffer.append("报名了该活动");
                operateType.setText(Html.fromHtml(stringBuffer.toString()));
                break;
            case 10:
            case 11:
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                updateFriendLabel(entity, userInfo);
                setNameAndPosition(userInfo);
                break;
            case 12: //点评了项目
                operateType.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                StringBuffer buffer = new StringBuffer();
                // Plain text with no HTML parsing, so the name is not encoded here.
                buffer.append(userInfo.getName()).append("点评了该项目");
                operateType.setText(buffer.toString());
                updateFriendLabel(entity, userInfo);
                break;
            default:
                // Any type not listed shows just the name row, with no label and no more image.
                userLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                operateType.setVisibility(View.GONE);
                moreAddLayout.setVisibility(View.GONE);
                friendLabel.setVisibility(View.GONE);
                moreImg.setVisibility(View.GONE);
                setNameAndPosition(userInfo);
                break;
        }
    }

    /**
     * The four conditions cover every combination of empty and non-empty position and company, so
     * the text is always replaced. Example: position "CEO" and company "Acme" gives "CEO Acme",
     * and when both are empty the text is cleared.
     */
    private void setNameAndPosition(UserInfo userInfo) {
        name.setText(userInfo.getName());
        if (!TextUtils.isEmpty(userInfo.getPosition()) && !TextUtils.isEmpty(userInfo.getCompany())) {
            unitAndPosition.setText(userInfo.getPosition() + " " + userInfo.getCompany());
        } else if (!TextUtils.isEmpty(userInfo.getPosition()) && TextUtils.isEmpty(userInfo.getCompany())) {
            unitAndPosition.setText(userInfo.getPosition());
        } else if (TextUtils.isEmpty(userInfo.getPosition()) && !TextUtils.isEmpty(userInfo.getCompany())) {
            unitAndPosition.setText(userInfo.getCompany());
        } else if (TextUtils.isEmpty(userInfo.getPosition()) && TextUtils.isEmpty(userInfo.getCompany())) {
            unitAndPosition.setText("");
        }
    }

    /**
     * The first branch wins whenever sourceType is non-zero and the viewer is the logged-in user:
     * the more image shows whatever the relationship is. Otherwise a relationship of 1 shows "好友"
     * and 2 shows "好友的好友". A relationship of -1 shows only the more image, and 0 or any other
     * value hides both.
     */
    private void updateFriendLabel(DynamicItemEntity entity, UserInfo userInfo) {
        if (entity != null && sourceType != 0 && viewerId == MyApplication.getInstance().getUserId()) {
            friendLabel.setVisibility(View.GONE);
            moreImg.setVisibility(View.VISIBLE);
        } else if (userInfo.getRelationship() == 1) {
            friendLabel.setText("好友");
            friendLabel.setVisibility(View.VISIBLE);
            moreImg.setVisibility(View.GONE);
        } else if (userInfo.getRelationship() == 2) {
            friendLabel.setText("好友的好友");
            moreImg.setVisibility(View.GONE);
            friendLabel.setVisibility(View.VISIBLE);
        } else if (userInfo.getRelationship() == 0) {
            friendLabel.setVisibility(View.GONE);
            moreImg.setVisibility(View.GONE);
        } else if (userInfo.getRelationship() == -1) {
            friendLabel.setVisibility(View.GONE);
            moreImg.setVisibility(View.VISIBLE);
        } else {
            friendLabel.setVisibility(View.GONE);
            moreImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; each call passes the entity, or its user,
        // stored by setData.
        switch (view.getId()) {
            case R.id.mDynamicItemAvatar:
                if (listener != null) {
                    listener.onAvatarClick(entity.getUser());
                }
                break;
            case R.id.mDynamicItemMoreImg:  // 点击更多
                if (listener != null) {
                    listener.onMoreClick(entity);
                }
                break;
            case R.id.mDynamicItemMoreAddLayout:    // 点击添加
                // A tap on the add layout is ignored once entity.isFriendAdded() is true, even if
                // the layout is still visible.
                if (listener != null && !entity.isFriendAdded()) {
                    listener.onAddFriendClick(entity.getUser());
                }
                break;
        }
    }
}
