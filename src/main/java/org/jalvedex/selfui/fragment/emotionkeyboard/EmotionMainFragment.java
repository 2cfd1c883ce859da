/*
 * Switches an input bar between the soft keyboard and an emoji panel; the fragment's own view is
 * the EmoView that reports taps. bindViews must run before taps have any effect. It supplies the
 * EditText that onEmojiTap writes into and the FrameLayout that every show or hide method toggles.
 * The panel and the soft keyboard are kept exclusive: each path that shows one hides the other.
 */
package org.jalvedex.selfui.fragment.emotionkeyboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mibetec.welian.ui.view.EmoView;

/**
 * Emoji keyboard of an input bar: the emoji button switches between the soft keyboard and the
 * emoji panel; a tapped emoji goes into the bound input at the cursor, the delete key removes the
 * character before it.
 */
public class EmotionMainFragment extends Fragment implements EmoView.EmojiTapListener {
    private FrameLayout emotionLayout;
    private EditText editText;
    private ImageView emotionButton;

    public static EmotionMainFragment newInstance(Bundle bundle) {
        EmotionMainFragment fragment = new EmotionMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The panel, the input it types into and the button that opens the panel.
     */
    public void bindViews(FrameLayout emotionLayout, EditText editText, ImageView emotionButton) {
        this.emotionLayout = emotionLayout;
        this.editText = editText;
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the panel open, the button goes back to typing. With it closed, the
                // keyboard is hidden first and then the panel shown, so the two never cover the
                // input together.
                if (EmotionMainFragment.this.emotionLayout.getVisibility() == View.VISIBLE) {
                    showKeyboard();
                } else {
                    hideSoftInput();
                    EmotionMainFragment.this.emotionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Tapping the input closes the panel. Returning false lets the EditText still
                // handle the touch, so it focuses and places the cursor.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    EmotionMainFragment.this.emotionLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmoView emoView = new EmoView(getActivity());
        emoView.setOnEmoTapListener(this);
        return emoView;
    }

    @Override
    public void onEmojiTap(int emoid, String emotext) {
        // Taps that arrive before bindViews are ignored.
        if (editText == null) {
            return;
        }
        // An empty text is a delete. Sending both key down and key up makes the editor erase as a
        // hardware delete key would.
        if (TextUtils.isEmpty(emotext)) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable text = editText.getText();
        // Selection ends may come in either order and are -1 when there is no selection, hence the
        // min, the max and the clamp to 0. For example, a backward selection from 7 to 3 is
        // replaced over 3 to 7.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, emotext);
    }

    public void showKeyboard() {
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
        if (editText != null) {
            // Focus comes first, since showSoftInput acts only on a view that has focus.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    /**
     * Back closes an open emotion panel first: true when it did.
     */
    public boolean handleBackPressed() {
        // Returns true only when it closed the panel, so the caller knows whether back was used
        // up.
        if (emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE) {
            emotionLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void hideKeyboard() {
        hideSoftInput();
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
    }

    private void hideSoftInput() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
