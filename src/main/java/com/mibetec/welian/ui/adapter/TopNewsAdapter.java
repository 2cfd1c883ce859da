/*
 * Recycler adapter for top news items; each row shows a cover image and the item's title. The base
 * adapter's onCreateViewHolder and bindItem forward to createItemViewHolder and bindHolder. R here
 * is io.rong.imkit.R, so the row layout and its ids are looked up in that package's resource
 * class.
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
import com.mibetec.welian.datasource.net.bean.resp.TopFeedItem;
import com.mibetec.welian.util.ImagesUtils;

import io.rong.imkit.R;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class TopNewsAdapter extends BaseRecyclerAdapter {

    static {
        fixHelper.fixfunchotfix(new int[]{60, 61, 62, 63});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TopNewsAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public TopNewsViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it.
        return new TopNewsViewHolder(inflater.inflate(R.layout.item_top_news, viewGroup, false));
    }

    /**
     * Cover and title of the news item at position i.
     */
    public void bindHolder(TopNewsViewHolder topNewsViewHolder, int i) {
        // getItem(i) must hold a TopFeedItem, or the cast throws.
        TopFeedItem item = (TopFeedItem) getItem(i);
        // The raw imageUrl is first rewritten by getTopicListImg, the same sizing TopicAdapter
        // uses for its covers.
        ImagesUtils.load(ALiYunPictureSizeUtil.getTopicListImg(item.imageUrl), topNewsViewHolder.cover, ImagesUtils.defaultPlaceholder);
        topNewsViewHolder.title.setText(item.title);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        // The cast holds because every holder here comes from createItemViewHolder.
        bindHolder((TopNewsViewHolder) baseViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    class TopNewsViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView title;

        public TopNewsViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            cover = (ImageView) view.findViewById(R.id.news_cover);
        }
    }
}
