/*
 * Binds delivery records into list rows, each showing a title-and-channel line and a status line.
 * bindItem casts the holder and forwards to bindRecord, which reads the record at that position
 * and fills views the holder found once. Tapping a row opens the BP detail screen for that record
 * with the page value given to setCurrentPage, so that setter should run before rows can be
 * tapped.
 */
package com.mibetec.welian.ui.adapter.project;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.DeliveryRecord;
import com.mibetec.welian.ui.activity.project.BPDetailActivity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class BPDetailDeliveryRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Read when a row is tapped, not when it is bound, so a later setCurrentPage call affects rows
     * already on screen; it stays 0 until set.
     */
    private int currentPage;

    public BPDetailDeliveryRecordAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always builds a DeliveryRecordViewHolder.
        bindRecord((DeliveryRecordViewHolder) holder, position);
    }

    public void bindRecord(DeliveryRecordViewHolder holder, int position) {
        // Set on every bind because holders are reused across positions.
        holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
        final DeliveryRecord record = (DeliveryRecord) getItem(position);
        // Only the final row shows its divider: with three records, positions 0 and 1 hide it and
        // position 2 shows it.
        if (position != data.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty title is skipped, so the line may hold only the channel text.
        if (!TextUtils.isEmpty(record.title)) {
            stringBuffer.append(record.title);
        }
        // Types 0 to 2 each append a fixed description straight after the title with no separator;
        // any other type leaves only the title.
        switch (record.type) {
            case 0:
                stringBuffer.append(activity.getString(R.string.bp_detail_delivery_project_desc));
                break;
            case 1:
                stringBuffer.append(activity.getString(R.string.bp_detail_delivery_nearby_invest_desc));
                break;
            case 2:
                stringBuffer.append(activity.getString(R.string.bp_detail_delivery_find_investor_desc));
                break;
        }
        holder.typeText.setText(stringBuffer.toString());
        StringBuffer statusStringBuffer = new StringBuffer();
        // Status values 0 to 3 map to one string each; any other value sets empty text, which
        // still clears text left from a previous binding.
        switch (record.status) {
            case 0:
                statusStringBuffer.append(activity.getString(R.string.bp_detail_delivery_unwatched_list));
                break;
            case 1:
                statusStringBuffer.append(activity.getString(R.string.bp_detail_delivery_checked_status));
                break;
            case 2:
                statusStringBuffer.append(activity.getString(R.string.bp_detail_delivery_responded_status));
                break;
            case 3:
                statusStringBuffer.append(activity.getString(R.string.bp_detail_delivery_watched_status));
                break;
            default:
                break;
        }
        holder.statusText.setText(statusStringBuffer.toString());
        // Each bind sets a new listener that replaces the old one, so a recycled row opens the
        // record it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BPDetailActivity.jumpToCurrentPage(activity, currentPage, record.id);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    public DeliveryRecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        return new DeliveryRecordViewHolder(inflater.inflate(R.layout.item_delivery_record, parent, false));
    }

    public class DeliveryRecordViewHolder extends BaseViewHolder {

        TextView typeText;
        TextView statusText;
        View divider;

        public DeliveryRecordViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.tv_status);
            statusText = (TextView) itemView.findViewById(R.id.tv_desc);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Sets the page value passed along on row taps.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
