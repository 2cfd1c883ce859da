/*
 * Adapts order items for a list view: getView inflates a row the first time, stores its views in a
 * ViewHolder kept as the row's tag, and sizes the container once. Recycled rows reuse the tagged
 * holder, and only bindItem runs to refresh the text and visibility.
 */
package com.mibetec.welian.ui.adapter.active;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.OrderItemResp;
import com.mibetec.welian.ui.view.Rotate315TextView;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ActivityOrderAdapter extends BaseListAdapter<OrderItemResp> {

    public ActivityOrderAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New rows are built here; a recycled convertView already carries its ViewHolder in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_order, null);
            vh = new ViewHolder();
            vh.statusLabel = (Rotate315TextView) convertView.findViewById(R.id.status);
            vh.countView = (TextView) convertView.findViewById(R.id.participants_count);
            vh.container = convertView.findViewById(R.id.container);
            vh.titleView = (TextView) convertView.findViewById(R.id.title);
            vh.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);

            // measure the item once so the container can take the height of title and subtitle
            if (convertView.getMeasuredHeight() == 0) {
                // measure(0, 0) passes UNSPECIFIED specs, so each child reports the size it wants.
                // The container height below is the title height plus the subtitle height, taken
                // from the layout before any item text is bound, and recycled rows keep that
                // height.
                convertView.measure(0, 0);
            }

            int measuredHeight = vh.titleView.getMeasuredHeight() + vh.subtitleView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = vh.container.getLayoutParams();
            // Width comes from a dimension resource in pixels, truncated to an int.
            layoutParams.width = (int) activity.getResources().getDimension(R.dimen.ticket_mark_width);
            layoutParams.height = measuredHeight;
            vh.container.setLayoutParams(layoutParams);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        OrderItemResp item = getItem(position);

        bindItem(item, vh);

        return convertView;
    }

    private void bindItem(OrderItemResp item, ViewHolder vh) {
        vh.titleView.setText(item.title);
        // An empty title or subtitle is hidden with GONE and shown again otherwise, so a recycled
        // row never keeps the previous item's visibility.
        if (TextUtils.isEmpty(item.title)) {
            vh.titleView.setVisibility(View.GONE);
        } else {
            vh.titleView.setVisibility(View.VISIBLE);
        }

        vh.subtitleView.setText(item.subtitle);
        if (TextUtils.isEmpty(item.subtitle)) {
            vh.subtitleView.setVisibility(View.GONE);
        } else {
            vh.subtitleView.setVisibility(View.VISIBLE);
        }

        // The count and status are turned into strings before formatting.
        vh.countView.setText(String.format(activity.getString(R.string.ticket_price_format), item.participantsCount + ""));
        vh.statusLabel.setText(String.format(activity.getString(R.string.ticket_index_format), item.status + ""));
        vh.statusLabel.setVisibility(View.VISIBLE);
    }

    protected class ViewHolder {
        private Rotate315TextView statusLabel;
        private TextView countView;
        private TextView titleView;
        private View container;
        private TextView subtitleView;
    }
}
