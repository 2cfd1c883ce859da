package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * List adapter of FriendEntity rows with section indexing. Row views and section lookups are
 * native methods.
 */
public class ProjectReviseMemberAdapter extends BaseListAdapter<FriendEntity> implements SectionIndexer {

    /**
     * Handed unchanged to MemberIntroduceActivity when a row is clicked.
     */
    int       viewType;

    static {
        // Runs once when the class loads, before any instance exists.
        fixHelper.fixfunchotfix(new int[]{2971, 2972, 2973, 2974});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ProjectReviseMemberAdapter(CommonBaseActivity activity, int viewType) {
        super(activity);
        this.viewType = viewType;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    /**
     * @see android.widget.SectionIndexer#getSections()
     */
    @Override
    public native Object[] getSections();

    /**
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    @Override
    public native int getPositionForSection(int sectionIndex);

    /**
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    @Override
    public native int getSectionForPosition(int position);

    class ViewHolder {

        private TextView     nameText;

        private TextView     titleText;
        private ImageView    avatarImage;
        private ImageView    flagImage;
        private TextView     indexText;
        private RelativeLayout itemLayout;

        public ViewHolder(View view) {
            // Raw numeric ids must match the generated resource ids of the layout inflated for
            // this holder.
            nameText = (TextView) view.findViewById(2131690789);

            titleText = (TextView) view.findViewById(R.id.post_detail_tv);
            avatarImage = (ImageView) view.findViewById(2131690420);
            // This id comes from the commonui library's R, not the app's.
            flagImage = (ImageView) view.findViewById(org.jalvedex.selfui.R.id.font_iv);
            indexText = (TextView) view.findViewById(R.id.index_view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
