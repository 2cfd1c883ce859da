/*
 * Adapts the yes/no edit dialog's single click callback to a listener with separate yes and no
 * methods. The yes method receives the text typed into the edit line.
 */
package com.mibetec.dialog;

import android.content.Context;

import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoEditClickListener;

/**
 * The old screens' dialog with one input line (a reason, a request text): the yes/no edit dialog,
 * whose two buttons are reported to a two-button listener, the confirm button with the typed text.
 */
public class EditDialog extends YesOrNoEditDialog {

    public interface IDialogButtonTwoListener {
        void onButtonTwoNo();

        void onButtonTwoYes(String content);
    }

    public EditDialog(Context context, YesOrNoEditDialogEntity dialogEntity, IDialogButtonTwoListener listener) {
        // By default the dialog closes as soon as either button is tapped.
        this(context, dialogEntity, listener, true);
    }

    public EditDialog(Context context, YesOrNoEditDialogEntity dialogEntity, final IDialogButtonTwoListener listener,
                      boolean isDismissImmediatelyWhenBtnClick) {
        super(context, dialogEntity, new OnYesOrNoEditClickListener() {
            @Override
            public void onYesOrNoEditClick(YesOrNoType yesOrNoType, String oneEdit) {
                // Every type other than BtnOk, cancel included, goes to onButtonTwoNo. The
                // listener is called without a null check, so it must not be null.
                if (yesOrNoType == YesOrNoType.BtnOk) {
                    listener.onButtonTwoYes(oneEdit);
                } else {
                    listener.onButtonTwoNo();
                }
            }
        }, isDismissImmediatelyWhenBtnClick);
    }
}
