/*
 * List adapter for industries that shows each industry's name. When mode is 3, it also shows a
 * check box that mirrors the entity's checked flag. Every row gets an ItemClickListener, which
 * notifies the public listener and, in mode 3, flips that entity's flag and refreshes the list.
 * That listener reads this adapter's listener, mode and items fields directly, so they are
 * package-visible.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.view.IndustryView;

import java.util.ArrayList;

public class IndustrySecondAdapter extends BaseAdapter {

    public IndustryView.OnItemClickListener listener;
    /**
     * Only the value 3 is tested: it turns on the check boxes and click toggling. Any other value
     * gives plain rows.
     */
    int mode;
    /**
     * Edited in place by ItemClickListener. It may be null, which getCount treats as an empty
     * list.
     */
    ArrayList<IndustryEntity> items;
    private Context context;

    static {
        fixHelper.fixfunchotfix(new int[]{3580, 3581, 3582, 3583});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public IndustrySecondAdapter(Context context, ArrayList<IndustryEntity> list, int i) {
        items = list;
        mode = i;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws if items is null or i is outside the list.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the industry, when the
        // list changes.
        return i;
    }

    /**
     * The name of the industry; the check box shows in mode 3 only, with the row's checked flag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // A recycled row reuses the holder stored in its tag, which avoids repeating the
        // findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_industry_second, viewGroup, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        IndustryEntity item = items.get(i);
        holder.title.setText(item.name);
        if (mode == 3) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(item.checked);
        } else {
            // GONE rather than INVISIBLE, so the box takes no space in the row.
            holder.check.setVisibility(View.GONE);
        }
        // A new listener is set on every bind because a recycled row must report its current
        // position, not the one it was first built for.
        view.setOnClickListener(new ItemClickListener(this, i));
        return view;
    }

    public class ItemHolder {
        CheckBox check;
        TextView title;

        public ItemHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            check = (CheckBox) view.findViewById(R.id.check);
        }
    }
}
