/*
 * Builds list rows for signup records: createItemViewHolder inflates a row and caches its views in
 * a ViewHolder, and bindItem fills them from the record at the given position. Each row shows its
 * own record's title, apply time, apply count and a status-coloured left strip. The name and
 * description views are filled from two adapter-wide strings, so every row shows the same text
 * there.
 */
package com.mibetec.welian.ui.adapter.active;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ActiveSignupAdapter extends BaseRecyclerAdapter<ActivityRecord, ActiveSignupAdapter.ViewHolder> {

    /**
     * Shown in every row's name view; it has no setter, so callers assign the field directly, and
     * a change only appears on rows bound after it, for example once the list is refreshed.
     */
    public String titleText;
    public String subtitleText;

    public ActiveSignupAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Sets the text shown in every row's description view; it is read at bind time, so rows
     * already on screen keep the old text until they are bound again.
     */
    public void setSubtitleText(String text) {
        this.subtitleText = text;
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_active_signup, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ActivityRecord result = getItem(position);
        holder.titleView.setText(StringUtils.getText(result.title));
        // The apply time is passed straight into the format resource.
        holder.dateView.setText(String.format(getStringById(R.string.active_ticket_no), result.applyTime));

        holder.nameView.setText(StringUtils.getText(titleText));
        holder.descView.setText(StringUtils.getText(subtitleText));

        holder.countView.setText(String.format(getStringById(R.string.active_apply_count), result.applyCount));
        // Maps status to the left strip background: 1 and 3 share the ok background, 2 is
        // reviewing, 5 order and 6 refunded, while 4 and any other value, for example 0, get the
        // other background.
        switch (result.status) {
            case 1:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_ok);
                break;
            case 2:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_reviewing);
                break;
            case 3:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_ok);
                break;
            case 4:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_other);
                break;
            case 5:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_order);
                break;
            case 6:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_refunded);
                break;
            default:
                holder.leftView.setBackgroundResource(R.drawable.bg_signup_status_other);
                break;
        }
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; its fields are
     * private, but the enclosing adapter still reads them in bindItem.
     */
    public class ViewHolder extends BaseViewHolder {

        private TextView countView;
        private View divider;
        private TextView titleView;
        private TextView nameView;
        private TextView dateView;
        private TextView descView;
        private View leftView;

        public ViewHolder(View view) {
            super(view);
            countView = (TextView) view.findViewById(R.id.my_activity_apply_count);
            divider = view.findViewById(R.id.my_activity_dividing_line);
            titleView = (TextView) view.findViewById(R.id.my_activity_title);
            nameView = (TextView) view.findViewById(R.id.my_activity_name);
            dateView = (TextView) view.findViewById(R.id.my_activity_apply_time);
            descView = (TextView) view.findViewById(R.id.my_activity_desc);
            leftView = view.findViewById(R.id.my_activity_status);
        }


    }
}
