/*
 * Shows a list with a header block holding a title, a subtitle and a description. The header is
 * inflated separately and added to the ListView in the constructor, so it scrolls with the rows.
 * Callers pass the texts and an item listener to setData, apply them with bindData, and supply the
 * rows through setAdapter.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class NavigationListView extends RelativeLayout {
    private LinearLayout headerView;
    private TextView subtitleView;
    private TextView titleView;
    private TextView descriptionView;
    private ListView listView;
    private String title;
    private String description;
    private String subtitle;
    private AdapterView.OnItemClickListener itemClickListener;

    public NavigationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NavigationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_list, this);

        // Inflated with no parent so it can be handed to addHeaderView; the header is added here,
        // before setAdapter can run.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.navigation_list_header, null);
        subtitleView = (TextView) headerView.findViewById(R.id.subtitle_view);
        titleView = (TextView) headerView.findViewById(R.id.title_view);
        descriptionView = (TextView) headerView.findViewById(R.id.description_view);

        listView = (ListView) findViewById(R.id.list_view);
        listView.addHeaderView(headerView);
    }

    public void setData(String title, String description, String subtitle, AdapterView.OnItemClickListener
            listener) {
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;

        this.itemClickListener = listener;
    }


    /**
     * An empty title leaves whatever title the view already shows, while an empty subtitle or
     * description hides its view; the method always returns true.
     */
    public boolean bindData() {
        // 绑定初始化Views以及数据
        if (TextUtils.isEmpty(title)) {
        } else {
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setText(description);
            descriptionView.setVisibility(VISIBLE);
        }
        // Because the header counts as row 0, the position this listener receives is one higher
        // than the adapter index of the tapped row.
        listView.setOnItemClickListener(
                itemClickListener
        );
        return true;
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, leaving any earlier adapter in place.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

    }
}
