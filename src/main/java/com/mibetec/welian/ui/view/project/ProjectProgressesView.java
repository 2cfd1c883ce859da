/*
 * Shows the financing progress entries as a vertical timeline. setData stores the bundle and
 * listener. updateView clears and rebuilds one row per entry in list order through
 * createProgressItem, with this view registered as each row's click listener. The section starts
 * hidden, and only updateView makes it visible.
 */
package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;

/**
 * Progress timeline section of the project detail.
 */
public class ProjectProgressesView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout progressLayout;
    private TextView emptyView;
    private ProjectBundle detail;
    private ProgressListener listener;

    static {
        //  方法体由热修复在运行时注册
        fixHelper.fixfunchotfix(new int[]{487, 488, 489, 490, 491});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ProjectProgressesView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * One timeline row: a dot, the line down to the next row (none after the last), the date and
     * the title.
     */
    private View createProgressItem(ProgressItem progress, int index, int total) {
        // Passing progressLayout as parent with attach false gives the row LinearLayout layout
        // params, while updateView does the actual addView.
        View item = LayoutInflater.from(context).inflate(R.layout.item_project_progress, progressLayout, false);
        ProgressItemHolder holder = new ProgressItemHolder();
        holder.dotView = item.findViewById(R.id.progress_dot);
        holder.lineView = item.findViewById(R.id.progress_line);
        holder.dateView = (TextView) item.findViewById(R.id.progress_date);
        holder.titleView = (TextView) item.findViewById(R.id.progress_title);
        // Only the last row hides its connector line. With total 3, rows 0 and 1 show it and row 2
        // does not. INVISIBLE still reserves the line's space.
        holder.lineView.setVisibility(index == total - 1 ? INVISIBLE : VISIBLE);
        holder.dateView.setText(progress.date);
        // A null or empty title falls back to the incident text.
        holder.titleView.setText(TextUtils.isEmpty(progress.title) ? progress.incident : progress.title);
        item.setTag(holder);
        return item;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_project_progresses, this);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        emptyView = (TextView) findViewById(R.id.progress_empty);
        setVisibility(GONE);
    }

    public void setData(ProjectBundle detail, ProgressListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Returns false and hides the section when there is no financing information; an empty list
     * shows the empty text.
     */
    public boolean updateView() {
        if (detail == null || detail.financing == null) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        // Rows are cleared before the empty check, so an empty list also drops rows left from an
        // earlier bind.
        progressLayout.removeAllViews();
        ArrayList<ProgressItem> progresses = detail.financing.progresses;
        if (progresses == null || progresses.isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            return true;
        }
        emptyView.setVisibility(GONE);
        // size is read once and passed to every row, so each row compares against the same total
        // when deciding about its line.
        for (int i = 0, size = progresses.size(); i < size; i++) {
            View item = createProgressItem(progresses.get(i), i, size);
            item.setOnClickListener(this);
            progressLayout.addView(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Its fields are filled by createProgressItem after construction, not by the constructor.
     */
    private class ProgressItemHolder {
        public View dotView;
        public View lineView;
        public TextView dateView;
        public TextView titleView;

        private ProgressItemHolder() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    public interface ProgressListener {
    }
}
