/*
 * Works directly on EditChooseTransparentView's package-visible fields: it flips passwordVisible,
 * then sets the input type and the icon to match.
 */
package com.mibetec.view;

import android.text.InputType;
import android.view.View;

/**
 * The eye icon of a password field: each tap shows or hides the password and swaps the icon,
 * keeping the cursor at the end.
 */
class DynamicItemListener implements View.OnClickListener {

    private final EditChooseTransparentView view;

    DynamicItemListener(EditChooseTransparentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state.
        view.passwordVisible = !view.passwordVisible;
        if (view.passwordVisible) {
            view.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            view.clearImage.setImageResource(view.shownIconRes);
        } else {
            view.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            view.clearImage.setImageResource(view.hiddenIconRes);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        view.editText.setSelection(view.editText.getText().length());
    }
}
