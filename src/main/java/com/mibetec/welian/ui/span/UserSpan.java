/*
 * Span placed over a user name in a TextView. It holds the user, the listener and an optional
 * colour resource, and reads them in updateDrawState and onClick. Both constructors end in the
 * four-argument one, with the short form passing colour 0.
 */
package com.mibetec.welian.ui.span;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * Clickable user name: drawn in a link colour without underline; a tap hands the user to the
 * listener.
 */
public class UserSpan extends ClickableSpan {

    private Context context;
    private UserSpan.OnNameClickListener listener;
    private UserEntity user;
    /**
     * 0 means no colour was given, and updateDrawState then uses private_link_color.
     */
    private int colorRes;

    public UserSpan(Context context, UserSpan.OnNameClickListener listener, UserEntity user) {
        this(context, listener, user, 0);
    }

    /**
     * A colour id of 0 falls back to the default link colour.
     */
    public UserSpan(Context context, UserSpan.OnNameClickListener listener, UserEntity user, int colorRes) {
        this.context = context;
        this.listener = listener;
        this.user = user;
        this.colorRes = colorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A nonzero colorRes is passed to getColor as it stands, so it must be a colour resource
        // id.
        ds.setColor(context.getResources().getColor(colorRes == 0 ? R.color.private_link_color : colorRes));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Clears the selection the click leaves behind so the name is not shown highlighted.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) ((TextView) widget).getText());
        }
        // With no listener, a tap only clears the selection.
        if (listener != null) {
            listener.onNameClick(user);
        }
    }

    public interface OnNameClickListener {
        void onNameClick(UserEntity user);
    }
}
