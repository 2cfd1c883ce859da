/*
 * A ClickableSpan tied to one UserInfo. It draws itself like a link, and on a tap it clears the
 * text's selection and then hands that user to the listener.
 */
package com.mibetec.utility;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.R;

/**
 * A user's name in a text: drawn in the link colour without underline, a tap hands the user to the
 * listener.
 */
public class UserClickSpan extends ClickableSpan {

    /**
     * The callback receives the span's own user, so one listener can serve many spans in the same
     * text.
     */
    public interface UserClickListener {
        void onUserClick(UserInfo user);
    }

    private final Context context;
    private final UserClickListener listener;
    private final UserInfo user;

    public UserClickSpan(Context context, UserClickListener listener, UserInfo user) {
        this.context = context;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Read from resources on every redraw; it is the same colour NoLineClickSpanToAdd uses.
        ds.setColor(context.getResources().getColor(R.color.color_75bfde));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Drops any selection a tap on the link leaves in the TextView's text, so the name does
        // not stay highlighted; text that is not Spannable is left alone.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) ((TextView) widget).getText());
        }
        if (listener != null) {
            listener.onUserClick(user);
        }
    }
}
