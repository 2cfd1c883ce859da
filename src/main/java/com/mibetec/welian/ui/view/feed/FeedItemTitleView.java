package com.mibetec.welian.ui.view.feed;

import com.pelroren.utility.StringUtils;
import com.mibetec.welian.util.DateUtils;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import android.view.LayoutInflater;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.view.CircleImageView;
import com.pelroren.entity.feed.FeedEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Feed项标题（用户头像等信息）
 */
public class FeedItemTitleView extends PercentRelativeLayout {
    Context context;

    FeedEntity feedData;
    View.OnClickListener clickListener;

    RelativeLayout root;
    CircleImageView avatar;
    ImageView image;
    TextView nameText;
    TextView timeText;

    int position;
    UserEntity user;

    static {
        // 本地方法的实现由 fixHelper 注册
        fixHelper.fixfunchotfix(new int[]{3087, 3088, 3089, 3090, 3091});
        // 永不成立的分支，仅保留对 Exists2 的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors hand off to the same initView(Context), so shared setup belongs there
     * and not in any one constructor.
     */
    public FeedItemTitleView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_title, this, true);
        root = (RelativeLayout) findViewById(R.id.feed_title_root);
        avatar = (CircleImageView) findViewById(R.id.icon_view);
        image = (ImageView) findViewById(R.id.item_more_view);
        nameText = (TextView) findViewById(R.id.txt_name_tag);
        timeText = (TextView) findViewById(R.id.txt_date_tag);
    }

    /**
     * The author: avatar and name; both open the author through the list's click listener.
     */
    private void showUser(UserEntity user) {
        this.user = user;
        if (user == null) {
            avatar.setImageResource(ImagesUtils.defaultAvatar);
            nameText.setText("");
            return;
        }
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatar, ImagesUtils.defaultAvatar);
        nameText.setText(StringUtils.getText(user.name));
    }

    /**
     * Shows the feed stored by setData(...): author, time and the more button. The three
     * clickable views carry the row position under R.id.tag_first.
     */
    public void refresh() {
        if (feedData == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        showUser(feedData.user);
        // 服务器给的是毫秒数，按动态时间格式显示（"刚刚"、"3小时前"…）；其他写法原样显示
        String created = StringUtils.getText(feedData.created);
        timeText.setText(TextUtils.isEmpty(created) || !TextUtils.isDigitsOnly(created) ? created
                : DateUtils.getTimeFormatText(Long.parseLong(created)));
        View[] clickables = {avatar, nameText, timeText, image};
        for (View v : clickables) {
            v.setTag(R.id.tag_first, position);
            v.setOnClickListener(clickListener);
        }
        image.setVisibility(isLocalFeed() ? VISIBLE : GONE);
    }

    /**
     * Only stores the values; refresh() shows them.
     */
    public void setData(FeedEntity feed, View.OnClickListener onClickListener, int position) {
        this.feedData = feed;
        this.clickListener = onClickListener;
        this.position = position;
    }

    /**
     * True when the feed is a local one (waiting or failed to send), whose more button offers to
     * send it again or delete it.
     */
    public boolean isLocalFeed() {
        return feedData != null && feedData.status != 0;
    }
}
