/*
 * Single-field text editor screen that is set up entirely from intent extras: starting text,
 * title, maximum length, input type, editability and line mode. initData reads the extras and
 * shapes the ClearEditText, and setupTitle builds the title bar from the resulting save label. The
 * screen closes at once if the text extra is absent.
 */
package com.mibetec.welian.activity.me;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.EditInputType;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.ui.view.ClearEditText;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class ReviseActivity extends BaseActivity {

    /**
     * Extra keys callers must use; TEXT_CONTENT must be present or the screen closes.
     */
    public static final String EXTRA_SINGLELINE = "EXTRA_SINGLELINE";
    public static final String EXTRA_EDITABLE = "EXTRA_EDITABLE";
    public static final String TEXT_CONTENT = "textContent";
    public static final String MAX_LENGTH = "maxLength";
    public static final String TITLE = "title";
    public static final String INPUT_TYPE = "inputType";
    private TopTitleView titleView;
    private String textContent;

    ClearEditText editText;
    TextView counterText;
    /**
     * Title right-button label. initData sets it, and setupTitle reads it, so initData must run
     * first.
     */
    private String saveButtonText = "";
    private boolean editable = true;
    private boolean singleLine = true;
    int maxLength;
    private EditInputType inputType;
    private String title;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_revise);
    }

    @Override
    protected void initViews() {
        editText = (ClearEditText) findViewById(R.id.mClearEdit);
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
        counterText = (TextView)findViewById(R.id.mCounterText);
    }

    @Override
    protected void initData() {
        // Closes the screen when there are no extras or no TEXT_CONTENT key, so callers must pass
        // the key even for empty text.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey(TEXT_CONTENT)) {
            finish();
            return;
        }

        maxLength = getIntent().getExtras().getInt(MAX_LENGTH);
        title = getIntent().getExtras().getString(TITLE);
        textContent = getIntent().getExtras().getString(TEXT_CONTENT);
        inputType = (EditInputType) getIntent().getExtras().getSerializable(INPUT_TYPE);
        editable = getIntent().getExtras().getBoolean(EXTRA_EDITABLE, true);
        singleLine = getIntent().getExtras().getBoolean(EXTRA_SINGLELINE, true);
        // getInt returns 0 when MAX_LENGTH is absent, so no extra and Integer.MAX_VALUE both mean
        // unlimited, with the counter hidden. For example, maxLength 30 shows "30", adds the
        // counter listener and asks for a three-line box.
        if(maxLength == 0 || Integer.MAX_VALUE == maxLength){
            counterText.setVisibility(View.GONE);
        } else {
            counterText.setText((maxLength)+"");
            counterText.setVisibility(View.VISIBLE);
            editText.setListener(new CounterInputListener(this));
            if(20 <= maxLength){
                editText.setMinLines(3);
                editText.setSingleLine(false);
            }
            editText.setMaxLength(maxLength);
            editText.setMaxLength(maxLength);
        }
        // inputType must not be null for this switch. Telephone switches to a number-only
        // keyboard; other values keep the default.
        switch (inputType) {
            case Telephone:
                editText.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            default:
                break;
        }
        // This line-mode call runs after the counter block, so its value wins over the multi-line
        // setting chosen there.
        editText.setSingleLine(singleLine);
        if (!TextUtils.isEmpty(textContent))
            editText.editText.setText(textContent);
        // Read-only mode disables editing and blanks the save label; editable mode focuses the
        // field and opens the soft keyboard.
        if (!editable) {
            editText.editText.setEnabled(false);
            saveButtonText = "";
        } else {
            saveButtonText = getString(R.string.save);
            editText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void setupTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("", title, saveButtonText, true, true, false);
        titleView.bind(descriptor, new MembersListTitleListener(this));
        titleView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }

}
