package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailItem;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * RecyclerView adapter for ShareDetailItem rows. Binding and holder creation are native methods.
 */
public class ProjectShareListAdapter extends
        BaseRecyclerAdapter<ShareDetailItem, ProjectShareListAdapter.ShareViewHolder> {

    static {
        // Runs once when the class loads, before any instance exists.
        fixHelper.fixfunchotfix(new int[]{710, 711, 712, 713});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Both accessors return the adapter's activity, which lets code outside the class reach the
     * protected field.
     */
    static CommonBaseActivity access$000(ProjectShareListAdapter adapter) {
        return adapter.activity;
    }

    static CommonBaseActivity access$100(ProjectShareListAdapter adapter) {
        return adapter.activity;
    }

    public ProjectShareListAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Adds title, left and right layouts, icon and count views on top of those of
     * ProjectAdapter.ProjectViewHolder.
     */
    public static class ShareViewHolder extends ProjectAdapter.ProjectViewHolder {

        public TextView titleText;
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView countText;
        public ImageView iconImage;

        public ShareViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_project_title_tv);
            leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
            iconImage = (ImageView) view.findViewById(R.id.icon_iv);
            countText = (TextView) view.findViewById(R.id.number_tv);
        }
    }

    public native void bindItem(
            final ShareViewHolder holder,
            int position);

    @Override
    public native ShareViewHolder createItemViewHolder(ViewGroup parent, int viewType);
}
