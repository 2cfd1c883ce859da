package com.mibetec.welian.ui.view.dynamic;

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
    private LinearLayout moreLayout, shareLayout, commentLayout, deleteLayout, praiseLayout;
    private RelativeLayout contentLayout;

    private ImageView praiseIcon;
    private TextView moreText, commentText, shareText, deleteText, praiseText;

    /**
     * Each listener stays null until its setter runs.
     */
    private OperateListener operateListener;
    private UserSpan.OnNameClickListener namesListener;
    private DynamicItemCommentView.CommentListener commentListener;
    private PermissionListener permissionListener;

    static {
        // Runs once when the class is loaded, before any instance is created.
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

    /**
     * Receives the dynamic whose permission is to be checked.
     */
    public interface PermissionListener {
        public void checkPermission(ChatEntity dynamic);
    }

    /**
     * All three constructors share the same initialisation call, so XML and code creation give the
     * same setup.
     */
    public DynamicItemOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context);
    }

    public DynamicItemOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public DynamicItemOperateView(Context context) {
        super(context);
        a(context);
    }

    /**
     * The native methods have no Java body. Calling any of them before the native library that
     * defines them is loaded throws UnsatisfiedLinkError.
     */
    private native String a(String text);

    /**
     * 初始化
     *
     * @param context
     */
    private native void a(Context context);

    private native void b();

    public native boolean a();

    @Override
    public native void onClick(View view);

    public native void setDynamicItemCommentListener(DynamicItemCommentView.CommentListener listener);

    public native void setDynamicNamesListener(UserSpan.OnNameClickListener listener);

    public native void setNeedJudgePermissionListener(PermissionListener listener);
}
