/*
 * Provides a bottom input bar with a text field, send, emotion and clean buttons, above a content
 * container that subclasses can fill through createExtraView. initViews wires everything in order:
 * a length filter from getMaxInputLength, a watcher that enables send only for non-empty text, the
 * subclass's extra view, initial bar visibility from isShowKeyboardAtStart, and last an
 * EmotionMainFragment bound to the edit text and emotion button. Send hands the current text to
 * onSendText, which does nothing here, and clean hides the bar. showInputLayout and
 * hideInputLayout pair the bar's visibility with the fragment's keyboard once the fragment exists.
 */
package com.mibetec.welian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.LogUtil;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.imageselector.utils.ScreenUtils;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.fragment.emotionkeyboard.EmotionMainFragment;

public class BaseInputActivity extends TitleToolBarActivity implements View.OnClickListener {
    private FrameLayout emotionLayout;
    private FrameLayout rootLayout2;
    protected EmotionMainFragment emotionFragment;

    protected View inputContainer;
    EditText editText;
    TextView sendButton;
    ImageView emotionButton;
    View clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_input);
        initViews();
    }

    private void initViews() {
        emotionLayout = (FrameLayout) findViewById(R.id.emotion_layout);
        rootLayout2 = (FrameLayout) findViewById(R.id.content_container);
        inputContainer = findViewById(R.id.input_container);

        editText = (EditText) findViewById(R.id.edt_mainboard_inputbar_extra_text);
        sendButton = (TextView) findViewById(R.id.tv_mainboard_inputbar_extra_send);
        emotionButton = (ImageView) findViewById(R.id.iv_mainboard_inputbar_extra_emotion);
        clearButton = findViewById(R.id.iv_mainboard_inputbar_extra_clean);

        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The default limit is Integer.MAX_VALUE, so input is only capped when a subclass
        // overrides getMaxInputLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxInputLength())});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                sendButton.setEnabled(!TextUtils.isEmpty(editable));
            }
        });

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass of the window; the height it computes is not
                // used in this method.
                ScreenUtils.getSupportSoftInputHeight(parentActivity);
            }
        });

        View extraView = createExtraView();
        if (null != extraView) {
            rootLayout2.addView(extraView);
        }

        LogUtil.i("mInputLayout getShowKeybordAtStartFlag:" + isShowKeyboardAtStart());

        // emotionFragment is still null at this point because initEmotionFragment runs afterwards.
        // These calls therefore only set the bar's visibility, and the fragment receives the start
        // flag through its bundle instead.
        if (isShowKeyboardAtStart()) {
            showInputLayout();
        } else {
            hideInputLayout();
        }
        initEmotionFragment();
    }

    protected int getMaxInputLength() {
        return Integer.MAX_VALUE;
    }

    /**
     * Subclasses return a view to add to the content container; null adds nothing.
     */
    protected View createExtraView() {
        return null;
    }

    public void initEmotionFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", false);
        bundle.putBoolean("hide bar's editText and btn", true);
        bundle.putBoolean("EXTRA_SHOW_KEYBORD_FLAG", isShowKeyboardAtStart());
        emotionFragment = EmotionMainFragment.newInstance(bundle);
        // The tag is set before bindViews so the edit text already carries it when the fragment
        // binds to it.
        editText.setTag("edittext_tag");
        emotionFragment.bindViews(emotionLayout, editText, emotionButton);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in emotion_container and records the transaction on the back stack,
        // so a back press pops the fragment before leaving the activity.
        transaction.replace(R.id.emotion_container, emotionFragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mainboard_inputbar_extra_send:
                onSendText(editText.getText().toString());
                break;
            case R.id.iv_mainboard_inputbar_extra_clean:
                // The clean button hides the bar and keyboard; it does not clear the typed text.
                hideInputLayout();
                break;
        }
    }

    /**
     * Hook for subclasses; receives the full text when send is pressed.
     */
    protected void onSendText(String text) {

    }

    protected void showInputLayout() {
        // The bar is made visible before the keyboard is shown, and in hideInputLayout the
        // keyboard is hidden before the bar goes away.
        inputContainer.setVisibility(View.VISIBLE);
        if (null != emotionFragment) {
            emotionFragment.showKeyboard();
        }
    }

    protected void hideInputLayout() {
        if (null != emotionFragment) {
            emotionFragment.hideKeyboard();
        }
        inputContainer.setVisibility(View.GONE);
    }

    protected void setInputHint(String hint) {
        // Guards against calls made before initViews has found the edit text.
        if (null != editText) {
            editText.setHint(hint);
        }
    }

    protected void setInputText(String text) {
        if (null != editText) {
            editText.setText(text);
        }
    }
    /**
     * Always true here, so the bar starts visible and the fragment is told to show the keyboard
     * unless a subclass overrides this. initViews calls it twice, once for the log and once for
     * the choice.
     */
    public boolean isShowKeyboardAtStart() {
        LogUtil.i("mInputLayout getShowKeybordAtStartFlag:" );
        return true;
    }
}
