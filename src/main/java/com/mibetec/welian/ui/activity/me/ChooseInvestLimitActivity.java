/*
 * Edits a pair of numbers in two digit fields and a save button, built in code with no layout file
 * and filled from the intent. Save turns both texts into ints, posts them to EventBus and closes
 * the page.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.util.NumberUtil;
import com.mibetec.welian.R;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Edits the investor's amount range (投资额度, in 10 000 yuan): the range saved goes back to the
 * investor page as {min, max} (ReviseInvestorLimit), which sends it to the server.
 */
public class ChooseInvestLimitActivity extends TitleToolBarActivity implements View.OnClickListener {

    private EditText minEdit;
    private EditText maxEdit;

    /** The maximum comes before the minimum. */
    public static void jumpToCurrentPage(Context context, String limitMax, String limitMin) {
        Intent intent = new Intent(context, ChooseInvestLimitActivity.class);
        intent.putExtra("limitMax", limitMax);
        intent.putExtra("limitMin", limitMin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The min field goes above the max field. The extras are read by key, so the order of the
        // starter's arguments does not matter here.
        minEdit = numberEdit(layout, R.string.invest_limit_min, getIntent().getStringExtra("limitMin"));
        maxEdit = numberEdit(layout, R.string.invest_limit_max, getIntent().getStringExtra("limitMax"));
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
        setTitle(R.string.invest_limit_title);
    }

    /**
     * Builds one digits-only field with the given hint and text and appends it to the layout, so
     * the order of calls sets the order on screen.
     */
    private EditText numberEdit(LinearLayout layout, int hint, String value) {
        EditText edit = new EditText(this);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(hint);
        edit.setText(value);
        layout.addView(edit);
        return edit;
    }

    @Override
    public void onClick(View v) {
        // Index 0 comes from the min field and index 1 from the max field, each trimmed before
        // conversion. The values are posted as typed, so 50 and 10 give {50, 10}.
        int[] limit = {NumberUtil.convertString2Int(minEdit.getText().toString().trim()),
                NumberUtil.convertString2Int(maxEdit.getText().toString().trim())};
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorLimit, limit));
        // The page closes right after posting and leaves the subscriber to act on the range.
        finish();
    }
}
