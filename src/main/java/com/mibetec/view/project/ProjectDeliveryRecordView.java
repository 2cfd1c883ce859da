/*
 * Lists a project's delivery records, with one inflated row per order in the descriptor's
 * financing entity. The host passes a ProjectDetailBottomBarViewDescriptor and a
 * DeliveryRecordListener to setData, then calls refresh. refresh decides visibility from the data,
 * the page origin and the logged-in user's investorauth, then rebuilds the rows. Each row gets a
 * DeliveryRecordClickListener built from this view and its record. The view starts hidden.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectDeliveryRecordEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.welian.R;

public class ProjectDeliveryRecordView extends RelativeLayout {

    public interface DeliveryRecordListener {
        public void onRecordClick(int position, int projectid);
    }

    private Context context;
    // view layout
    private LinearLayout recordLayout;
    // disply data
    ProjectDetailBottomBarViewDescriptor descriptor;
    // action listener
    DeliveryRecordListener listener;

    public ProjectDeliveryRecordView(Context context) {
        super(context);
        init(context);
    }

    public ProjectDeliveryRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProjectDeliveryRecordView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.include_project_delivery_record, this);
        recordLayout = (LinearLayout) this
                .findViewById(R.id.mProjectDeliveryRecordLayout);
        setVisibility(GONE);
    }

    public void setData(ProjectDetailBottomBarViewDescriptor descriptor,
                        DeliveryRecordListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Returns false and hides the view when any link from the descriptor down to a non-empty
     * orders list is missing. When the data is present it returns true, even if it then hides the
     * view. That happens when user info is null, investorauth is not 1, or pagefrom is 0 or 1.
     */
    public boolean refresh() {
        if (descriptor != null
                && descriptor.getProjectDetailEntity() != null
                && descriptor.getmProjectFinancingEntity() != null
                && descriptor.getmProjectFinancingEntity().getOrders() != null
                && !descriptor.getmProjectFinancingEntity().getOrders()
                .isEmpty()) {
            // 投递记录数据不为空
            // 高级投资人且来源页面不是0和1时显示投递记录

            if (MyApplication.getInstance().getUserInfo() != null
                    && MyApplication.getInstance()
                    .getUserInfo().getInvestorauth() == 1
                    && descriptor.getPagefrom() != 0
                    && descriptor.getPagefrom() != 1) {
                setVisibility(VISIBLE);
                // Clearing first keeps repeated refresh calls from stacking duplicate rows.
                recordLayout.removeAllViews();
                int size = descriptor.getmProjectFinancingEntity().getOrders()
                        .size();
                // add view
                for (int i = 0; i < size; i++) {
                    recordLayout.addView(createRecordItem((ProjectDeliveryRecordEntity) descriptor
                            .getmProjectFinancingEntity().getOrders().get(i),
                            i, size));
                }
            } else {
                // Hide it
                setVisibility(GONE);
            }
        } else {
            // Hide it
            setVisibility(GONE);
            return false;
        }
        return true;
    }

    /**
     * Builds one row from a fresh inflation and wires its child views through a RecordViewHolder.
     * position and total only decide the divider.
     */
    private View createRecordItem(
            final ProjectDeliveryRecordEntity deliveryRecord,
            final int position, final int total) {
        RecordViewHolder holder = new RecordViewHolder();
        View view = View.inflate(context,
                R.layout.listitem_delivey_record_in_project_detail, null);
        holder.rootLayout = (LinearLayout) view.findViewById(R.id.mRootLayout);
        holder.timeText = (TextView) view.findViewById(R.id.mTime);
        holder.titleText = (TextView) view.findViewById(R.id.mTitle);
        holder.divider = view.findViewById(R.id.mView);
        view.setTag(holder);
        // Only the last row shows its divider. With 3 records, positions 0 and 1 hide it and
        // position 2 shows it.
        if (position != total - 1) {
            holder.divider.setVisibility(GONE);
        } else {
            holder.divider.setVisibility(VISIBLE);
        }
        // 设置正文
        StringBuffer time = new StringBuffer();
        // The time line is the created text followed directly by a type label. Types other than 0,
        // 1 and 2 leave just the time, and a blank created value leaves just the label.
        if (!TextUtils.isEmpty(deliveryRecord.getCreated())) {
            time.append(deliveryRecord.getCreated());
        }
        switch (deliveryRecord.getType()) {
            case 0:
                // 投递
                time.append("投递");
                break;
            case 1:
                // 转发
                time.append("转发");
                break;
            case 2:
                // 推荐
                time.append("推荐");
                break;
        }
        holder.timeText.setText(time.toString());
        StringBuffer content = new StringBuffer();
        // Status 0, 1 and 2 select the feedback title; any other status leaves the title empty.
        switch (deliveryRecord.getStatus()) {
            case 0:
                // 我未反馈
                content.append("我未反馈");
                break;
            case 1:
                // 我不感兴趣
                content.append("我不感兴趣");
                break;
            case 2:
                // 我已约谈
                content.append("我已约谈");
                break;
        }
        holder.titleText.setText(content.toString());
        // The row's click handler is given this view together with the row's own record.
        holder.rootLayout.setOnClickListener(new DeliveryRecordClickListener(
                this, deliveryRecord));
        return view;
    }

    private class RecordViewHolder {
        public LinearLayout rootLayout;
        public TextView timeText;
        public TextView titleText;
        public View divider;
    }
}
