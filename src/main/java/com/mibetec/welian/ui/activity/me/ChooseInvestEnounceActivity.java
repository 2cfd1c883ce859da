/*
 * A one-field editor for the investor declaration, built in code. The current text arrives as
 * "content", and save posts the trimmed text in a ReviseInvestorEnounce event and closes. Started
 * without a request code, it returns the value only through the event bus.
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

import com.mibetec.welian.R;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Edits the investor's declaration (投资宣言): the text saved goes back to the investor page
 * (ReviseInvestorEnounce), which sends it to the server.
 */
public class ChooseInvestEnounceActivity extends TitleToolBarActivity implements View.OnClickListener {

    private EditText enounceEdit;

    public static void jumpToCurrentPage(Context context, String enounce) {
        Intent intent = new Intent(context, ChooseInvestEnounceActivity.class);
        intent.putExtra("content", enounce);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        enounceEdit = new EditText(this);
        // Multi-line text, so line breaks typed inside are kept; trim removes whitespace only at
        // the two ends.
        enounceEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        enounceEdit.setText(getIntent().getStringExtra("content"));
        layout.addView(enounceEdit);
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
        setTitle(R.string.invest_enounce_title);
    }

    @Override
    public void onClick(View v) {
        // Only the save button has this listener; an empty field is posted as an empty string.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorEnounce, enounceEdit.getText().toString().trim()));
        finish();
    }
}
