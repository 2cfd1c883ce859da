/*
 * Shows one progress entry as a clickable row with a title, an editable incident field, a delete
 * control and an optional bottom control. Callers pass a listener, a display entity and the item
 * through setData, then call refresh to copy them onto the child views; nothing from the data is
 * shown until refresh runs. Clicks on the three controls go to the listener, and getIncidentText
 * reads back what the user typed.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;
import com.pelroren.entity.ProgressEntity;
import com.pelroren.utility.StringUtils;

public class AddProgressView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout progressContainer;

    private TextView deleteView;

    private TextView bottomView;

    private ProgressActionListener listener;

    private TextView titleView;

    private EditText incidentEdit;

    private ProgressEntity entity;

    private ProgressItem progressData;

    public AddProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddProgressView(Context context) {
        super(context);
        initView(context);
    }

    public AddProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this setup. It inflates the row layout into this view and
     * routes the container, delete and bottom views to onClick. Each ID looked up here must exist
     * in that layout, since findViewById returns null for a missing one and the setOnClickListener
     * calls would then throw.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_progress, this);

        progressContainer = (RelativeLayout) findViewById(R.id.progress_container);
        titleView = (TextView) findViewById(R.id.title_view);
        incidentEdit = (EditText) findViewById(R.id.incident_edit);
        deleteView = (TextView) findViewById(R.id.delete_view);
        bottomView = (TextView) findViewById(R.id.add_bottom_view);

        progressContainer.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
    }

    /**
     * 设置需要显示的数据
     */
    public void setData(ProgressActionListener listener, ProgressEntity entity, ProgressItem progressData) {
        // Only stores the references; call refresh afterwards to show them. A null entity makes
        // the next refresh hide the row.
        this.listener = listener;
        this.entity = entity;
        this.progressData = progressData;
    }

    /**
     * 刷新数据
     *
     * @return true：显示；false：剔除
     */
    public boolean refresh() {
        // A null entity hides the whole row with GONE, so it takes no layout space. It returns
        // false so the caller can drop the row.
        if (entity == null) {
            setVisibility(View.GONE);
            return false;
        } else {
            setVisibility(View.VISIBLE);

            if (entity.showBottomView) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }

            // With no item, the title and incident keep whatever text they held before this call.
            if (progressData != null) {
                titleView.setText(StringUtils.getText(progressData.title));
                // A null or empty incident is written as an empty string, so text from an earlier
                // item does not linger.
                if (!TextUtils.isEmpty(progressData.incident)) {
                    incidentEdit.setText(progressData.incident);
                } else {
                    incidentEdit.setText("");
                }
            }

            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored; otherwise each of the three IDs maps to
        // exactly one callback.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.add_bottom_view:
                listener.onBottomClick();
                break;
            case R.id.delete_view:
                listener.onDeleteClick();
                break;
            case R.id.progress_container:
                listener.onItemClick();
                break;
        }
    }

    /**
     * 获取进展的内容
     */
    public String getIncidentText() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return incidentEdit.getText().toString().trim();
    }

    public interface ProgressActionListener {
        void onDeleteClick();

        void onBottomClick();

        void onItemClick();
    }

}
