/*
 * Drop-down list of CityEntity areas with a header row standing for a default area. The
 * constructor stores the listener, then showList adds the header, binds the inherited items list
 * to an adapter and plays a slide-in animation. setCities fills that same list, setHeaderArea
 * fills the header's area, and selectedArea decides which row is highlighted by matching cityId.
 * Tapping the header or a row reports an area to the listener and dismisses the popup.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.CityEntity;

import java.util.ArrayList;

import org.jalvedex.R;

public class AreaListViewPopupWindow extends BaseListPopupWindow<CityEntity> {


    private OnAreaSelectedListener listener;
    private TextView headerText;

    /**
     * Placeholder with cityId -1 until setHeaderArea fills it in. setHeaderArea changes this
     * object's fields rather than replacing the object.
     */
    private CityEntity defaultArea = new CityEntity(-1, "");
    private CityEntity selectedArea = new CityEntity();
    private final Resources resources;

    public AreaListViewPopupWindow(Context context, OnAreaSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.resources = context.getResources();
        // Called from the constructor, so listView must already exist once the superclass
        // constructor returns.
        showList();
    }


    public void showList() {

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        addHeader();

        // The adapter wraps the inherited items list itself, which is why setCities can refill
        // that list and just notify.
        this.adapter = new BaseListPopupWindow.ItemAdapter(items);
        listView.setAdapter(adapter);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.window_top_in);
        listView.setAnimation(animation);
        listView.startAnimation(animation);
    }

    private void addHeader() {
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.header_area_list, null);
        this.headerText = (TextView) headerView.findViewById(R.id.txt_area);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a header tap does nothing and does not even dismiss the
                // popup.
                if (listener != null) {
                    listener.onAreaSelected(defaultArea);

                    // A negative cityId means no header area was set, so the selection becomes a
                    // blank CityEntity instead of the placeholder. Otherwise selectedArea becomes
                    // the very same object as defaultArea.
                    if (defaultArea.cityId < 0) {
                        selectedArea = new CityEntity();
                    } else {
                        selectedArea = defaultArea;
                    }
                    adapter.notifyDataSetChanged();
                    AreaListViewPopupWindow.this.dismiss();
                }
            }
        });

        listView.addHeaderView(headerView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CityEntity area = items.get(position);

        AreaViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list, null);
            holder = new AreaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        holder.nameText.setText(area.name);

        // Rows are matched by cityId, not by object identity, so a different instance for the same
        // city still highlights.
        if (this.selectedArea != null && area.cityId == this.selectedArea.cityId) {
            holder.nameText.setTextColor(resources.getColor(R.color.theme_color));
        } else {
            holder.nameText.setTextColor(resources.getColor(R.color.text_color_black));
        }

        // The click listener is rebound on every call so that a recycled row reports its current
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup dismisses before the selection changes and the listener is told, and
                // it dismisses even when there is no listener.
                dismiss();
                selectedArea = items.get(position);
                adapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onAreaSelected(selectedArea);
                }
            }
        });
        return convertView;
    }


    /**
     * A null argument is ignored, and an empty list clears every row.
     */
    public void setCities(ArrayList<CityEntity> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.adapter.notifyDataSetChanged();
        }
    }

    class AreaViewHolder {
        TextView nameText;
        ImageView checkIcon;
        RelativeLayout container;

        public AreaViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.txt_menu_item_text);
            checkIcon = (ImageView) view.findViewById(R.id.iv_menu_item_check);
            container = (RelativeLayout) view.findViewById(R.id.rl_parent);
        }
    }

    /**
     * A null argument is ignored, so the highlight cannot be cleared through this method.
     */
    public void setSelectedArea(CityEntity selectedArea) {
        if (selectedArea != null) {
            this.selectedArea = selectedArea;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * An area is accepted only with a positive cityId and a non-empty name. Every 市 character is
     * removed from the header text. If selectedArea is currently the defaultArea object, it
     * changes along with it.
     */
    public void setHeaderArea(CityEntity area) {
        if (area != null && area.cityId > 0 && !TextUtils.isEmpty(area.name)) {
            this.defaultArea.cityId = area.cityId;
            this.defaultArea.name = area.name;
            this.headerText.setText(area.name.replace("市", ""));
            this.headerText.setVisibility(View.VISIBLE);
        }
    }

    public interface OnAreaSelectedListener {
        public void onAreaSelected(CityEntity area);
    }
}
