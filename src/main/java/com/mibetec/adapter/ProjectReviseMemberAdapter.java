/*
 * Shows a project's members (FriendEntity) grouped by sort letter, with a header on the first row
 * of each group, and opens a member's detail screen on tap. The SectionIndexer methods take the
 * upper-cased first character of each sort letter as its section, and getView compares positions
 * against them to decide where headers go. This works only while rows of one section stay
 * together. setData expects data already in that order, and addFriend keeps it by sorting again
 * with PinyinComparator.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.PinyinComparator;
import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.MemberIntroduceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectReviseMemberAdapter extends BaseAdapter implements SectionIndexer, IDataAdapter<List<FriendEntity>> {

    /**
     * Sort letter given to members who are not friends; its header shows the whole string instead
     * of a single upper-cased letter.
     */
    public static final String strNoFriend = "非好友成员";

    private List<FriendEntity> list = new ArrayList<FriendEntity>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Project id passed on to the detail screen opened from a row.
     */
    private int mPid;

    public ProjectReviseMemberAdapter(Context context, int pid) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mPid = pid;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Final so that the click listener created below captures the entity bound in this call.
        final FriendEntity mContent = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_friends_choose, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A header shows only on the first row of a section. For sort letters a, b, b, position 1
        // is the first B and shows "B"; position 2 maps to the same section and hides its header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.mSortLetter.setVisibility(View.VISIBLE);
            if (strNoFriend.equals(mContent.getSortLetter())) {
                viewHolder.mSortLetter.setText(mContent.getSortLetter());
            } else {
                viewHolder.mSortLetter.setText("" + mContent.getSortLetter().toUpperCase().charAt(0));
            }
        } else {
            viewHolder.mSortLetter.setVisibility(View.GONE);
        }

        viewHolder.mRequestItemName.setText(mContent.getName());
        viewHolder.mRequestItemPositionAndUnit.setText(mContent.getPosition() + "  " + mContent.getCompany());
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(mContent.getAvatar()),
                viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);

        if (mContent.getInvestorauth() == 1) {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row opens the member it now shows
        // rather than an earlier one.
        viewHolder.mRequestItemChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MemberIntroduceActivity.start(mContext, false, mContent, mPid);
            }
        });
        return convertView;
    }

    @Override
    public void setData(List<FriendEntity> data, boolean isReload) {
        if (isReload) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<FriendEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased first character, so a and A share a
        // section. A null or empty sort letter would throw here.
        return list.get(position).getSortLetter().toUpperCase().charAt(0);
    }

    /**
     * @return the first position index
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose upper-cased first character equals section and
        // returns -1 when none does. It finds the header row only because rows of one section sit
        // together.
        for (int i = 0, count = list.size(); i < count; i++) {
            String sortStr = list.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class ViewHolder {

        private TextView mSortLetter, mRequestItemName, mRequestItemPositionAndUnit;
        private ImageView mRequestItemAvatar, mRequestItemInvestorAuth;
        private RelativeLayout mRequestItemChooseLayout;

        public ViewHolder(View view) {
            mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
            mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
            mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
            mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
            mSortLetter = (TextView) view.findViewById(R.id.mSortLetter);
            mRequestItemChooseLayout = (RelativeLayout) view.findViewById(R.id.mRequestItemChooseLayout);
        }
    }

    public void deleteFriend(FriendEntity deleteFriendEntity) {
        // Removes only the first member with the same uid. The break right after remove is needed,
        // because continuing the for-each over the modified ArrayList would throw
        // ConcurrentModificationException. The view is notified even when nothing matched.
        for (FriendEntity friendEntity : list) {
            if (friendEntity.getUid() == deleteFriendEntity.getUid()) {
                list.remove(friendEntity);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void addFriend(FriendEntity addFriend) {
        // Sorting again after the append keeps each section's rows together, which
        // getPositionForSection relies on to place headers.
        list.add(addFriend);
        Collections.sort(list, new PinyinComparator());
        notifyDataSetChanged();
    }
}
