/*
 * LinearLayout that inflates view_industry with two ListViews. setItems fills the left list with
 * names through an ArrayAdapter and opens the first industry. A left-list tap goes to
 * selectIndustry, which either reports a childless industry or calls showChildren. showChildren
 * builds an IndustrySecondAdapter over that industry's children with the current mode and hooks
 * its click callback, which reports the tapped child with its parent in any mode but
 * MODE_MULTIPLE. items and currentIndustry are the shared state and are replaced on every
 * setItems.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.adapter.IndustrySecondAdapter;

import java.util.ArrayList;

/**
 * Two-level industry picker: the left list holds the industries, the right one the sub-industries
 * of the industry tapped on the left. In single mode a tapped sub-industry is reported at once,
 * with its industry; in multiple mode (3) taps check sub-industries. An industry without
 * sub-industries is reported alone when tapped.
 */
public class IndustryView extends LinearLayout {
    public static final int MODE_SINGLE = 1;
    /**
     * Passed to the adapter as is; in this class it only stops right-list taps from being
     * reported.
     */
    public static final int MODE_MULTIPLE = 3;

    private ListView firstList;
    private ListView secondList;
    private ArrayList<IndustryEntity> items = new ArrayList<>();
    private IndustryEntity currentIndustry;
    /**
     * Read when showChildren builds an adapter and again inside its click callback, so a later
     * setMode changes reporting at once but not the adapter already built.
     */
    private int mode = MODE_SINGLE;
    private IndustryClickListener listener;

    public IndustryView(Context context) {
        super(context);
        init(context);
    }

    public IndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_industry, this);
        firstList = (ListView) findViewById(R.id.list_first);
        secondList = (ListView) findViewById(R.id.list_second);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndustry(position);
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnIndustryClickListener(IndustryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list itself, which is the caller's own list when one was passed to setItems.
     */
    public ArrayList<IndustryEntity> getItems() {
        return items;
    }

    /**
     * A null list shows nothing. The first industry is opened.
     */
    public void setItems(ArrayList<IndustryEntity> industries) {
        items = industries == null ? new ArrayList<IndustryEntity>() : industries;
        // Names line up with items by position, so a left-list position indexes items directly.
        ArrayList<String> names = new ArrayList<>();
        for (IndustryEntity entity : items) {
            names.add(entity.name);
        }
        firstList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        // The right list is cleared first, so an empty list leaves both sides blank.
        currentIndustry = null;
        secondList.setAdapter(null);
        if (!items.isEmpty()) {
            showChildren(items.get(0));
        }
    }

    /**
     * The industry at this position of the left list: its sub-industries are shown, or, without
     * any, it is reported.
     */
    public void selectIndustry(int position) {
        // position must lie within items, as it does for left-list taps; an out-of-range value
        // throws from get.
        IndustryEntity industry = items.get(position);
        if (industry.children == null || industry.children.isEmpty()) {
            // A childless industry is passed both as the one-element list and as the parent.
            ArrayList<IndustryEntity> selected = new ArrayList<>();
            selected.add(industry);
            if (listener != null) {
                listener.onIndustrySelected(selected, industry);
            }
        } else {
            showChildren(industry);
        }
    }

    private void showChildren(final IndustryEntity industry) {
        currentIndustry = industry;
        // A null children list shows an empty right list. The callback reads this same list, so
        // position indexes it.
        final ArrayList<IndustryEntity> children = industry.children == null ? new ArrayList<IndustryEntity>() : industry.children;
        IndustrySecondAdapter adapter = new IndustrySecondAdapter(getContext(), children, mode);
        adapter.listener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In MODE_MULTIPLE this callback reports nothing.
                if (mode != MODE_MULTIPLE) {
                    ArrayList<IndustryEntity> selected = new ArrayList<>();
                    selected.add(children.get(position));
                    if (listener != null) {
                        listener.onIndustrySelected(selected, industry);
                    }
                }
            }
        };
        secondList.setAdapter(adapter);
    }

    public interface IndustryClickListener {
        /**
         * industries holds the chosen sub-industry, or the industry itself when it has none;
         * industry is the left-list parent.
         */
        void onIndustrySelected(ArrayList<IndustryEntity> industries, IndustryEntity industry);
    }

    /**
     * Set on the adapter's listener field; position indexes the children list being shown.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
