/*
 * Shows a bottom dialog with a title, a single wheel picker and OK and cancel buttons, bound
 * through data binding. The caller supplies the wheel's adapter and button listeners and reads the
 * picked index. The dialog does not dismiss itself, so the listeners have to close it.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mibetec.welian.R;
import com.mibetec.welian.databinding.DialogSelectCompanyDialogBinding;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

public class SingleRowDialog extends Dialog {

    private DialogSelectCompanyDialogBinding dialogBinding;

    public SingleRowDialog(Context context) {
        super(context, R.style.BottomDialog);
        initView();
    }

    private void initView() {
        // Inflated without a parent and bound after setContentView, so dialogBinding refers to the
        // same views the dialog shows.
        View viewInflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_company_dialog, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setContentView(viewInflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogBinding = DataBindingUtil.bind(viewInflate);

        // Shows five rows of the wheel at a time.
        dialogBinding.wvCompanyScale.setVisibleItems(5);
        dialogBinding.wvCompanyScale.setWheelBackground(R.drawable.wheel_bg_holo);
        dialogBinding.wvCompanyScale.setWheelForeground(R.drawable.wheel_val_holo);
        dialogBinding.wvCompanyScale.setShadowColor(0, 0, 0);

    }

    /**
     * The wheel shows no rows until this is called.
     */
    public void setWheelAdapter(AbstractWheelTextAdapter wheelAdapter) {
        dialogBinding.wvCompanyScale.setViewAdapter(wheelAdapter);
    }

    /**
     * The index is into the adapter given to setWheelAdapter.
     */
    public int getWheelCurrentItem() {
        return dialogBinding.wvCompanyScale.getCurrentItem();
    }

    public void setWheelCurrentItem(int index) {
        dialogBinding.wvCompanyScale.setCurrentItem(index);
    }

    /**
     * Replaces any earlier listener; pressing OK runs only this listener.
     */
    public void setOkClickListener(View.OnClickListener okClickListener) {
        dialogBinding.tvOk.setOnClickListener(okClickListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        dialogBinding.tvCancel.setOnClickListener(cancelListener);
    }

    /**
     * This overloads Dialog's setTitle(CharSequence), so a String argument sets the bound title
     * text view rather than the window title.
     */
    public void setTitle(String title){
        dialogBinding.tvTitle.setText(title);
    }

}
