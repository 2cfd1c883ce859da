/*
 * Lists the delivery records in a project's financing data as tappable rows. setData only stores
 * the bundle and the listener, and updateView decides visibility and rebuilds the rows. Rows
 * appear only for a current user whose investorauth is 1, viewing a bundle of type 0. Tapping a
 * row sends the project's pid and the record's id to OnRecordClickListener.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.DeliveryRecord;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.pelroren.entity.ProjectBundle;

public class ProjectDeliveryRecordView extends RelativeLayout {
    private Context context;
    private LinearLayout container;
    /**
     * Read both in updateView and again when a row is tapped, so a tap uses the bundle stored at
     * that time.
     */
    private ProjectBundle deliveryData;
    private OnRecordClickListener listener;
 
    public interface OnRecordClickListener {
        void onItemClick(int pid, int recordId);
    }

    public ProjectDeliveryRecordView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectDeliveryRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectDeliveryRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_project_delivery, this);

        container = (LinearLayout) findViewById(R.id.container);
        setVisibility(GONE);
    }

    public void setData(ProjectBundle data, OnRecordClickListener listener) {
        this.deliveryData = data;
        this.listener = listener;
    }

    /**
     * Returns false when the bundle, the project or the financing is missing, or when there are no
     * deliveries. It returns true otherwise, even when the role check then hides the view.
     */
    public boolean updateView() {
        if (deliveryData == null){
            setVisibility(GONE);
            return false;
        }
        // 项目或投递记录不存在
        ProjectEntity projectEntity = deliveryData.project;
        FinancingEntity financing = deliveryData.financing;
        if (projectEntity == null || financing == null || financing.deliveries == null || financing.deliveries.isEmpty()){
            setVisibility(GONE);
            return false;
        }

        // 投资人可以查看投递记录
        if (MyApplication.getInstance().getUserDetail() != null
                && MyApplication.getInstance().getUserDetail().investorauth == 1 && deliveryData.type == 0){
            // Any other user, or a bundle type other than 0, hides the view but still returns
            // true.
            setVisibility(VISIBLE);
            // Old rows are removed before the list is rebuilt, so updating twice does not
            // duplicate rows.
            container.removeAllViews();

            int counts = financing.deliveries.size();
            for (int i = 0; i < counts; i++) {
                View item = createItemView(financing.deliveries.get(i), i, counts);
                container.addView(item);
            }
        }else {
            setVisibility(GONE);
        }

        return true;
    }

    private View createItemView(final DeliveryRecord record, int pos, int counts) {
        ItemHolder holder = new ItemHolder();

        // Inflated without a parent. container.addView attaches the row afterwards.
        View item = View.inflate(context, R.layout.view_financing_record_item_new, null);

        holder.container = (LinearLayout) item.findViewById(R.id.itemLayout);
        holder.typeText = (TextView) item.findViewById(R.id.typeText);
        holder.statusText = (TextView) item.findViewById(R.id.infoText);
        holder.divider = item.findViewById(R.id.divider);

        item.setTag(holder);

        // The divider shows only under the last row. With 3 records, rows 0 and 1 hide it and row
        // 2 shows it.
        if (pos != counts - 1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The row label is the project name, when there is one, followed by a fixed word for type
        // 0, 1 or 2. Any other type leaves just the name.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(record.projectName)){
            buffer.append(record.projectName);
        }
        switch (record.type){
            case 0:
                buffer.append("投递");
                break;
            case 1:
                buffer.append("转发");
                break;
            case 2:
                buffer.append("推荐");
                break;
        }
        holder.typeText.setText(buffer.toString());
        StringBuffer buffer1 = new StringBuffer();
        // Statuses 0 to 3 each map to a fixed phrase. Any other status leaves the text empty.
        switch (record.status){
            case 0:
            	buffer1.append("我待处理");
                break;
            case 1:
            	buffer1.append("我已回复");
                break;
            case 2:
            	buffer1.append("我已约谈");
                break;
            case 3:
            	buffer1.append("我过期未处理");
                break;
        }
        holder.statusText.setText(buffer1.toString());
        // 设置点击事件
        holder.container.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener field is read at tap time, so it can be set after the rows are
				// built.
				if (listener != null){
                    listener.onItemClick(deliveryData.project.pid, record.recordId);
                }
			}
        	
        });
        return item;
    }

    /**
     * Attached to each row as its tag and holds the row's subviews.
     */
    private class ItemHolder {
        public LinearLayout container;
        public TextView typeText;
        public TextView statusText;
        public View divider;
    }
}
