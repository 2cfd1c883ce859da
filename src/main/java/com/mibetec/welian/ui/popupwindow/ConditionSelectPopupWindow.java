/*
 * Drop-down filter list of (id, label) pairs. The constructor only plays the slide-in animation;
 * setItems must be called to install the list and a new adapter. getView highlights the pair whose
 * id equals selectedItem's. A tap dismisses the popup, records that pair and passes it to the
 * PairSelectListener.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.ui.view.ConditionSelectView;

import java.util.ArrayList;

import org.jalvedex.R;

public class ConditionSelectPopupWindow  extends BaseListPopupWindow<Pair<Integer, String>> {

    private ConditionSelectView.PairSelectListener listener;
    /**
     * Starts at id -1, so a row with id -1 is highlighted until the user picks another.
     */
    public Pair<Integer, String> selectedItem = new Pair<>(-1, "不限");
    public CheckBox checkBox;

    public ConditionSelectPopupWindow(Context context) {
        super(context);
        showAnimation();
    }

    public void setOnSelectListener(ConditionSelectView.PairSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Pair<Integer, String> item = items.get(position);


        ConditionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_condition_select, null);
            holder = new ConditionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConditionViewHolder) convertView.getTag();
        }
        holder.label.setText(item.second);
        // Integer ids are compared with equals, so values outside the boxed-integer cache still
        // match.
        if (selectedItem != null && selectedItem.first.equals(item.first)) {
            holder.label.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The selection is read from items at tap time, using the position this row was
                // last bound to.
                selectedItem = items.get(position);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(selectedItem);
                }
            }
        });

        return convertView;
    }

    public void showAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.window_top_in);
        listView.setAnimation(animation);
        listView.startAnimation(animation);
    }

    /**
     * The caller's list is stored by reference and a fresh adapter is built each time, replacing
     * the previous adapter.
     */
    public void setItems(ArrayList<Pair<Integer, String>> items) {
        this.items = items;
        this.adapter = new BaseListPopupWindow.ItemAdapter(this.items);
        this.listView.setAdapter(adapter);
    }

    class ConditionViewHolder {
        TextView label;
        RelativeLayout container;

        public ConditionViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.txt_menu_item_text);
            container = (RelativeLayout) view.findViewById(R.id.rl_parent);
        }
    }
}
