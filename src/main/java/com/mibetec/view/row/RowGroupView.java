/*
 * Builds a vertical group from a GroupViewDescriptor: an optional title, then one row view per
 * child descriptor, separated by one-pixel dividers. initData and the setters only store the
 * descriptor and listeners. notifyDataSetChanged discards every child and rebuilds the group,
 * giving each new row the current click listener and, for switch rows, the switch listener.
 * Listeners must therefore be set before the refresh, because rows built earlier keep the
 * listeners they were given. The divider style comes from the descriptor, or stays Fill when it
 * has none.
 */
package com.mibetec.view.row;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.GroupViewDescriptor;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnSwitchButtonChangedListener;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;

public class RowGroupView extends LinearLayout {

    private GroupViewDescriptor descriptors;
    private Context context;
    private OnRowViewClickListener listener;
    /**
     * Divider style between rows; it keeps its last value when a later descriptor has no type.
     */
    private DividerParamsType paramsType = DividerParamsType.Fill;
    /**
     * Layout params for one-pixel-high dividers: fillParams spans the full width, while
     * localParams is indented on the left. Each instance is reused for several dividers.
     */
    private LayoutParams fillParams, localParams;
    private OnSwitchButtonChangedListener changedListener;

    public OnSwitchButtonChangedListener getChangedListener() {
        return changedListener;
    }

    public void setChangedListener(OnSwitchButtonChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public OnTextChangedListener getOnTextChangedListener() {
        return onTextChangedListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    private OnTextChangedListener onTextChangedListener;

    public OnRowViewClickListener getListener() {
        return listener;
    }

    /**
     * Sets the same field as initData, so whichever runs last wins; it only affects rows built by
     * a later notifyDataSetChanged.
     */
    public void setOnRowClickListener(OnRowViewClickListener listener) {
        this.listener = listener;
    }

    public RowGroupView(Context context) {
        super(context);
        initView(context);
    }

    public RowGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RowGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        this.context = context;
        // 1 px high and full width; localParams differs only by its 55 dp left margin.
        fillParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        localParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        localParams.leftMargin = SizeUtils.dip2px(context, 55);
    }

    public void initData(GroupViewDescriptor descriptors, OnRowViewClickListener listener) {
        this.descriptors = descriptors;
        this.listener = listener;
    }

    /**
     * Returns false and leaves existing children untouched for a null descriptor or an empty row
     * list; otherwise rebuilds the group and returns true.
     */
    public boolean notifyDataSetChanged() {
        // The divider type is read before the empty check, so even a descriptor with no rows
        // changes paramsType.
        if (descriptors != null && descriptors.getParamsType() != null) {
            paramsType = descriptors.getParamsType();
        }
        if (descriptors == null || descriptors.getDescriptors() == null || descriptors.getDescriptors().size() == 0) {
            return false;
        } else {
            removeAllViews();  //clear old rows, otherwise new or changed rows would pile up on top of them

            // Order of children: the title (when non-empty), a full-width top divider, the rows
            // with dividers between them, then a full-width bottom divider.
            addTitle(descriptors.getTitle());

            addDivider(fillParams);
            for (int i = 0; i < descriptors.getDescriptors().size(); i++) {
                BaseDescriptor descriptor = (BaseDescriptor) descriptors.getDescriptors().get(i);
                // Each row is built, given its descriptor and the click listener, refreshed, then
                // added. A format type not listed here adds no row, but a divider is still added
                // after it.
                switch (descriptor.getRowFormatType()) {
                    case LeftAvatar:
                        RowViewWithLeftAvatar rowViewWithLeftAvatar = new RowViewWithLeftAvatar(context);
                        rowViewWithLeftAvatar.initData(descriptor, listener);
                        rowViewWithLeftAvatar.notifyDataSetChanged();
                        addView(rowViewWithLeftAvatar);
                        break;
                    case RightAvatar:
                        RowViewWithRightAvatar rowViewWithRightAvatar = new RowViewWithRightAvatar(context);
                        rowViewWithRightAvatar.initData(descriptor, listener);
                        rowViewWithRightAvatar.notifyDataSetChanged();
                        addView(rowViewWithRightAvatar);
                        break;
                    case LeftImg:
                        RowViewWithLeftImg rowViewWithLeftImg = new RowViewWithLeftImg(context);
                        rowViewWithLeftImg.initData(descriptor, listener);
                        rowViewWithLeftImg.notifyDataSetChanged();
                        addView(rowViewWithLeftImg);
                        break;
                    case SwitchButton:
                        RowViewWithSwitchButton rowViewWithSwitchButton = new RowViewWithSwitchButton(context);
                        rowViewWithSwitchButton.initData(descriptor, listener);
                        rowViewWithSwitchButton.notifyDataSetChanged();
                        // Switch rows also get the switch listener, which is set after their own
                        // refresh.
                        rowViewWithSwitchButton.setOnSwitchButtonChanged(changedListener);
                        addView(rowViewWithSwitchButton);
                        break;
                    case OneCenterText:
                        RowViewOneCenterText rowViewOneCenterText = new RowViewOneCenterText(context);
                        rowViewOneCenterText.initData(descriptor, listener);
                        rowViewOneCenterText.notifyDataSetChanged();
                        addView(rowViewOneCenterText);
                        break;
                    case Btn:
                        RowViewOneBtn rowViewOneBtn = new RowViewOneBtn(context);
                        rowViewOneBtn.initData(descriptor, listener);
                        rowViewOneBtn.notifyDataSetChanged();
                        addView(rowViewOneBtn);
                        break;

                    case Imgs:
                        RowViewImgs rowViewImgs = new RowViewImgs(context);
                        rowViewImgs.initData(descriptor, listener);
                        rowViewImgs.notifyDataSetChanged();
                        addView(rowViewImgs);
                        break;
                    case RightImgs:
                        RowViewWithRightAvatars rowViewWithRightAvatars = new RowViewWithRightAvatars(context);
                        rowViewWithRightAvatars.initData(descriptor, listener);
                        rowViewWithRightAvatars.notifyDataSetChanged();
                        addView(rowViewWithRightAvatars);
                        break;
                    case LeftBigHead:
                        RowViewLeftBigHead rowViewLeftBigHead = new RowViewLeftBigHead(context);
                        rowViewLeftBigHead.initData(descriptor, listener);
                        rowViewLeftBigHead.notifyDataSetChanged();
                        addView(rowViewLeftBigHead);
                        break;
                    case LeftRoundAvatar:
                        RowViewWithLeftRoundAvatar rowViewWithLeftRoundAvatar = new RowViewWithLeftRoundAvatar(context);
                        rowViewWithLeftRoundAvatar.initData(descriptor, listener);
                        rowViewWithLeftRoundAvatar.notifyDataSetChanged();
                        addView(rowViewWithLeftRoundAvatar);
                        break;


                }
                // No divider follows the last row, because the bottom divider comes after it. For
                // example, three rows give top divider, row, divider, row, divider, row, bottom
                // divider: four dividers in all. RightMargin and MarginHorizontal match no case
                // and add no divider between rows.
                if (i != descriptors.getDescriptors().size() - 1) {
                    switch (paramsType) {
                        case Fill:
                            addDivider(fillParams);
                            break;
                        case LeftMargin:
                            addDivider(localParams);
                            break;
                    }
                }
            }
            addDivider(fillParams);
            return true;
        }
    }

    /**
     * The TextView is always built but only added when the title is non-empty. Its padding is in
     * pixels and its text size is 16 sp.
     */
    private void addTitle(String title) {
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
        textView.setTextSize(16);
        textView.setText(title);
        textView.setPadding(20, 5, 20, 5);
        if (title != null && title.length() > 0) {
            addView(textView);
        }
    }

    /**
     * Adds a plain view colored as a divider, sized by the given shared params.
     */
    private void addDivider(LayoutParams layoutParams) {
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.dialog_divider));
        addView(view, layoutParams);
    }

    /**
     * a parameter used to set the divider placed between row views
     */
    public enum DividerParamsType {
        Fill,// full-width divider
        LeftMargin, // divider with left margin
        RightMargin, // no effect
        MarginHorizontal // no effect
    }
}
