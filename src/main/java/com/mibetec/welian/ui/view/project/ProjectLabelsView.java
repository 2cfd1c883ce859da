/*
 * Shows a project's financing labels as a flow of pre-checked checkboxes, and each box reports its
 * label to a LabelClickListener when tapped. setData stores the bundle and listener. bindLabels
 * then rebuilds the boxes, or hides the section and returns false when there are no labels.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.LabelItem;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.pelroren.entity.ProjectBundle;

public class ProjectLabelsView extends RelativeLayout {

    private Context context;
    private ProjectBundle detail;
    private LabelClickListener listener;
    private FlowRadioGroup labelGroup;

    public ProjectLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProjectLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectLabelsView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The section starts hidden; only bindLabels with labels present makes it visible.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_project_labels, this);
        labelGroup = (FlowRadioGroup) findViewById(R.id.fly_radio_group);

        setVisibility(GONE);

    }

    public void setData(ProjectBundle detail, LabelClickListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    public boolean bindLabels() {
        // A missing detail, financing or labels list, or an empty list, all count as no labels.
        if (detail == null || detail.financing == null || detail.financing.labels == null || detail.financing.labels.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // Clearing first keeps repeated bindLabels calls from stacking duplicate boxes.
            labelGroup.removeAllViews();
            for (LabelItem label : detail.financing.labels) {
                // Inflating with no parent leaves the box unattached; its size comes from the
                // WRAP_CONTENT arguments of addView below.
                CheckBox cb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_project_label_checkbox, null);
                cb.setBackgroundResource(R.drawable.project_label_checkbox_bg);
                // The label is kept on the view so the shared click handler can read it back from
                // whichever box was tapped.
                cb.setTag(label);
                cb.setText(label.name);
                cb.setTextColor(context.getResources().getColor(R.color.theme_color));
                cb.setChecked(true);
                labelGroup.addView(cb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a later setData changes the
                        // target for boxes that already exist.
                        if (listener != null) listener.onLabelClick((LabelItem) v.getTag());
                    }
                });
            }
            return true;
        }
        return false;
    }

    public interface LabelClickListener {
        void onLabelClick(LabelItem label);
    }
}
