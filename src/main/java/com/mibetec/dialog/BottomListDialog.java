/*
 * Shows a caller-supplied BaseAdapter in a ListView inside a full-width sheet anchored to the
 * bottom of the screen. The constructor binds the views and attaches the adapter. It then wraps
 * the caller's item listener so that every pick closes the sheet before the caller is told about
 * it.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibetec.welian.R;

public class BottomListDialog extends Dialog {
    private Context context;

    private RelativeLayout mListLayout;
    private ListView mListView;

    private BaseAdapter mAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;

    public BottomListDialog(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.mAdapter = adapter;
        this.onItemClickListener = onItemClickListener;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM; //设置显示在屏幕的底部
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_bottom_list);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        initData();

        // The wrapper dismisses first and forwards the original parent, view, position and id
        // unchanged. A null caller listener still lets a pick close the sheet.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BottomListDialog.this.dismiss();
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(parent,view,position,id);
                }
            }
        });
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.mListView);
        mListLayout = (RelativeLayout) findViewById(R.id.mListLayout);
        // Returning true consumes each touch that reaches the surrounding layout and closes the
        // sheet on the first such event.
        mListLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BottomListDialog.this.dismiss();
                return true;
            }
        });
    }

    private void initData(){
        // The adapter is set once here; the dialog offers no way to swap it later.
        mListView.setAdapter(mAdapter);
    }
}
