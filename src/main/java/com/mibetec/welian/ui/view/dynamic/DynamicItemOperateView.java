/*
 * Shows the action row under a dynamic, with praise, comment, share, delete and more buttons.
 * setData supplies the dynamic, its list position and an OperateListener. Each tap is first passed
 * to the permission listener and is then routed by view id to one OperateListener method. The
 * praise button also toggles a local praised flag and shows it through the icon's selected state.
 */
package com.mibetec.welian.ui.view.dynamic;

import com.mibetec.welian.R;
import android.view.LayoutInflater;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.ui.span.UserSpan;

/**
 * @category 动态操作反馈View
 */
public class DynamicItemOperateView extends RelativeLayout implements View.OnClickListener {
    /**
     * The Context given at construction.
     */
    private Context context;

    /**
     * 动态
     */
    private ChatEntity dynamic;
    /**
     * 动态位置
     */
    private int position;
    /**
     * 名字view
     */
    private DynamicNamesView namesView;
    /**
     * 评论view
     */
    private DynamicItemCommentView commentView;
    /**
     * 本人有没有点赞
     */
    private boolean praised;
    /**
     * Button containers; all five use this view as their click listener and are told apart in
     * onClick by id.
     */
    private LinearLayout moreLayout, shareLayout, commentLayout, deleteLayout, praiseLayout;
    private RelativeLayout contentLayout;

    /**
     * Its selected state mirrors the praised flag.
     */
    private ImageView praiseIcon;
    private TextView moreText, commentText, shareText, deleteText, praiseText;

    /**
     * Receives the button actions. While it is null, taps reach only the permission listener.
     */
    private OperateListener operateListener;
    private UserSpan.OnNameClickListener namesListener;
    private DynamicItemCommentView.CommentListener commentListener;
    /**
     * Called on every tap that has a dynamic, before the operate listener.
     */
    private PermissionListener permissionListener;

    static {
        fixHelper.fixfunchotfix(new int[]{1228, 1229, 1230, 1231, 1232, 1233, 1234, 1235});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 动态操作事件监听器
    public interface OperateListener {
        /**
         * 点赞点击事件
         *
         * @param dynamic
         */

        void onPraiseClick(ChatEntity dynamic);

        /**
         * 评论点击事件
         *
         * @param dynamic
         */

        void onCommentClick(ChatEntity dynamic);

        /**
         * 分享点击事件
         *
         * @param dynamic
         */

        void onShareClick(ChatEntity dynamic);

        /**
         * 删除点击事件
         *
         * @param dynamic
         */

        void onDeleteClick(ChatEntity dynamic);

        /**
         * 位置改变
         *
         * @param position
         */
        void onPositionChanged(int position);
    }

    public interface PermissionListener {
        public void checkPermission(ChatEntity dynamic);
    }

    /**
     * Every constructor runs initView, so the buttons are wired however the view is created.
     */
    public DynamicItemOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicItemOperateView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A count as shown on a button: empty for none ("0" or nothing).
     */
    private String countText(String text) {
        return text == null || text.length() == 0 || "0".equals(text) ? "" : text;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true, the layout's children are added under this view, and the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.item_dynamic_operate, this, true);
        contentLayout = (RelativeLayout) findViewById(R.id.dynamic_operate_content);
        praiseLayout = (LinearLayout) findViewById(R.id.dynamic_operate_praise);
        commentLayout = (LinearLayout) findViewById(R.id.dynamic_operate_comment);
        shareLayout = (LinearLayout) findViewById(R.id.dynamic_operate_share);
        deleteLayout = (LinearLayout) findViewById(R.id.dynamic_operate_delete);
        moreLayout = (LinearLayout) findViewById(R.id.dynamic_operate_more);
        praiseIcon = (ImageView) findViewById(R.id.dynamic_operate_praise_icon);
        praiseText = (TextView) findViewById(R.id.dynamic_operate_praise_text);
        commentText = (TextView) findViewById(R.id.dynamic_operate_comment_text);
        shareText = (TextView) findViewById(R.id.dynamic_operate_share_text);
        deleteText = (TextView) findViewById(R.id.dynamic_operate_delete_text);
        moreText = (TextView) findViewById(R.id.dynamic_operate_more_text);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Runs after praiseIcon is found. praised starts false, so the icon starts unselected.
        showPraiseState();
    }

    /**
     * Shows the praise state: the icon is selected when the user has praised.
     */
    private void showPraiseState() {
        praiseIcon.setSelected(praised);
    }

    /**
     * Whether the user has praised the dynamic.
     */
    public boolean isPraised() {
        // After a praise tap this already holds the flipped value, including while onPraiseClick
        // is running.
        return praised;
    }

    /**
     * Each button reports its dynamic to the operate listener; a praise flips the praise state
     * first. Without a dynamic nothing happens; the permission listener hears of it first.
     */
    @Override
    public void onClick(View view) {
        // Without a dynamic no listener is called, not even the permission listener.
        if (dynamic == null) {
            return;
        }
        if (permissionListener != null) {
            // The check returns nothing, so it cannot stop the action that follows.
            permissionListener.checkPermission(dynamic);
        }
        if (operateListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.dynamic_operate_praise) {
            // Flip, update the icon, then report. Example: praised false → tap → true, the icon
            // becomes selected, then onPraiseClick runs and isPraised() reads true.
            praised = !praised;
            showPraiseState();
            operateListener.onPraiseClick(dynamic);
        } else if (id == R.id.dynamic_operate_comment) {
            operateListener.onCommentClick(dynamic);
        } else if (id == R.id.dynamic_operate_share) {
            operateListener.onShareClick(dynamic);
        } else if (id == R.id.dynamic_operate_delete) {
            operateListener.onDeleteClick(dynamic);
        } else if (id == R.id.dynamic_operate_more) {
            // The more button reports the stored list position rather than the dynamic.
            operateListener.onPositionChanged(position);
        }
    }

    /**
     * Only stores the dynamic, its position and the listener that the buttons report to.
     */
    public void setData(ChatEntity dynamic, int position, OperateListener listener) {
        this.dynamic = dynamic;
        this.position = position;
        this.operateListener = listener;
    }

    public void setDynamicItemCommentListener(DynamicItemCommentView.CommentListener listener) {
        commentListener = listener;
    }

    public void setDynamicNamesListener(UserSpan.OnNameClickListener listener) {
        namesListener = listener;
    }

    public void setNeedJudgePermissionListener(PermissionListener listener) {
        permissionListener = listener;
    }
}
