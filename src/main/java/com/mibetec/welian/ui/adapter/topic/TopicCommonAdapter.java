/*
 * Binds TopicBean records to rows from item_topic_common. bindItem takes one of two paths. A topic
 * with id 0 becomes a create row built from the topic_create_item string and the default logo. Any
 * other topic shows its description, a stats line from topic_stats and a logo loaded from
 * backgroundImage.
 */
package com.mibetec.welian.ui.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Topic rows: logo, name, description and the follower and post counts. A row with topic id 0
 * offers to create a topic of that name.
 */
public class TopicCommonAdapter extends BaseRecyclerAdapter<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> {
    private boolean loadMoreEnabled;

    public TopicCommonAdapter(Context context) {
        // The Context must be a CommonBaseActivity; any other Context fails here with
        // ClassCastException.
        super((CommonBaseActivity) context);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicCommonViewHolder(inflater.inflate(R.layout.item_topic_common, parent, false));
    }

    @Override
    public void bindItem(TopicCommonViewHolder holder, int position) {
        TopicBean topic = getItem(position);
        // Example: topicId 0 and topicName "Go" give the topic_create_item string formatted with
        // "Go", hide the description and stats, and set the default logo. The early return skips
        // the image load below.
        if (topic.topicId == 0) {
            holder.nameText.setText(getString(R.string.topic_create_item, topic.topicName));
            holder.descriptionText.setVisibility(View.GONE);
            holder.statsText.setVisibility(View.GONE);
            holder.logoView.setImageResource(R.drawable.ic_topic_logo_default);
            return;
        }
        holder.nameText.setText(topic.topicName);
        // Description and stats are made VISIBLE again because a recycled holder may come from a
        // create row that hid them.
        holder.descriptionText.setVisibility(View.VISIBLE);
        holder.descriptionText.setText(topic.description);
        holder.statsText.setVisibility(View.VISIBLE);
        // followCount and feedCount fill the two format arguments of topic_stats, in that order.
        holder.statsText.setText(getString(R.string.topic_stats, topic.followCount, topic.feedCount));
        // ic_topic_logo_default is the placeholder here too, the same drawable a create row sets
        // directly.
        ImagesUtils.load(topic.backgroundImage, holder.logoView, R.drawable.ic_topic_logo_default);
    }

    public static class TopicCommonViewHolder extends BaseViewHolder {
        ImageView logoView;
        TextView nameText;
        TextView descriptionText;
        TextView statsText;

        public TopicCommonViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.topic_logo);
            nameText = (TextView) itemView.findViewById(R.id.topic_name);
            descriptionText = (TextView) itemView.findViewById(R.id.topic_description);
            statsText = (TextView) itemView.findViewById(R.id.topic_stats);
        }
    }
}
