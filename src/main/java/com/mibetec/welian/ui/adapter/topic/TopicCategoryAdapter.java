/*
 * Binds TopicCategory records to rows from item_topic_category, one text for the name and one for
 * the description. Unlike the project adapters, onCreateViewHolder builds the holder directly, and
 * bindItem reads the row's item through getItem.
 */
package com.mibetec.welian.ui.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicCategory;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Topic category rows: the name and its description.
 */
public class TopicCategoryAdapter extends BaseRecyclerAdapter<TopicCategory, TopicCategoryAdapter.TopicCategoryViewHolder> {

    public TopicCategoryAdapter(Context context) {
        // The Context must be a CommonBaseActivity; any other Context fails here with
        // ClassCastException.
        super((CommonBaseActivity) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicCategoryViewHolder(inflater.inflate(R.layout.item_topic_category, parent, false));
    }

    @Override
    public void bindItem(TopicCategoryViewHolder holder, int position) {
        TopicCategory category = getItem(position);
        holder.nameText.setText(category.name);
        holder.descriptionText.setText(category.description);
    }

    public static class TopicCategoryViewHolder extends BaseViewHolder {
        /**
         * Package-private, so only code in this package can reach these views.
         */
        TextView nameText;
        TextView descriptionText;

        public TopicCategoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.category_name);
            descriptionText = (TextView) itemView.findViewById(R.id.category_description);
        }
    }
}
