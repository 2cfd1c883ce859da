/*
 * Renders a topic header with a logo, a "# name" title, follow and feed counts, an action row, a
 * description and an optional strip of feeds. Callers pass the activity, topic, mode and click
 * listener to setData, then call refresh. Refresh is the only method that reads this state into
 * the inflated children. Mode 1 shows a join or joined action that forwards clicks to the caller,
 * plus a description that expands and collapses when tapped. Any other mode shows a fixed enter
 * text and hint, and the whole container and action bar forward clicks with the topic as tag. The
 * feed strip comes from a ViewStub inflated on first need.
 */
package com.mibetec.welian.ui.view.topic;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.view.feed.FeedLimitedTextView;
import com.mibetec.welian.ui.view.feed.TopFeedView;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class TopicHeaderView extends LinearLayout {

    CommonBaseActivity activity;
    TopicBean topic;
    /**
     * Receives the action text in mode 1, or the container or bar in other modes; each of those
     * carries the topic as its tag.
     */
    View.OnClickListener clickListener;
    private RelativeLayout actionContainer;
    private ImageView logoView;
    private TextView titleText;
    private TextView statsText;
    private TextView actionText;
    private RelativeLayout actionBar;
    private FeedLimitedTextView descriptionText;
    private Resources resources;
    private ImageView arrowIcon;
    /**
     * Set once in init to 5dp and 12dp in pixels, and reused by both modes and by the line-count
     * callback.
     */
    private int smallPadding;
    private int largePadding;
    /**
     * Toggled by each description tap in mode 1 and never reset by setData or refresh, so a
     * description left expanded stays expanded after the next refresh.
     */
    private boolean expanded;
    private TopFeedView feedView;
    /**
     * Inflated at most once; afterwards feedView is non-null, so the stub is not touched again.
     */
    private ViewStub feedStub;
    Context context;

    /**
     * Only 1 selects the join/expandable layout; 0 and every other value take the default branch.
     */
    int mode = 0;

    public TopicHeaderView(Context context) 
    {
        super(context);
        init(context);
    }

    public TopicHeaderView(Context context, AttributeSet attributeSet) 
    {
        super(context, attributeSet);
        init(context);
    }
    
    public TopicHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) 
    {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }
    
    private void init(Context context)
    {
        this.context = context;
        resources = getResources();
        this.smallPadding = SizeUtils.dip2px(5.0F);
        this.largePadding = SizeUtils.dip2px(12.0F);
        setBackgroundColor(resources.getColor(R.color.white));
        setOrientation(LinearLayout.VERTICAL);
        // The elevation is set before inflation and applies to the whole header.
        ViewCompat.setElevation(this, resources.getDimension(R.dimen.topic_header_elevation));
        LayoutInflater.from(context).inflate(R.layout.view_topic_header, this);
        actionContainer = (RelativeLayout)findViewById(R.id.topic_header_container);
        logoView = (ImageView)findViewById(R.id.topic_header_logo);
        titleText = (TextView)findViewById(R.id.topic_header_title);
        statsText = (TextView)findViewById(R.id.topic_header_stats);
        actionText = (TextView)findViewById(R.id.topic_header_action);
        actionBar = (RelativeLayout)findViewById(R.id.topic_header_bar);
        descriptionText = (FeedLimitedTextView)findViewById(R.id.topic_header_description);
        arrowIcon = (ImageView)findViewById(R.id.topic_header_arrow);
        feedStub = (ViewStub)findViewById(R.id.topic_header_feeds_stub);
    }

    /**
     * Only stores the arguments; refresh must be called afterwards for them to show.
     */
    public void setData(CommonBaseActivity activity, TopicBean topic, int mode, OnClickListener onClickListener)
    {
        this.topic = topic;
        this.mode = mode;
        this.clickListener = onClickListener;
        this.activity = activity;
    }

    public TopicBean getTopicEntity()
    {
        return topic;
    }

    /**
     * A null topic hides the header and skips all binding, including the feed strip.
     */
    public void refresh()
    {
        if (topic == null)
        {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImagesUtils.load(ALiYunPictureSizeUtil.getTopicLogo160(topic.backgroundImage), logoView, R.drawable.ic_topic_logo_default);
        titleText.setText("# " + topic.topicName);
        updateStats();

        // Each branch sets the same properties (description padding, drawable padding, line
        // spacing, width, arrow visibility), so switching a reused view from one mode to the other
        // overwrites the values the other mode left.
        switch (mode)
        {
            case 1:
                updateJoinButton();
                actionBar.setGravity(Gravity.LEFT);
                // In mode 1 each refresh binds the description as expanded, whatever the expanded
                // field holds.
                bindDescription(true);
                actionText.setTag(topic);
                // The click forwards actionText, not the view passed to onClick, so the listener
                // can read the topic from its tag.
                actionText.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onClick(actionText);
                        }
                    }
                });
                // Each tap flips expanded and rebinds the text with the new state; the first tap
                // sets expanded to true.
                descriptionText.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        expanded = !expanded;
                        bindDescription(expanded);
                    }
                });
                descriptionText.setPadding(largePadding, largePadding, largePadding, largePadding);
                descriptionText.setCompoundDrawablePadding(0);
                descriptionText.setLineSpacing(SizeUtils.dip2px(4.0F),1);
                ViewGroup.LayoutParams params = descriptionText.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                descriptionText.setLayoutParams(params);
                arrowIcon.setVisibility(View.GONE);
                // Removes any click listener that the caller or another path put on the header
                // itself.
                this.setOnClickListener(null);
                break;
            default:
                // Clears the join icon and the action listener, so a view that was in mode 1 keeps
                // neither.
                actionText.setText(R.string.topic_header_enter);
                actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                actionText.setOnClickListener(null);
                actionText.setClickable(false);
                actionBar.setGravity(Gravity.CENTER);
                actionBar.setOnClickListener(null);
                descriptionText.setText(R.string.topic_header_enter_hint);
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                descriptionText.setPadding(largePadding, largePadding, largePadding, largePadding);
                descriptionText.setCompoundDrawablePadding(largePadding);
                descriptionText.setLineSpacing(0, 1);
                ViewGroup.LayoutParams descLayoutParamp = descriptionText.getLayoutParams();
                descLayoutParamp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                descriptionText.setLayoutParams(descLayoutParamp);
                arrowIcon.setVisibility(View.VISIBLE);
                actionContainer.setTag(topic);
                actionContainer.setOnClickListener(clickListener);
                actionBar.setTag(topic);
                actionBar.setOnClickListener(clickListener);
                break;
        }

        // A null or empty feed list hides an already inflated feed view; if none was inflated,
        // nothing is created.
        if (topic.feeds == null || topic.feeds.size() == 0)
        {
            if (feedView != null)
            {
                feedView.setVisibility(View.GONE);
            }
        }
        else
        {
            // Inflates the stub only on the first refresh that has feeds. Topics without feeds
            // never create the feed view.
            if (feedView == null && feedStub != null)
            {
                feedView = (TopFeedView) feedStub.inflate();
            }

            if (feedView != null)
            {
                feedView.setData(activity, topic.feeds);
                feedView.refresh();
            }
        }
    }

    private void updateStats()
    {
        // The stats string resource takes followCount and then feedCount as its two format
        // arguments.
        statsText.setText(resources.getString(R.string.topic_header_stats, topic.followCount, topic.feedCount));
    }

    /**
     * An empty description hides the whole action bar, including the action text and arrow, not
     * just the description.
     */
    private void bindDescription(final boolean expand)
    {
        if (TextUtils.isEmpty(topic.description))
        {
            actionBar.setVisibility(View.GONE);
        }
        else
        {
            actionBar.setVisibility(View.VISIBLE);
            int descriptionContraction = 3;
            // The callback reports the counted lines. It applies the tighter layout only when the
            // text runs past 5 lines and is collapsed; every other case restores the default
            // padding.
            descriptionText.setLimitWithLineListener(5, descriptionContraction, expand, new FeedLimitedTextView.OnLinesCountListener()
            {
                @Override
                public void onLinesCounted(int lines)
                {
                    if (lines > 5 && expand == false)
                    {
                        // Collapsed text longer than 5 lines gets 8dp padding on top, right and
                        // bottom, 12dp on the left, and the 5dp drawable padding.
                        int padding = SizeUtils.dip2px(8);
                        descriptionText.setHorizontallyScrolling(true);
                        descriptionText.setCompoundDrawablePadding(smallPadding);
                        descriptionText.setPadding(largePadding, padding, padding, padding);

                    }
                    else
                    {
                        descriptionText.setHorizontallyScrolling(false);
                        descriptionText.setCompoundDrawablePadding(largePadding);
                        // Removes compound drawables only in this branch; the collapsed branch
                        // leaves any drawables as they are.
                        descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        descriptionText.setPadding(largePadding, largePadding, largePadding, largePadding);
                    }
                }
            });
            descriptionText.setText(topic.description);
        }
    }

    private void updateJoinButton()
    {
        if (topic != null)
        {
            // A joinStatus of 0 shows the join icon and join text; any other value shows the
            // joined text with no icon.
            if (topic.joinStatus == 0)
            {
                actionText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_topic_join), null, null, null);
                actionText.setText(R.string.topic_join);
            }
            else
            {
                actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                actionText.setText(R.string.topic_joined);
            }
        }
    }
}
