/*
 * Lists RadarFriend rows paged by RadarActivityPresenter in a swipe-refresh list, each bound to an
 * avatar, a name and a section in the shared simple friend row. It has no newInstance, so it is
 * created with its constructor.
 */
package com.mibetec.welian.ui.fragment.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.RadarFriend;
import com.mibetec.welian.presenter.biz.RadarActivityPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The people the radar found, by section; a tap opens the person.
 */
public class RadarFriendListFragment extends SwipeRefreshRecycleViewFragment<RadarFriend, RadarFriendListFragment.RadarViewHolder> {

    @Override
    public BaseRecyclerAdapter<RadarFriend, RadarViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<RadarFriend, RadarViewHolder>(activity) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The same row layout as the friends-of-friends list, with section as the
                // subtitle.
                return new RadarViewHolder(inflater.inflate(R.layout.item_friend_simple, parent, false));
            }

            @Override
            public void bindItem(RadarViewHolder holder, int position) {
                RadarFriend friend = getItem(position);
                // Name and section are set as they come, so a null value shows as an empty line.
                holder.nameText.setText(friend.name);
                holder.subtitleText.setText(friend.section);
                // The avatar address goes through ALiYunPictureSizeUtil.getIcon before loading,
                // with the default avatar as the placeholder.
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(friend.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
            }
        };
    }

    @Override
    protected ListPresenter<RadarFriend> createPageProvider() {
        return new RadarActivityPresenter(this);
    }

    /**
     * A person without a uid opens nothing.
     */
    @Override
    public void onItemClick(View view, RadarFriend item, int position) {
        if (item != null && item.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage(activity, item.uid);
        }
    }

    /**
     * Holds the three row views found once at creation, so bindItem only sets data.
     */
    public static class RadarViewHolder extends BaseViewHolder {
        final ImageView avatarView;
        final TextView nameText;
        final TextView subtitleText;

        public RadarViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.friend_avatar);
            nameText = (TextView) itemView.findViewById(R.id.friend_name);
            subtitleText = (TextView) itemView.findViewById(R.id.friend_subtitle);
        }
    }
}
