/*
 * Fills item_user rows with a person's avatar, name and a single job line built from position and
 * company. Holders look up their three views once. bindItem builds the job line from whichever
 * parts are present, so missing data never leaves stray separators.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * People: avatar, name, and position and company.
 */
public class UserListAdapter extends BaseRecyclerAdapter<UserEntity, UserListAdapter.ViewHolder> {

    public UserListAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        UserEntity user = getItem(position);
        // Loads the avatar url into the holder's image view, with ImagesUtils.defaultAvatar passed
        // along.
        ImagesUtils.load(user.avatar, holder.avatar, ImagesUtils.defaultAvatar);
        holder.name.setText(user.name);
        // Joins the non-empty parts with one space. Position P and company C give "P C". Either
        // one alone gives just that part, and neither gives an empty string.
        StringBuilder job = new StringBuilder();
        if (!TextUtils.isEmpty(user.position)) job.append(user.position);
        // The space is added only when a position was already written, so a company on its own has
        // no leading space.
        if (!TextUtils.isEmpty(user.company)) job.append(job.length() > 0 ? " " : "").append(user.company);
        // Always setting the text, even an empty one, clears whatever a recycled row showed
        // before.
        holder.job.setText(job.toString());
    }

    public static class ViewHolder extends BaseViewHolder {
        ImageView avatar;
        TextView name;
        TextView job;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            name = (TextView) itemView.findViewById(R.id.user_name);
            job = (TextView) itemView.findViewById(R.id.user_job);
        }
    }
}
