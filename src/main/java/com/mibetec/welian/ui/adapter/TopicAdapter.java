/*
 * Recycler adapter for topic covers; each row shows an image, the topic's title and its summary.
 * onCreateViewHolder and bindItem forward to createItemViewHolder and bindHolder. Those inflate
 * item_topic_cover and fill the TopicViewHolder views.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicItem;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class TopicAdapter extends BaseRecyclerAdapter {

    static {
        fixHelper.fixfunchotfix(new int[]{569, 570, 571, 572});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TopicAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public TopicViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it.
        return new TopicViewHolder(inflater.inflate(R.layout.item_topic_cover, viewGroup, false));
    }

    /**
     * Cover, title and summary of the topic at position i.
     */
    public void bindHolder(TopicViewHolder topicViewHolder, int i) {
        // getItem(i) must hold a TopicItem, or the cast throws.
        TopicItem item = (TopicItem) getItem(i);
        // The raw imageUrl is rewritten by getTopicListImg before loading, with the default
        // placeholder passed.
        ImagesUtils.load(ALiYunPictureSizeUtil.getTopicListImg(item.imageUrl), topicViewHolder.cover, ImagesUtils.defaultPlaceholder);
        topicViewHolder.title.setText(item.title);
        // The summary fills the subtitle view; a null summary leaves it showing empty text.
        topicViewHolder.subtitle.setText(item.summary);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because every holder here comes from createItemViewHolder.
        bindHolder((TopicViewHolder) baseViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    class TopicViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView subtitle;
        private TextView title;

        /**
         * Views are found once per holder; cover and subtitle come from com.mibetec.welian.R, while
         * title uses a literal id that must match the inflated layout.
         */
        public TopicViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.cover);
            title = (TextView) view.findViewById(R.id.topic_title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }
}
