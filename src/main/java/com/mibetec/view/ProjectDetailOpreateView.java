/*
 * Builds three equal-width text buttons in code. initData hands over the detail and the listener,
 * notifyDataSetChanged writes the labels, and each tap calls the listener and then flips the local
 * state so the label changes at once. Praise state lives in the entity's iszan field, which this
 * view writes; collect state lives only in the collected field.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.itf.ProjectDetailsOpreateListener;

/**
 * Bottom bar of the older project details page: praise (or take the praise back), comment, and
 * collect (or un-collect) the project. The collected state is the bar's own: the detail does not
 * carry it.
 */
public class ProjectDetailOpreateView extends LinearLayout implements View.OnClickListener {

    private final TextView praiseView;
    private final TextView commentView;
    private final TextView collectView;
    private ProjectDetailEntity entity;
    private ProjectDetailsOpreateListener listener;
    /**
     * Starts false on every new view, so the bar shows "not collected" until it is tapped.
     */
    private boolean collected;

    public ProjectDetailOpreateView(Context context) {
        this(context, null);
    }

    public ProjectDetailOpreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        praiseView = addButton(context);
        commentView = addButton(context);
        collectView = addButton(context);
        // Only the comment label is fixed; the praise and collect labels stay blank until
        // notifyDataSetChanged runs.
        commentView.setText("评论");
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, 24 at the top and 24 at the bottom.
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives each of the three buttons a third of the bar.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void initData(ProjectDetailEntity entity, ProjectDetailsOpreateListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        // Only iszan == 1 counts as praised; any other value, or no entity, shows the unpraised
        // label.
        boolean praised = entity != null && entity.getIszan() == 1;
        praiseView.setText(praised ? "已赞" : "赞");
        collectView.setText(collected ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        // Taps before initData, or with a null detail or listener, do nothing.
        if (listener == null || entity == null) {
            return;
        }
        if (v == praiseView) {
            if (entity.getIszan() == 1) {
                listener.cancelPraise();
                // The entity passed in is changed in place right after the listener call, whatever
                // that call's outcome, so its owner sees the new iszan.
                entity.setIszan(0);
            } else {
                listener.praise();
                entity.setIszan(1);
            }
            notifyDataSetChanged();
        } else if (v == commentView) {
            listener.commentToProject();
        } else if (v == collectView) {
            if (collected) {
                listener.cancelCollectProject();
            } else {
                listener.collectProject();
            }
            // Flipped after the call in both cases, so the label follows the tap, not any answer
            // from the listener.
            collected = !collected;
            notifyDataSetChanged();
        }
    }
}
