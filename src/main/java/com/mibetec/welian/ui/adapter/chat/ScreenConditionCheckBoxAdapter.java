/*
 * Shows a single-choice list of filter options. A row is highlighted when its value equals the
 * shared filter's value, and tapping a row writes that value into the filter and redraws every
 * row, which moves the highlight. The caller owns the filter object and passes it in through
 * setFilter; the adapter changes it in place, so the caller reads the choice from the filter with
 * no callback.
 */
package com.mibetec.welian.ui.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.model.ScreenConditionFilter;
import com.mibetec.welian.datasource.net.bean.resp.FilterOption;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ScreenConditionCheckBoxAdapter extends BaseRecyclerAdapter<FilterOption, ScreenConditionCheckBoxAdapter.CheckBoxViewHolder> {

    /**
     * Until setFilter is called, binding treats the filter as having no selection, but a tap needs
     * it to be set, because the click handler writes to it without a null check.
     */
    private ScreenConditionFilter filter;

    public void setFilter(ScreenConditionFilter filter) {
        this.filter = filter;
    }

    @Override
    public void bindItem(CheckBoxViewHolder holder, int position) {
        bindCheckBox(holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCheckBoxViewHolder(parent,viewType);
    }

    public ScreenConditionCheckBoxAdapter(CommonBaseActivity activity){
        super(activity);
    }

    public void bindCheckBox(CheckBoxViewHolder vhf, int position){
        final FilterOption item = data.get(position);

        // Binding is skipped for a null holder.
        if (vhf != null) {
            vhf.label.setText(item.name);
            // The comparison runs on filter.value, so a null filter value highlights nothing, even
            // for an option whose value is null.
            if (this.filter != null && this.filter.value != null && this.filter.value.equals(item.value)) {
                vhf.label.setTextColor(getColor(R.color.theme_color));
                vhf.label.setBackgroundResource(R.drawable.screen_condition_check_selected_bg);
            } else {
                vhf.label.setTextColor(getColor(R.color.text_color_dark));
                vhf.label.setBackgroundResource(R.drawable.screen_condition_check_normal_bg);
            }
            vhf.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap sets value and replaces values with a new one-element list, so
                    // earlier choices are dropped and only one option stays selected.
                    filter.value = item.value;
                    // the inbox request sends the chosen values (ProjectInboxMainPresenter.setSelectedCondition)
                    filter.values = new java.util.ArrayList<String>(java.util.Collections.singletonList(item.value));

                    // The previously selected position is not tracked, so every row is rebound to
                    // clear the old highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public CheckBoxViewHolder createCheckBoxViewHolder(ViewGroup parent, int viewType) {
        return new CheckBoxViewHolder(inflater.inflate(R.layout.item_screen_condition_check,parent,false));
    }

    public static class CheckBoxViewHolder extends BaseViewHolder {
        public TextView label;

        /**
         * Looks up the label once per holder; the whole row is that single label.
         */
        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_label);
        }


    }
}
