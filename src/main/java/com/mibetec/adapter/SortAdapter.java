/*
 * Lists friends that arrive already sorted by index letter, showing a letter header on the first
 * row of each letter. The header works from the SectionIndexer methods. getSectionForPosition
 * turns a row into the upper-cased first character of its sort letter. getPositionForSection finds
 * the first row with that character. Each friend's sort letter must be non-null and non-empty.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Friends sorted by their index letters: each letter's first row shows the letter as a header.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The caller's list itself; updateListView swaps in another one, such as a filtered result.
     */
    private List<FriendEntity> list;
    private final Context mContext;

    public SortAdapter(Context mContext, List<FriendEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** Shows the given (filtered) list instead. */
    public void updateListView(List<FriendEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_friends, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.name = (TextView) view.findViewById(R.id.mRequestItemName);
            holder.positionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
            holder.avatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
            holder.investorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FriendEntity friend = list.get(position);
        // A row shows the header only when it is the first row of its section. With sort letters
        // a, a, b, row 0 is section 'A' and the first 'A' is row 0, so it shows A. Row 1 is also
        // 'A', but the first 'A' is 0, so its header is hidden. Row 2 is 'B' with first 'B' at 2,
        // so it shows B.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(friend.getSortLetter().toUpperCase().substring(0, 1));
        } else {
            // Hidden explicitly, since a recycled view may still show a header from its earlier
            // row.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.name.setText(friend.getName());
        // Position and company are joined by two spaces, for example "CEO  Acme".
        holder.positionAndUnit.setText(friend.getPosition() + "  " + friend.getCompany());
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(friend.getAvatar()), holder.avatar, MyApplication.mAvatarOptions);
        // The investor badge shows only when investorauth is exactly 1.
        holder.investorAuth.setVisibility(friend.getInvestorauth() == 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /** The upper-cased first character of the row's index letter. */
    public int getSectionForPosition(int position) {
        // The character is returned as its int code, so "beta" gives 'B', which is 66.
        return list.get(position).getSortLetter().toUpperCase().charAt(0);
    }

    /** The first row under the given index character, or -1 when none is. */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, so getView's header check walks the list up to the
        // row's section start.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView name;
        TextView positionAndUnit;
        ImageView avatar;
        ImageView investorAuth;
    }
}
