/*
 * Shows a centred list, built from a caller's BaseAdapter, under a main title and an optional
 * subtitle, with two buttons below it. The constructor binds the views and attaches the adapter.
 * Titles, button texts and button listeners are set afterwards through the public setters, which
 * write straight to the bound views.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.welian.R;

public class CenterListDialog extends Dialog {
    private Context context;

    private ListView mListView;
    private TextView mTitleMain;
    private TextView mTitleSub;
    private Button mLeftBtn;
    private Button mRightBtn;

    private BaseAdapter mAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public CenterListDialog(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.FileDesDialogNoBackground);
        this.context = context;
        this.mAdapter = adapter;
        this.onItemClickListener = onItemClickListener;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER; //设置显示在屏幕的中间
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_center_list_two_btn);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        initData();

        // The caller's listener is attached directly, so picking a row does not close the dialog
        // unless that listener does so.
        mListView.setOnItemClickListener(onItemClickListener);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.mListView);

        mTitleMain = (TextView) findViewById(R.id.mTitleMain);
        mTitleSub = (TextView) findViewById(R.id.mTitleSub);
        mLeftBtn = (Button) findViewById(R.id.mLeftBtn);
        mRightBtn = (Button) findViewById(R.id.mRightBtn);
    }

    private void initData(){
        mListView.setAdapter(mAdapter);
    }

    public void setLeftBtnText(String text){
        mLeftBtn.setText(text);
    }

    /**
     * The dialog adds no handler of its own. These buttons do nothing until a listener is set, and
     * the caller decides whether to dismiss.
     */
    public void setLeftBtnClickListener(View.OnClickListener listener){
        mLeftBtn.setOnClickListener(listener);
    }

    public void setRightBtnText(String text){
        mRightBtn.setText(text);
    }

    public void setRightBtnClickListener(View.OnClickListener listener){
        mRightBtn.setOnClickListener(listener);
    }

    public void setmTitleMain(String text){
        mTitleMain.setText(text);
    }

    /**
     * An empty or null text hides the subtitle with GONE so the list moves up; any other text
     * shows it again.
     */
    public void setmTitleSub(String text){
        if(TextUtils.isEmpty(text)){
            mTitleSub.setVisibility(View.GONE);
        }else {
            mTitleSub.setText(text);
            mTitleSub.setVisibility(View.VISIBLE);
        }

    }

}
