/*
 * Base page for a filter screen's condition list. It inflates a RecyclerView with reset and
 * confirm buttons, reads the conditions from the argument "screenCondition" and shows them through
 * a ScreenConditionInMessageAdapter. Subclasses decide what reset and confirm do and may add an
 * item decoration. createContentView calls initViews before initData because initData uses the
 * recyclerView and the buttons that initViews looks up.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.ui.adapter.chat.ScreenConditionInMessageAdapter;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.BasePager;

public abstract class ScreenConditionBaseFragment extends BasePager implements View.OnClickListener{

    protected RecyclerView recyclerView;
    protected TextView resetButton;
    protected TextView confirmButton;

    protected ScreenConditionInMessageAdapter adapter;
    /**
     * Shown by the adapter as the same list, so subclasses can edit entries in place and then call
     * notifyItemChanged.
     */
    protected ArrayList<ScreenCondition> conditions;

    public void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.screen_condition_list);
        resetButton = (TextView) view.findViewById(R.id.resetButton);
        confirmButton = (TextView) view.findViewById(R.id.confirmButton);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void initData(Bundle saveInstanceSTate) {
        // If the argument is missing or null, neither the adapter nor the layout manager is set,
        // and conditions and adapter both stay null.
        if (getArguments().containsKey("screenCondition") && getArguments().getSerializable("screenCondition") != null){
            conditions = (ArrayList<ScreenCondition>) getArguments().getSerializable("screenCondition");

            adapter = new ScreenConditionInMessageAdapter(baseActivity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // createItemDecoration is called twice. The first result is only tested for null and
            // the second is the one added, so an override should return a new, equal decoration on
            // each call.
            if (createItemDecoration() != null){
                recyclerView.addItemDecoration(createItemDecoration());
            }
            recyclerView.setAdapter(adapter);
            adapter.setData(conditions);

        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceSTate) {
        View rootView = inflater.inflate(R.layout.activity_screen_condition_list, container, false);
        initViews(rootView);
        initData(saveInstanceSTate);
        return rootView;
    }

    public RecyclerView.ItemDecoration createItemDecoration(){
        return null;
    }

    public abstract void onReset(ArrayList<ScreenCondition> conditions);

    public abstract void onConfirm(ArrayList<ScreenCondition> conditions);


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resetButton:
                // Reset is skipped when there is no list. Confirm is still passed a possibly null
                // list, so onConfirm must accept null.
                if (conditions != null){
                    onReset(conditions);
                }
                break;
            case R.id.confirmButton:
                onConfirm(conditions);
                break;
        }
    }
}
