/*
 * Shows a tip block on a project's detail screen when the logged-in user created the project. It
 * holds a hint text with icons and, depending on project status, a financing time notice with a
 * button. setData stores a ProjectDetailBottomBarViewDescriptor and an EditorTipActionListener.
 * refresh then picks what is visible from the project status, the financing entity and the
 * creator's uid. Taps on the edit area and the right image go through onClick. The financing
 * button instead gets its own click listener object, rebuilt on each refresh.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

public class ProjectEditorTipView extends LinearLayout implements View.OnClickListener {

    public interface EditorTipActionListener {
        public void onEditClick();

        public void onRightImageClick();

        public void onCancelFinancingClick();

        public void onRestartFinancingClick();
    }

    private Context context;
    // View layout
    // 编辑
    private RelativeLayout editLayout;
    private TextView contentText;
    private ImageView rightImage;
    private ImageView tipImage;
    // 融资信息
    private RelativeLayout financingTimeLayout;
    private TextView financingTimeText;
    private TextView cancelFinancingButton;
    // refresh data
    private ProjectDetailBottomBarViewDescriptor descriptor;
    // listener action
    EditorTipActionListener listener;

    public ProjectEditorTipView(Context context) {
        super(context);
        init(context);
    }

    public ProjectEditorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectEditorTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_project_editor_tip, this);
        editLayout = (RelativeLayout) this.findViewById(R.id.mEditLayout);
        contentText = (TextView) this.findViewById(R.id.mContent);
        rightImage = (ImageView) this.findViewById(R.id.mRightImg);
        tipImage = (ImageView) this.findViewById(R.id.mTipImg);
        financingTimeLayout = (RelativeLayout) this.findViewById(R.id.mFinancingTimeLayout);
        financingTimeText = (TextView) this.findViewById(R.id.mFinancingTimeContent);
        cancelFinancingButton = (TextView) this.findViewById(R.id.mBtnCancelFinancing);
        editLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // 默认不显示
        setVisibility(GONE);
    }

    public void setData(ProjectDetailBottomBarViewDescriptor descriptor,
                        EditorTipActionListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Needs the descriptor, its project and its financing entity; without any of them it hides the
     * view and returns false. Otherwise it shows the view and returns true, even when both inner
     * layouts end up hidden.
     */
    public boolean refresh() {
        // 如果数据未空隐藏
        if (descriptor == null
                || descriptor.getProjectDetailEntity() == null
                || descriptor.getmProjectFinancingEntity() == null) {
            setVisibility(GONE);
            return false;
        }
        // 不为空，显示
        setVisibility(VISIBLE);

        // Ownership compares the creator's uid with the uid in the stored user info. user is
        // null-checked first, so getUid is only called on an existing creator.
        if (descriptor.getProjectDetailEntity().user != null
                && descriptor.getProjectDetailEntity().user.getUid() == MyApplication
                .getInstance().getUserInfo().getUid()) {
            // 自己创建的项目
            // 隐藏编辑层
            editLayout.setVisibility(GONE);
            // 设置ICON
            tipImage.setImageResource(R.drawable.activity_detail_signup_tip);
            // 设置右边图标
            rightImage.setImageResource(R.drawable.submenu);
            // 提示文字
            contentText.setText("手机编辑项目太麻烦？电脑登录portal.example编辑项目");
            // Only status 1, and status 2 with a business plan, can show the financing notice.
            // Every other status hides it and resets its text colour.
            switch (descriptor.getProjectDetailEntity().getStatus()) {
                case 1:
                    // 融资中
                    financingTimeLayout.setVisibility(VISIBLE);
                    // 前景文字颜色
                    financingTimeText.setTextColor(context.getResources().getColor(R.color.color_adadad));
                    // The remaining days come from StringUtils.getRemainingDays on the financing
                    // end time, and the text goes through Html.fromHtml. The button's text and its
                    // CancelFinancingClickListener are set, but the button itself is set to GONE
                    // here.
                    StringBuffer content = new StringBuffer()
                            .append("您的项目已提交融资需求，剩余有效期")
                            .append(StringUtils.getRemainingDays(descriptor.getProjectDetailEntity().getFinancing_endtime()))
                            .append("天");
                    financingTimeText.setText(Html.fromHtml(content.toString()));
                    cancelFinancingButton.setText("取消融资");
                    cancelFinancingButton.setVisibility(GONE);
                    cancelFinancingButton
                            .setOnClickListener(new CancelFinancingClickListener(this));
                    break;
                // The expired notice appears only when the financing entity has a business plan
                // whose bpid is non-zero. Otherwise the notice is hidden and the colour reset.
                case 2:
                    // 融资已过期
                    if (descriptor.getmProjectFinancingEntity().getBp() != null
                            && descriptor.getmProjectFinancingEntity().getBp()
                            .getBpid() != 0) {
                        financingTimeText.setTextColor(context.getResources().getColor(R.color.logout));
                        financingTimeLayout.setVisibility(VISIBLE);
                        // 提示文案: 融资时效已过期
                        financingTimeText.setText("您的项目融资时效已过期");
                        // 按钮文字
                        cancelFinancingButton.setText("重新开启融资");
                        // As in status 1, a RestartFinancingClickListener is attached while the
                        // button is set to GONE.
                        cancelFinancingButton.setVisibility(GONE);
                        // 点击事件
                        cancelFinancingButton
                                .setOnClickListener(new RestartFinancingClickListener(this));
                    } else {
                        financingTimeText.setTextColor(context.getResources().getColor(R.color.color_adadad));
                        financingTimeLayout.setVisibility(GONE);
                    }
                    break;
                default:
                    financingTimeText.setTextColor(context.getResources().getColor(R.color.color_adadad));
                    financingTimeLayout.setVisibility(GONE);
                    break;
            }
        } else {
            // Other viewers get neither the edit area nor the financing notice.
            editLayout.setVisibility(GONE);
            financingTimeLayout.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Forwards taps on the two views registered in init. A null listener makes them no-ops.
        switch (v.getId()) {
            case R.id.mEditLayout:
                if (listener != null)
                    listener.onEditClick();
                break;
            case R.id.mRightImg:
                if (listener != null)
                    listener.onRightImageClick();
                break;
            default:
                break;
        }
    }

}
