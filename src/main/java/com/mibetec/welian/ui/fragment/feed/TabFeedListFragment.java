/*
 * Adds one header, inflated on first use, above the feed list that TabFeedListPresenter pages. The
 * four show methods fill its parts in any order, each calling ensureHeader first. The header's
 * views are kept in fields so later calls update the same header instead of adding another. Lists
 * are rebuilt from scratch on each call, and sections with nothing to show are hidden.
 */
package com.mibetec.welian.ui.fragment.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.datasource.net.bean.resp.RecommendUser;
import com.mibetec.welian.datasource.net.bean.resp.TopFeedItem;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.feed.TabFeedListPresenter;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.view.feed.FeedItemRecommendUserView;
import com.mibetec.welian.ui.view.feed.TopFeedView;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The feed list of the home tab. Above the feeds it shows the top entries, the feeds of note,
 * the hot topics and people to follow, all loaded for the user's city.
 */
public class TabFeedListFragment extends BaseFeedListFragment {
    private View header;
    private LinearLayout topEntriesLayout;
    private TopFeedView topFeedView;
    private LinearLayout topicsLayout;
    private FeedItemRecommendUserView usersView;

    public static TabFeedListFragment newInstance() {
        return new TabFeedListFragment();
    }

    @Override
    public ListPresenter<FeedItem2> createPageProvider() {
        return new TabFeedListPresenter(this);
    }

    /**
     * Runs at most once per fragment instance: the header field doubles as the flag, so
     * addHeaderView is never called twice.
     */
    private void ensureHeader() {
        if (header != null) {
            return;
        }
        // Inflated with no parent; the list takes it over once addHeaderView attaches it.
        header = LayoutInflater.from(activity).inflate(R.layout.header_tab_feed_list, null);
        topEntriesLayout = (LinearLayout) header.findViewById(R.id.tab_feed_top_entries);
        topFeedView = (TopFeedView) header.findViewById(R.id.tab_feed_top_feeds);
        topicsLayout = (LinearLayout) header.findViewById(R.id.tab_feed_topics);
        usersView = (FeedItemRecommendUserView) header.findViewById(R.id.tab_feed_users);
        addHeaderView(header);
    }

    /**
     * The top entries, one picture each; a tap opens its link.
     */
    public void showTopFeeds(ArrayList<AdEntity> entries) {
        ensureHeader();
        // Cleared first so a second call replaces the pictures rather than adding to them; entries
        // must not be null.
        topEntriesLayout.removeAllViews();
        for (final AdEntity entry : entries) {
            // Inflated against the row so it gets fitting layout params, but not attached until
            // addView below.
            ImageView image = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_tab_feed_header_ad, topEntriesLayout, false);
            ImagesUtils.load(entry.imageUrl, image, R.drawable.guide_ad_default_color);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own entry, so a tap opens that picture's linkUrl.
                    LinksJumpUtil.startNativePageOrWebDetail(activity, entry.linkUrl);
                }
            });
            topEntriesLayout.addView(image);
        }
        // An empty list hides the row; for example zero entries leave the area GONE rather than an
        // empty strip.
        topEntriesLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The feeds of note; the info line heads them when there is one.
     */
    public void showFeeds(ArrayList<TopFeedItem> feeds, String feedInfo) {
        ensureHeader();
        topFeedView.setData(activity, feeds);
        topFeedView.refresh();
        // The info line is looked up on each call rather than kept in a field; null and an empty
        // string both hide it.
        TextView info = (TextView) header.findViewById(R.id.tab_feed_info);
        info.setText(feedInfo);
        info.setVisibility(feedInfo == null || feedInfo.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The hot topics, one line each; a tap opens the topic.
     */
    public void showTopics(ArrayList<TopicBean> topics) {
        ensureHeader();
        topicsLayout.removeAllViews();
        // Unlike showTopFeeds, a null list is accepted and just hides the section.
        if (topics != null) {
            for (final TopicBean topic : topics) {
                TextView line = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tab_feed_header_line, topicsLayout, false);
                // For example a topic named Design shows as "# Design".
                line.setText("# " + topic.topicName);
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the topic by its id, not its name.
                        TopicDetailFeedListActivity.jumpToCurrentPage(activity, topic.topicId);
                    }
                });
                topicsLayout.addView(line);
            }
        }
        topicsLayout.setVisibility(topics == null || topics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * People the user may follow or add.
     */
    public void showUsers(ArrayList<RecommendUser> users) {
        ensureHeader();
        // The feed list's adapter goes along with the users.
        usersView.setData(activity, users, 0, feedAdapter);
        usersView.refresh();
    }
}
