/*
 * Shows the likes strip under a feed, with up to four likers' avatars and a line for the total
 * count. bindData copies the feed's users and total; refresh() then inflates avatar stubs only as
 * needed, binds each shown avatar and hides the slots past the list size. Avatars two to four
 * start as ViewStubs, so rows with few likers never inflate them.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.entity.feed.FeedEntity;

import java.util.ArrayList;

/**
 * Feed项赞
 */
public class FeedItemZansView extends LinearLayout {
    private Context context;
    private TextView countText;

    /**
     * A private copy; later changes to the feed's own list show up only after the next bindData.
     */
    private ArrayList<UserEntity> users = new ArrayList<>();
    /**
     * Taken from zanInfo.count, so it can exceed the number of avatars, for example 30 likes with
     * 4 avatars.
     */
    private int totalCount;

    private FeedItemZansUserView firstUserView; //第一个点赞用户头像

    private ViewStub secondUserStub;    //其余点赞用户头像的 ViewStub，最多4个头像
    private ViewStub thirdUserStub;
    private ViewStub fourthUserStub;
    /**
     * Index i pairs with userStubs[i]; slot 0 is in the layout from the start, so its stub entry
     * is null.
     */
    private FeedItemZansUserView[] userViews = new FeedItemZansUserView[4];
    private ViewStub[] userStubs;
    private View.OnClickListener clickListener;

    public FeedItemZansView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemZansView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemZansView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feed_item_part15_zans, this, true);
        countText = (TextView) findViewById(R.id.feed_item_part15_zans_count);
        firstUserView = (FeedItemZansUserView) findViewById(R.id.feed_item_part15_zans_user_0);
        userViews[0] = firstUserView;
        secondUserStub = (ViewStub) findViewById(R.id.feed_item_part15_zans_user_1);
        thirdUserStub = (ViewStub) findViewById(R.id.feed_item_part15_zans_user_2);
        fourthUserStub = (ViewStub) findViewById(R.id.feed_item_part15_zans_user_3);
        userStubs = new ViewStub[]{
            null, secondUserStub, thirdUserStub, fourthUserStub
        };

    }

    /**
     * 绑定点赞用户信息
     * @param feed              FeedEntity对象
     * @param onClickListener   点击事件监听
     */
    public void bindData(FeedEntity feed, View.OnClickListener onClickListener) {
        // With no users list, the list is left empty; with no zanInfo, totalCount is reset to 0
        // as well.
        users.clear();
        // The feed itself must be non-null, since zanInfo is read from it directly.
        totalCount = 0;
        if (feed.zanInfo != null) {
            if (feed.zanInfo.users != null) {
                users.addAll(feed.zanInfo.users);
            }
            totalCount = feed.zanInfo.count;
        }
        clickListener = onClickListener;
    }

    /**
     * 刷新视图  绑定数据
     */
    public void refresh() {
        // Visibility follows the users list, not the count, so a count of 3 with an empty list
        // hides the strip.
        if (users.isEmpty()){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // For example, six users give four avatars.
            int len = users.size() > 4 ? 4 : users.size();

            for (int i = 0; i < len; i++) {
                if (userViews[i] == null && userStubs[i] != null) {
                    // A stub is inflated once; after that userViews[i] is non-null and the stub is
                    // never touched again.
                    userViews[i] = (FeedItemZansUserView) userStubs[i].inflate();
                }
                if (userViews[i] != null) {
                    userViews[i].setData(users.get(i), clickListener);
                    userViews[i].refresh();
                }
            }
            //隐藏多余的点赞头像
            if (users.size() < 4) {
                if (userViews[3] != null) {
                    userViews[3].setVisibility(GONE);
                }
            }
            if (users.size() < 3) {
                if (userViews[2] != null) {
                    userViews[2].setVisibility(GONE);
                }
            }
            if (users.size() < 2) {
                if (userViews[1] != null) {
                    userViews[1].setVisibility(GONE);
                }
            }
            // The total goes into the string resource as a string.
            countText.setText(context.getString(R.string.feed_item_zans_count, totalCount + ""));
        }
    }
}
