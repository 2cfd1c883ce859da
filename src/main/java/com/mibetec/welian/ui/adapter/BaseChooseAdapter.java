/*
 * Base for lists whose rows show one line of text; subclasses only supply getItemText. getView
 * inflates a new row or reuses an offered one, caching its TextView in a Holder kept as the view's
 * tag.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseListAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

public abstract class BaseChooseAdapter<T> extends BaseListAdapter<T> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when none is offered for reuse; the Holder tag spares
        // findViewById on later binds.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_choose, parent, false);
            holder.labelText = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder != null) {
            // Null or empty text clears the label, so a reused row keeps none of its old text.
            if (TextUtils.isEmpty(getItemText(position))) {
                holder.labelText.setText("");
            } else {
                // Only CR LF pairs are removed, so "A\r\nB" shows as "AB" while a lone newline
                // stays. getItemText is called twice here and must return the same string both
                // times.
                holder.labelText.setText(getItemText(position).replaceAll("\r\n", ""));
            }
        }
        return convertView;
    }

    public BaseChooseAdapter(CommonBaseActivity context) {
        super(context);
    }

    protected abstract String getItemText(int position);

    class Holder {
        private TextView labelText;

        Holder() {
            // never true; only keeps a reference to the class
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
