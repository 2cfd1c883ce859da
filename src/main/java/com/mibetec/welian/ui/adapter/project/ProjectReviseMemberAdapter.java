/*
 * Lists friends as rows grouped under a letter header, with the header shown only on the first row
 * of each letter group. letterOf yields the single section key used by both the row binding and
 * the SectionIndexer methods. Sections are recomputed from the current items on every call and
 * follow the order in which letters first appear, so the list should already be sorted by that
 * letter for groups to be contiguous. A tap on a row opens MemberIntroduceActivity for that friend
 * with the viewType given at construction.
 */
package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.ui.activity.project.MemberIntroduceActivity;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * List adapter of FriendEntity rows with section indexing by first letter.
 */
public class ProjectReviseMemberAdapter extends BaseListAdapter<FriendEntity> implements SectionIndexer {

    /**
     * This is passed unchanged to MemberIntroduceActivity.jumpToCurrentPage. The adapter itself
     * does not use it to pick a layout.
     */
    int       viewType;

    static {
        fixHelper.fixfunchotfix(new int[]{2971, 2972, 2973, 2974});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The adapter's activity, for its click listener classes.
     */
    static CommonBaseActivity getActivity(ProjectReviseMemberAdapter adapter) {
        // MemberClickListener is static and cannot reach activity directly, so it reads it through
        // this method.
        return adapter.activity;
    }

    public ProjectReviseMemberAdapter(CommonBaseActivity activity, int viewType) {
        super(activity);
        this.viewType = viewType;
    }

    /**
     * A friend row with its letter header when it starts a letter group. A tap opens the friend's
     * introduction for adding to the project.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no view is recycled. Its holder is kept in the view tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_project_revise_member, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendEntity friend = getItem(position);
        String letter = letterOf(friend);
        // The header shows when this row is the first position of its section. For example, with
        // letters A, A, B the sections are [A, B]. Row 1 maps to section 0, which starts at 0, so
        // its header is hidden. Row 2 maps to section 1, which starts at 2, so its header is
        // shown. Each check rebuilds the sections twice, scanning the whole list.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(letter);
        } else {
            holder.indexText.setVisibility(View.GONE);
        }
        holder.nameText.setText(friend.name);
        holder.titleText.setText(StringUtils.getUserPositionAndUnitText(friend.position, friend.company));
        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(friend.avatar), holder.avatarImage, ImagesUtils.defaultIcon);
        // Only investorauth == 1 shows the flag, and every other value hides it.
        holder.flagImage.setVisibility(friend.investorauth == 1 ? View.VISIBLE : View.GONE);
        // A new listener is made per bind so a recycled view opens the friend it currently shows.
        holder.itemLayout.setOnClickListener(new MemberClickListener(this, friend));
        return convertView;
    }

    /**
     * sortLetter wins when it is non-empty, and its first character is uppercased without checking
     * that it is a letter. Otherwise the first character of the name is used if it is A to Z after
     * uppercasing, else "#". For example, the name "bob" gives "B", "1abc" gives "#", and an empty
     * name gives "#".
     */
    private static String letterOf(FriendEntity friend) {
        if (!TextUtils.isEmpty(friend.sortLetter)) {
            return friend.sortLetter.substring(0, 1).toUpperCase();
        }
        if (!TextUtils.isEmpty(friend.name)) {
            char first = Character.toUpperCase(friend.name.charAt(0));
            return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        return "#";
    }

    /**
     * @see android.widget.SectionIndexer#getSections()
     */
    @Override
    public Object[] getSections() {
        // Letters are deduplicated with contains, keeping first-appearance order. An empty list
        // gives an empty array.
        ArrayList<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            String letter = letterOf(getItem(i));
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray();
    }

    /**
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        // An index outside the current sections returns -1 instead of throwing.
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (letterOf(getItem(i)).equals(sections[sectionIndex])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    @Override
    public int getSectionForPosition(int position) {
        // position must be valid because getItem is called on it. The letter comes from the same
        // letterOf used to build the sections, so a match is found, and the final 0 is only a
        // fallback.
        Object[] sections = getSections();
        String letter = letterOf(getItem(position));
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(letter)) {
                return i;
            }
        }
        return 0;
    }

    class ViewHolder {

        private TextView     nameText;

        private TextView     titleText;
        private ImageView    avatarImage;
        private ImageView    flagImage;
        private TextView     indexText;
        private RelativeLayout itemLayout;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.revise_member_name);

            titleText = (TextView) view.findViewById(R.id.post_detail_tv);
            avatarImage = (ImageView) view.findViewById(R.id.revise_member_avatar);
            flagImage = (ImageView) view.findViewById(R.id.font_iv);
            indexText = (TextView) view.findViewById(R.id.index_view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    static class MemberClickListener implements View.OnClickListener {

        /**
         * Both values are fixed when the row is bound, so the click opens that friend with the
         * adapter's viewType.
         */
        final ProjectReviseMemberAdapter adapter;
        final FriendEntity member;

        MemberClickListener(ProjectReviseMemberAdapter adapter, FriendEntity friendentity) {
            this.adapter = adapter;
            member = friendentity;
        }

        @Override
        public void onClick(View view) {

            MemberIntroduceActivity.jumpToCurrentPage(ProjectReviseMemberAdapter.getActivity(adapter), false, member, adapter.viewType);
        }
    }

}
