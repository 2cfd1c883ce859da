/*
 * Lists FriendBean rows paged by SecondFriendListPagePresenter in a swipe-refresh list and binds
 * each to an avatar, a name and a position line. It also keeps the total count that setFriendCount
 * receives, writing it into the activity title.
 */
package com.mibetec.welian.ui.fragment.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.FriendBean;
import com.mibetec.welian.presenter.biz.friend.SecondFriendListPagePresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * Friends of the user's friends, with their count; a tap opens the person.
 */
public class FriendOfFriendFragment extends SwipeRefreshRecycleViewFragment<FriendBean, FriendOfFriendFragment.FriendViewHolder> {
    /**
     * Last value passed to setFriendCount; 0 until then.
     */
    private int friendCount;

    public static FriendOfFriendFragment newInstance() {
        return new FriendOfFriendFragment();
    }

    @Override
    public BaseRecyclerAdapter<FriendBean, FriendViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<FriendBean, FriendViewHolder>(activity) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Uses the same row layout as the radar list.
                return new FriendViewHolder(inflater.inflate(R.layout.item_friend_simple, parent, false));
            }

            @Override
            public void bindItem(FriendViewHolder holder, int position) {
                FriendBean friend = getItem(position);
                holder.nameText.setText(StringUtils.getText(friend.name));
                // Position and company are combined into one subtitle line by StringUtils.
                holder.subtitleText.setText(StringUtils.getUserPositionAndUnitText(friend.position, friend.company));
                // The avatar address is first passed through ALiYunPictureSizeUtil.getIcon, with
                // the default avatar given as the placeholder.
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(friend.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
            }
        };
    }

    @Override
    protected ListPresenter<FriendBean> createPageProvider() {
        return new SecondFriendListPagePresenter(this);
    }

    /**
     * The number of friends of friends, as the server counts them; shown as the title.
     */
    public void setFriendCount(int count) {
        friendCount = count;
        // With no activity yet only the field changes; the title is written only by this method.
        if (activity != null) {
            // The format string takes the count; for example 12 fills the title with 12.
            activity.setTitle(getString(R.string.friend_of_friend_count, count));
        }
    }

    public int getFriendCount() {
        return friendCount;
    }

    @Override
    public void onItemClick(View view, FriendBean item, int position) {
        // A uid of 0 means there is no person to open, so the tap is ignored.
        if (item != null && item.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage(activity, item.uid);
        }
    }

    /**
     * Looks its three views up once when created, so binding a row does no findViewById.
     */
    public static class FriendViewHolder extends BaseViewHolder {
        final ImageView avatarView;
        final TextView nameText;
        final TextView subtitleText;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.friend_avatar);
            nameText = (TextView) itemView.findViewById(R.id.friend_name);
            subtitleText = (TextView) itemView.findViewById(R.id.friend_subtitle);
        }
    }
}
