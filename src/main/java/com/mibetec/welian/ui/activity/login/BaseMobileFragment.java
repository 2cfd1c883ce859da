/*
 * Gives phone-number pages three shared view bindings: a clear button that follows an input's
 * text, a switch between hidden and shown password, and an area-code view that opens the country
 * list. Each binding only sets listeners on views the subclass passes in. getPagerType() ties a
 * page to the country-list answers meant for it.
 */
package com.mibetec.welian.ui.activity.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Base of the phone-number pages (login, code pages): the clear buttons of the inputs, the
 * show-password switch and the area-code row that opens the country list.
 */
public abstract class BaseMobileFragment extends BasePager {

    /**
     * Sent to the country list and back in CodeChangeEvent.type, so a page only takes the codes
     * it asked for.
     */
    protected abstract int getPagerType();

    /**
     * The view shows while the input holds text; tapping it empties the input.
     */
    protected void bindInputWatchers(final EditText input, final View clearView) {
        // The visibility is set once here because afterTextChanged only fires on later edits, such
        // as after a number filled in before binding. INVISIBLE keeps the button's space, so the
        // row doesn't shift.
        clearView.setVisibility(TextUtils.isEmpty(input.getText()) ? View.INVISIBLE : View.VISIBLE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the clear view again.
                input.setText("");
                input.requestFocus();
            }
        });
    }

    /**
     * Tapping the button shows the password in clear text, tapping again hides it; the button is
     * selected while the text shows.
     */
    protected void bindClearButton(final EditText passwordInput, final ImageView toggleButton) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the only record of whether the password shows; it starts
                // unselected, so the first tap shows the text.
                boolean show = !toggleButton.isSelected();
                toggleButton.setSelected(show);
                passwordInput.setInputType(show
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
    }

    /**
     * The area-code view opens the country list for this page's type.
     */
    protected void bindClickListener(View areaCodeView) {
        areaCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCountryActivity.jumpToCurrentPage(getContext(), getPagerType());
            }
        });
    }
}
