/*
 * One label-and-input row built in code for a TicketFieldItem. setField stores the item, render
 * copies its title and value into the two views, and getValue reads back whatever is typed now.
 * The typed text is not written back into the item, so callers read it with getValue.
 */
package com.mibetec.welian.ui.view.active;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.pelroren.entity.TicketFieldItem;

/**
 * One row of the sign-up form: the field's title and an input for its value. The input keeps the
 * id the order screen looks it up by (collection_field_value).
 */
public class ActiveCollectionView extends LinearLayout {
    private TicketFieldItem field;
    private TextView titleView;
    private EditText valueView;

    public ActiveCollectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp converted to pixels, truncated; at density 3 this gives 36px at the sides and 18px
        // at the top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        valueView = new EditText(context);
        valueView.setId(R.id.collection_field_value);
        addView(titleView);
        addView(valueView);
    }

    public void setField(TicketFieldItem field) {
        this.field = field;
    }

    public TicketFieldItem getField() {
        return field;
    }

    public void render() {
        // With no field set, the views keep whatever text they already had.
        if (field == null) {
            return;
        }
        titleView.setText(field.title);
        valueView.setText(field.value);
        valueView.setHint(field.title);
        // A paid order's form is only shown, not edited.
        valueView.setEnabled(!field.isPay);
    }

    public String getValue() {
        // The current text of the input; before render it is empty.
        return valueView.getText().toString();
    }
}
