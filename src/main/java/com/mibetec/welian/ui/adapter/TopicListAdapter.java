/*
 * Binds TopicItem entries into item_entrepreneur_topic rows of a BaseRecyclerAdapter list.
 * onCreateViewHolder inflates a row and the holder looks up its three views once. bindItem then
 * fills the title, summary and picture for the given position.
 */
package com.mibetec.welian.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicItem;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Entrepreneur topic rows: picture, title and summary.
 */
public class TopicListAdapter extends BaseRecyclerAdapter<TopicItem, TopicListAdapter.TopicViewHolder> {

    public TopicListAdapter(Context context) {
        // The cast requires the context to be a CommonBaseActivity; any other Context throws
        // ClassCastException here.
        super((CommonBaseActivity) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's own params without attaching
        // the view; the RecyclerView attaches it later.
        return new TopicViewHolder(inflater.inflate(R.layout.item_entrepreneur_topic, parent, false));
    }

    @Override
    public void bindItem(TopicViewHolder holder, int position) {
        TopicItem item = getItem(position);
        holder.titleText.setText(item.title);
        holder.summaryText.setText(item.summary);
        // The topic's image url is loaded with ImagesUtils, and ic_topic_logo_default is passed as
        // the third argument.
        ImagesUtils.load(item.imageUrl, holder.imageView, R.drawable.ic_topic_logo_default);
    }

    public static class TopicViewHolder extends BaseViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView summaryText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // All three lookups happen once per holder, so binding a recycled row does no view
            // searching.
            imageView = (ImageView) itemView.findViewById(R.id.topic_item_image);
            titleText = (TextView) itemView.findViewById(R.id.topic_item_title);
            summaryText = (TextView) itemView.findViewById(R.id.topic_item_summary);
        }
    }
}
