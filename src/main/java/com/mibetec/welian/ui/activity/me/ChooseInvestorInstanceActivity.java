/*
 * Takes one project name in a field built in code with no layout file, prefilled from the "name"
 * extra. Save wraps the trimmed text in a new GridItem, posts it to EventBus and closes the page.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.GridItem;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Adds an investment case (投资案例): the project's name typed goes back to the investor page as a
 * new case (AddInvestInstance), which sends it to the server.
 */
public class ChooseInvestorInstanceActivity extends TitleToolBarActivity implements View.OnClickListener {

    private EditText nameEdit;

    public static void jumpToCurrentPage(Context context, ArrayList<GridItem> instances, String name) {
        Intent intent = new Intent(context, ChooseInvestorInstanceActivity.class);
        intent.putExtra("instances", instances);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        nameEdit.setHint(R.string.invest_instance_hint);
        // A missing "name" extra leaves the field empty, showing the hint.
        nameEdit.setText(getIntent().getStringExtra("name"));
        layout.addView(nameEdit);
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
        setTitle(R.string.invest_instance_title);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        // Blank or all-space text does nothing, and the page stays open so the user can type
        // again.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Only the name is set on the new item; its other fields keep the defaults GridItem gives
        // them.
        GridItem item = new GridItem();
        item.name = name;
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.AddInvestInstance, item));
        // The page closes only after a post, so each save that goes through sends exactly one
        // event.
        finish();
    }
}
