/*
 * Draws the bottom action bar of a project detail screen in a mode chosen by the descriptor's
 * pagefrom. Pages 0 and 1 get an investor feedback bar, pages 2 and 3 a praise, comment and
 * collection row. setData stores the descriptor and a BottomBarActionListener, and refresh lays
 * the bar out. onClick turns taps on the child views into listener calls carrying the project's
 * pid, its comment count or its creator. The logged-in uid from MyApplication decides whether the
 * collection button is greyed and whether its taps are forwarded.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.R;

public class ProjectDetailBottomBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Host callbacks. Each one is invoked only while a listener is set.
     */
    public interface BottomBarActionListener {
        public void onPraiseClick(int pid);

        public void onCommentClick(int pid, int commentCount);

        public void onCollectionClick(int pid);

        public void onInvestNoInterestClick();

        public void onInvestTalkClick();

        public void onInvestHasNoInterestClick();

        public void onInvestHasTalkedClick(UserInfo otherUser);
    }

    private Context context;
    private Resources resources;
    // view layout
    // 评论 转发 收藏
    LinearLayout commentLayout;
    private TextView praiseCountText;
    private TextView commentCountText;
    private TextView collectionStateText;
    // 投资人关联操作
    private LinearLayout investBar;
    private TextView investNoInterestText;
    private TextView investTalkText;
    private TextView investHasNoInterestText;
    private LinearLayout investHasTalkedLayout;
    // refresh data
    private ProjectDetailBottomBarViewDescriptor descriptor;
    private BottomBarActionListener listener;

    public ProjectDetailBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProjectDetailBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectDetailBottomBarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All constructors share this setup. It inflates the bar, caches the children and routes every
     * clickable child to onClick. It keeps the bar hidden until refresh finds a project.
     */
    private void init(Context context) {
        this.context = context;
        this.resources = context.getResources();
        LayoutInflater.from(context).inflate(R.layout.include_project_detail_bottombar, this);
        commentLayout = (LinearLayout) this.findViewById(R.id.mCommentLayout);
        praiseCountText = (TextView) this.findViewById(R.id.mItemPraiseCount);
        commentCountText = (TextView) this.findViewById(R.id.mItemCommentCount);
        collectionStateText = (TextView) this.findViewById(R.id.mItemCollectionState);
        investBar = (LinearLayout) this.findViewById(R.id.mInvestBar);
        investNoInterestText = (TextView) this.findViewById(R.id.mInvestNoInteresting);
        investTalkText = (TextView) this.findViewById(R.id.mInvestTalk);
        investHasNoInterestText = (TextView) this.findViewById(R.id.mInvestHasNoInterest);
        investHasTalkedLayout = (LinearLayout) this.findViewById(R.id.mInvestHasTalked);
        praiseCountText.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        collectionStateText.setOnClickListener(this);
        investNoInterestText.setOnClickListener(this);
        investTalkText.setOnClickListener(this);
        investHasTalkedLayout.setOnClickListener(this);
        investHasNoInterestText.setOnClickListener(this);
        // 默认隐藏
        setVisibility(GONE);
    }

    public void setData(ProjectDetailBottomBarViewDescriptor descriptor, BottomBarActionListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Returns false and hides the bar when there is no project. Otherwise it shows the bar,
     * configures the children for pagefrom and returns true. A pagefrom outside 0 to 3 only makes
     * the bar visible and leaves the children as they were.
     */
    public boolean refresh() {
        // 如果descriptor或者project为空，则隐藏
        if (descriptor == null || descriptor.getProjectDetailEntity() == null) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        switch (descriptor.getPagefrom()) {
            // Case 1 has no break and falls through into case 0. The feedback switch below
            // therefore overrides investBar, investHasNoInterestText and investHasTalkedLayout.
            // The investNoInterestText and investTalkText settings made here remain. Example:
            // pagefrom 1 with feedback 2 ends with investBar hidden and the talked layout shown.
            case 1:
                commentLayout.setVisibility(GONE);
                investBar.setVisibility(VISIBLE);
                investNoInterestText.setVisibility(GONE);
                investTalkText.setVisibility(VISIBLE);
                investHasNoInterestText.setVisibility(GONE);
                investHasTalkedLayout.setVisibility(GONE);
                // 继续按反馈状态显示
            case 0:
                // Case 0 itself never touches investNoInterestText or investTalkText. They keep
                // their layout defaults or whatever an earlier refresh set.
                commentLayout.setVisibility(GONE);
                // Feedback 0 shows the action bar. Feedback 1 or 2 replaces it with the matching
                // result view, and any other value hides all three.
                switch (descriptor.getProjectDetailEntity().getFeedback()) {
                    case 0:
                        // 默认
                        investBar.setVisibility(VISIBLE);
                        investHasNoInterestText.setVisibility(GONE);
                        investHasTalkedLayout.setVisibility(GONE);
                        break;
                    case 1:
                        // 不感兴趣
                        investBar.setVisibility(GONE);
                        investHasNoInterestText.setVisibility(VISIBLE);
                        investHasTalkedLayout.setVisibility(GONE);
                        break;
                    case 2:
                        // 已约谈
                        investBar.setVisibility(GONE);
                        investHasNoInterestText.setVisibility(GONE);
                        investHasTalkedLayout.setVisibility(VISIBLE);
                        break;
                    default:
                        // 默认隐藏
                        investBar.setVisibility(GONE);
                        investHasNoInterestText.setVisibility(GONE);
                        investHasTalkedLayout.setVisibility(GONE);
                        break;
                }
                break;
            case 2:
            case 3:
                // Modes 2 and 3 show only the social row. The collection button is greyed for the
                // logged-in user's own project. This matches onClick, which ignores collection
                // taps in that case.
                commentLayout.setVisibility(VISIBLE);
                investBar.setVisibility(GONE);
                investHasNoInterestText.setVisibility(GONE);
                investHasTalkedLayout.setVisibility(GONE);
                if (descriptor.getProjectDetailEntity().user != null
                        && descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getLoginUid()) {
                    collectionStateText.setBackgroundResource(R.color.color_cccccc);
                } else {
                    collectionStateText.setBackgroundResource(R.color.color_04a6e9);
                }
                // 赞
                praiseCountText.setText("点赞(" + descriptor.getProjectDetailEntity().getZancount() + ")");
                // An iszan of 0 shows the plain icon and any other value the pressed one. Counts
                // come straight from the entity: a zancount of 5 puts (5) in the label.
                if (descriptor.getProjectDetailEntity().getIszan() == 0) {
                    praiseCountText.setCompoundDrawablesWithIntrinsicBounds(null,
                            resources.getDrawable(R.drawable.project_detail_zan_icon), null, null);

                } else {
                    praiseCountText.setCompoundDrawablesWithIntrinsicBounds(null,
                            resources.getDrawable(R.drawable.project_detail_zan_icon_pressed), null, null);
                }
                // 评论
                commentCountText.setText("评论(" + descriptor.getProjectDetailEntity().getCommentcount() + ")");
                commentCountText.setCompoundDrawablesWithIntrinsicBounds(null,
                        resources.getDrawable(R.drawable.project_detail_comment_icon), null, null);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reads the stored descriptor on every tap. Praise is forwarded only while iszan is not 1,
        // so an already praised project sends nothing. Collection is forwarded only when the
        // project has no creator or the creator is not the logged-in user. The talked tap is
        // forwarded only when a creator exists, and that creator is passed on.
        switch (v.getId()) {
            case R.id.mItemPraiseCount:
                if (descriptor.getProjectDetailEntity().getIszan() != 1
                        && listener != null) {
                    listener.onPraiseClick(descriptor.getProjectDetailEntity().getPid());
                }
                break;
            case R.id.mItemCommentCount:
                if (listener != null) {
                    listener.onCommentClick(descriptor.getProjectDetailEntity().getPid(),
                            descriptor.getProjectDetailEntity().getCommentcount());
                }
                break;
            case R.id.mItemCollectionState:
                if (listener != null &&
                        (descriptor.getProjectDetailEntity().user == null
                                || descriptor.getProjectDetailEntity().user.getUid() != MyApplication.getInstance().getLoginUid())) {
                    listener.onCollectionClick(descriptor.getProjectDetailEntity().getPid());
                }
                break;
            case R.id.mInvestNoInteresting:
                if (listener != null) {
                    listener.onInvestNoInterestClick();
                }
                break;
            case R.id.mInvestTalk:
                if (listener != null) {
                    listener.onInvestTalkClick();
                }
                break;
            case R.id.mInvestHasNoInterest:
                if (listener != null) {
                    listener.onInvestHasNoInterestClick();
                }
                break;
            case R.id.mInvestHasTalked:
                if (listener != null && descriptor.getProjectDetailEntity().user != null) {
                    listener.onInvestHasTalkedClick(descriptor.getProjectDetailEntity().user);
                }
                break;
            default:
                break;
        }
    }
}
