/*
 * Feeds a RecyclerView with one header row followed by one row per FriendEntity member.
 * getItemViewType makes position 0 the header and every later position a member, so getItemCount
 * adds one and member rows read the list at position - 1. The header shows the scale passed to
 * chooseScale and the member count. Member rows bind the entity through data binding, load the
 * avatar with Picasso, and open MemberIntroduceActivity with that member and the stored project id
 * when tapped.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.MemberIntroduceActivity;
import com.mibetec.welian.databinding.ListitemHeaderMemberBinding;
import com.mibetec.welian.databinding.ListitemMembersBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_BODY = 1;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so the caller's
     * later changes appear after a notify call.
     */
    private List<FriendEntity> mFriendEntities = new ArrayList<>();
    /**
     * Empty until chooseScale is called; the header always binds the current value.
     */
    private String mScale = "";
    private int mPid = 0;

    public MemberAdapter(Context context, List<FriendEntity> entities, int pid) {
        this.mFriendEntities = entities;
        this.mContext = context;
        this.mPid = pid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout; both are inflated against parent
        // without attaching.
        return viewType == TYPE_HEAD ?
                new MemberHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header_member, parent, false)) :
                new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_members, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MemberHolder) {
            // Shifted by one because position 0 is the header, so position 1 shows the first
            // entity.
            FriendEntity entity = mFriendEntities.get(position - 1);
            MemberHolder holder = (MemberHolder) viewHolder;
            // 绑定成内容
            holder.bind(entity);
            // An empty avatar is passed as null, which Picasso treats as no image and answers with
            // the user_small placeholder. An empty string path would make Picasso throw instead.
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(entity.getAvatar()) ? null : entity.getAvatar())
                    .error(R.drawable.user_small)
                    .placeholder(R.drawable.user_small)
                    .into(holder.membersBinding.mRequestItemAvatar);

        } else {
            MemberHeaderHolder headerHolder = (MemberHeaderHolder) viewHolder;
            // 绑定成内容
            headerHolder.setCompanyScale(mScale);
            // The count is the list size alone; the header row itself is not counted.
            headerHolder.setSize(mFriendEntities.size());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty member list still shows the header.
        return mFriendEntities.size() + 1;
    }

    /**
     * 根据相应的位置判断需要返回的类型
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_BODY;
    }

    /**
     * 选取公司规模
     */
    public void chooseScale(String scale) {
        mScale = scale;
        // notifyDataSetChanged rebinds every row, including the header, which reads the new
        // mScale.
        notifyDataSetChanged();
    }


    /**
     * ==============内嵌的Holder=====================
     */

    /**
     * Member的Holder
     */
    public class MemberHolder extends RecyclerView.ViewHolder {

        ListitemMembersBinding membersBinding;

        public MemberHolder(View itemView) {
            super(itemView);
            membersBinding = DataBindingUtil.bind(itemView);

            // 点击进入详情页
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the opened member matches the
                    // row's current place even after the data has shifted; the -1 again skips the
                    // header.
                    MemberIntroduceActivity.start(itemView.getContext(),
                            true,
                            mFriendEntities.get(getAdapterPosition() - 1),
                            mPid);
                }
            });
        }

        public void bind(FriendEntity friendEntity) {
            membersBinding.setFriend(friendEntity);
        }
    }

    /**
     * Header的Holder
     */
    public class MemberHeaderHolder extends RecyclerView.ViewHolder {

        ListitemHeaderMemberBinding headerMemberBinding;

        public MemberHeaderHolder(View itemView) {
            super(itemView);
            headerMemberBinding = DataBindingUtil.bind(itemView);
        }

        public void setCompanyScale(String scale) {
            headerMemberBinding.setCompanyScale(scale);
        }

        public void setSize(int size) {
            headerMemberBinding.setSize(size);
        }
    }
}
