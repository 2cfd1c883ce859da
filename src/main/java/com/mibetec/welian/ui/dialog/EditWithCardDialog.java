/*
 * Shows a send dialog with a text box above a preview of a card, and passes the typed text to a
 * callback supplied by the caller. newInstance stores the card in the arguments and the callback
 * in a field. onCreateDialog inflates the layout and looks up the views. onActivityCreated runs
 * after the dialog is built; it reads the card back and fills the preview. onStart rewires the
 * send button so the dialog closes only after the callback accepts the text.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.dialog.BaseDialog;

public class EditWithCardDialog extends BaseDialog {

    /**
     * Read only when send is pressed; it is assigned in onCreateDialog.
     */
    private EditText contentEdit;

    /**
     * Held in a field, not in the arguments bundle. While it is null, pressing send does nothing
     * and the dialog stays open.
     */
    private InputCallback callback;

    /**
     * The card is written under the key cardEntity, which onActivityCreated reads back. A null
     * card is allowed and gives the plain layout with no preview.
     */
    public static EditWithCardDialog newInstance(CardEntity cardEntity, InputCallback callback) {
        EditWithCardDialog dialog = new EditWithCardDialog();
        dialog.setCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cardEntity", cardEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_with_card, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                getContext(), org.jalvedex.R.style.ConfirmAlertDialogStyle);
        builder.setNegativeButton(net.sourceforge.zbar.android.CameraTest.R.string.cancel, null);
        // Both buttons get null listeners here. The positive one gets a new click handler in
        // onStart so that a click no longer closes the dialog on its own.
        builder.setPositiveButton(com.mibetec.welian.R.string.send, null);
        builder.setView(rootView);

        // A message is added only when the arguments hold a non-empty string under CONTENT.
        String content = getArguments().getString("CONTENT");
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        // The views are looked up here because onActivityCreated, which fills them, runs after
        // onCreateDialog. All four ids must exist in the inflated layout.
        contentEdit = (EditText) rootView.findViewById(R.id.content_edit);
        logoView = (ImageView) rootView.findViewById(R.id.logo_view);
        titleView = (TextView) rootView.findViewById(R.id.title_view);
        introView = (TextView) rootView.findViewById(R.id.intro_view);

        return builder.create();
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast needs onCreateDialog to return the support AlertDialog. getButton returns a
        // button only once the dialog has been shown, and super.onStart shows it, so this code
        // must follow that call.
        AlertDialog d = (AlertDialog) getDialog();
        Button button = d.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // validate decides whether the dialog may close; on false the dialog stays open
                // with the text intact. dismiss runs before onSubmit, so the callback is called
                // while the dialog is already closing.
                if (callback != null && callback.validate(content)) {
                    dismiss();
                    callback.onSubmit(content);
                }
            }
        });

    }

    /**
     * These views are assigned in onCreateDialog and set up in onActivityCreated.
     */
    private ImageView logoView;
    private TextView titleView;
    private TextView introView;
    private CardEntity cardEntity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardEntity = (CardEntity) getArguments().getSerializable("cardEntity");

        if (cardEntity == null) {
            initViews();
        }
        else {
            // Each known type picks a built-in default image, loads a sized logo when one is set,
            // sets the title line limit and decides whether the intro shows. Any other type gets
            // the plain layout from initViews.
            switch (cardEntity.type){
                case 3:
                case 22:
                    // The default image is set first, so it stays in place when the grey-filtered
                    // remote load is skipped because the logo is empty.
                    logoView.setImageResource(R.drawable.needmessage);
                    if (!TextUtils.isEmpty(cardEntity.logo)) {
                        ImagesUtils.loadGrey(ALiYunPictureSizeUtil.get80WLogo(cardEntity.logo), logoView, ImagesUtils.defaultPlaceholder);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(1);
                    titleView.setText(cardEntity.title);
                    // The intro is parsed as HTML; a null intro sets empty text.
                    introView.setText(cardEntity.intro == null ? "" : Html.fromHtml(cardEntity.intro));
                    break;
                case 10:
                    logoView.setImageResource(R.drawable.robot);
                    if (!TextUtils.isEmpty(cardEntity.logo)) {
                        // In this case the logo is loaded in circular form at a different size.
                        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.get150HLogo(cardEntity.logo), logoView, ImagesUtils.defaultPlaceholder);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(1);
                    titleView.setText(cardEntity.title);
                    introView.setText(cardEntity.intro == null ? "" : Html.fromHtml(cardEntity.intro));
                    break;
                case 20:
                    // Unlike the cases above, the default image is set only when there is no logo.
                    // Otherwise the remote load alone fills the view, with a placeholder shown
                    // while it loads.
                    if (TextUtils.isEmpty(cardEntity.logo)) {
                        logoView.setImageResource(R.drawable.topic);
                    }else {
                        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(cardEntity.logo), logoView, ImagesUtils.defaultPlaceholder);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(1);
                    titleView.setText(cardEntity.title);
                    introView.setText(cardEntity.intro == null ? "" : Html.fromHtml(cardEntity.intro));
                    break;
                case 11:
                    // The default image depends on whether the card's url contains a specific
                    // path. The intro is hidden and the title may take two lines instead of one.
                    if (!android.text.TextUtils.isEmpty(cardEntity.url) && cardEntity.url.contains("/toutiao"))
                        logoView.setImageResource(R.drawable.ic_toutiao_logo);
                    else
                        logoView.setImageResource(R.drawable.itemivoredefault);
                    if (!TextUtils.isEmpty(cardEntity.logo)) {
                        ImagesUtils.load(ALiYunPictureSizeUtil.getTopicListImg(cardEntity.logo),logoView, ImagesUtils.defaultPlaceholder);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.GONE);
                    titleView.setMaxLines(2);
                    titleView.setText(cardEntity.title);
                    break;
                case 16:
                    if (TextUtils.isEmpty(cardEntity.logo)) {
                        logoView.setImageResource(R.drawable.topic);
                    } else {
                        // Same as the earlier topic-image case, except that the default avatar is
                        // the placeholder shown while loading.
                        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(cardEntity.logo), logoView, ImagesUtils.defaultAvatar);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(1);
                    titleView.setText(cardEntity.title);
                    introView.setText(cardEntity.intro == null ? "" : Html.fromHtml(cardEntity.intro));
                    break;
                case 21:
                    if (TextUtils.isEmpty(cardEntity.logo)) {
                        // With no logo, the default avatar is shown directly.
                        logoView.setImageResource(ImagesUtils.defaultAvatar);
                    } else {
                        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(cardEntity.logo), logoView, ImagesUtils.defaultPlaceholder);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(1);
                    titleView.setText(cardEntity.title);
                    introView.setText(cardEntity.intro == null ? "" : Html.fromHtml(cardEntity.intro));
                    break;
                default:
                    initViews();
            }
        }
    }

    /**
     * Plain look used for a null card or an unrecognised type: a fixed logo, with no title or
     * intro.
     */
    private void initViews() {
        logoView.setImageResource(R.drawable.logo_click);
        titleView.setVisibility(View.GONE);
        introView.setVisibility(View.GONE);
    }

    /**
     * validate decides whether the dialog closes; onSubmit receives the same text after the dialog
     * is dismissed.
     */
    public interface InputCallback {
        boolean validate(String inputContent);
        void onSubmit(String inputContent);
    }
}
