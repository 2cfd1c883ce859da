/*
 * A one-field editor for an email, built in code. The current value arrives as "content", and save
 * posts the trimmed text in a ReviseEmail event and closes. It is started without a request code,
 * so the event bus is the only way the value goes back.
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
 * Edits the investor's email: the text saved goes back to the investor page (ReviseEmail), which
 * sends it to the server.
 */
public class ChooseEmailActivity extends TitleToolBarActivity implements View.OnClickListener {

    private EditText emailEdit;

    public static void jumpToCurrentPage(Context context, String email) {
        Intent intent = new Intent(context, ChooseEmailActivity.class);
        intent.putExtra("content", email);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailEdit = new EditText(this);
        // The email input type only picks the keyboard; nothing checks the address, and an empty
        // field is posted as an empty string.
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEdit.setText(getIntent().getStringExtra("content"));
        layout.addView(emailEdit);
        Button save = new Button(this);
        save.setText(R.string.invest_save);
        save.setOnClickListener(this);
        layout.addView(save);
        setContentView(layout);
        setTitle(R.string.invest_email_title);
    }

    @Override
    public void onClick(View v) {
        // The save button is the only view with this listener, so any click here means save.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseEmail, emailEdit.getText().toString().trim()));
        finish();
    }
}
