/*
 * Shows the user's friends in a pull-to-refresh list. The page is one container holding
 * FriendListFragment, which takes its pages from FirstFriendListPresenter. It draws each
 * FriendEntity through an anonymous BaseRecyclerAdapter into a FriendViewHolder. A tap on a row
 * with a non-zero uid opens PersonDetailsActivity for that uid.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.presenter.biz.friend.FirstFriendListPresenter;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * 好友: the user's friends, a tap opens the person.
 */
public class FirstFriendListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, FirstFriendListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.me_friends);
        // Adds the fragment only on a fresh start, since the fragment manager restores it after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FriendListFragment(), "fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Static so the system can recreate the fragment without an instance of the outer activity.
     */
    public static class FriendListFragment extends SwipeRefreshRecycleViewFragment<FriendEntity, FriendViewHolder> {

        @Override
        public BaseRecyclerAdapter<FriendEntity, FriendViewHolder> createAdapter() {
            return new BaseRecyclerAdapter<FriendEntity, FriendViewHolder>(activity) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Every row uses the same item_friend_simple layout; viewType is not looked
                    // at.
                    return new FriendViewHolder(inflater.inflate(R.layout.item_friend_simple, parent, false));
                }

                @Override
                public void bindItem(FriendViewHolder holder, int position) {
                    FriendEntity friend = getItem(position);
                    holder.nameText.setText(StringUtils.getText(friend.name));
                    // StringUtils joins position and company into one subtitle. The avatar URL
                    // goes through getIcon first, and ImagesUtils.defaultAvatar is passed as the
                    // default image.
                    holder.subtitleText.setText(StringUtils.getUserPositionAndUnitText(friend.position, friend.company));
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(friend.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
                }
            };
        }

        @Override
        protected ListPresenter<FriendEntity> createPageProvider() {
            return new FirstFriendListPresenter(this);
        }

        @Override
        public void onItemClick(View view, FriendEntity item, int position) {
            // A missing item or a uid of 0 does nothing, because the person page needs a positive
            // user id.
            if (item != null && item.uid != 0) {
                PersonDetailsActivity.jumpToCurrentPage(activity, item.uid);
            }
        }
    }

    /**
     * Holds the row's avatar, name and subtitle views, looked up once per row view.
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
