/*
 * Adds two count badges to the both-image bar through its own layout and refreshes them after the
 * parent redraws. The parent inflates getLayoutId in its constructor, so initBadges, which runs
 * afterwards, finds the badge views.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleBothImgRemindDescriptor;
import com.mibetec.welian.R;

/**
 * TopTitleBothImgView with a count badge on the left image (reminds) and an unread badge on the
 * centre label; a zero count hides its badge.
 */
public class TopTitleBothImgRemindView extends TopTitleBothImgView {

    private TextView remindCount;
    private TextView unreadCount;

    public TopTitleBothImgRemindView(Context context) {
        super(context);
        initBadges();
    }

    public TopTitleBothImgRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadges();
    }

    public TopTitleBothImgRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBadges();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_top_title_both_img_remind;
    }

    private void initBadges() {
        remindCount = (TextView) findViewById(R.id.mRemindCount);
        unreadCount = (TextView) findViewById(R.id.mUnreadCount);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With a null descriptor the parent hides the bar and this check fails; other descriptor
        // types leave the badges as they were.
        if (descriptor instanceof TopTitleBothImgRemindDescriptor) {
            TopTitleBothImgRemindDescriptor remind = (TopTitleBothImgRemindDescriptor) descriptor;
            showCount(remindCount, remind.getRemindCount());
            showCount(unreadCount, remind.getUnreadCount());
        }
    }

    private void showCount(TextView badge, int count) {
        // Example: 5 shows "5"; 0 or a negative count hides the badge.
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
