/*
 * Lists a string array resource in a plain ListView that is the dialog's whole content. A tap on
 * the first row hands the given text to the listener. Every tap closes the dialog first, and rows
 * other than the first do nothing more.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mibetec.welian.R;

/**
 * A long-press menu over a text: the entries of a string array; its first entry ("copy") hands
 * the text to the listener. A tap on any entry closes it.
 */
public class MenuDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface CopyListener {
        void onLinkClick(String content);
    }

    private final CopyListener listener;
    private final String content;

    /**
     * content is stored as given and passed unchanged to the listener.
     */
    public MenuDialog(Context context, CopyListener listener, int menuArrayRes, String content) {
        super(context, R.style.FileDesDialog);
        this.listener = listener;
        this.content = content;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(menuArrayRes)));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // Only row 0 reaches the listener, and a null listener is skipped.
        if (position == 0 && listener != null) {
            listener.onLinkClick(content);
        }
    }
}
