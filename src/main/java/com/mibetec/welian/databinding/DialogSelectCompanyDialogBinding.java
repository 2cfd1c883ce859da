/*
 * Binding for a dialog layout with no variables. The constructor maps four views by id into final
 * fields, and the binding lifecycle only moves the dirty flags between pending and done.
 */
package com.mibetec.welian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;

import org.jalvedex.selfui.view.wheel.WheelView;

/**
 * Binding of dialog_select_company_dialog: no bound variables; its title, wheel and two buttons
 * found by id.
 */
public class DialogSelectCompanyDialogBinding extends ViewDataBinding {

    /**
     * Slots 1 to 4 go to the title, the wheel, OK and cancel, in that order; slot 0 stays the
     * root.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.tv_title, 1);
        VIEWS_WITH_IDS.put(R.id.wv_company_scale, 2);
        VIEWS_WITH_IDS.put(R.id.tv_ok, 3);
        VIEWS_WITH_IDS.put(R.id.tv_cancel, 4);
    }
    public final TextView tvTitle;
    public final WheelView wvCompanyScale;
    public final TextView tvOk;
    public final TextView tvCancel;

    /**
     * Starts at -1, is set to 1 by invalidateAll before requestRebind, and is cleared by
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogSelectCompanyDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 5 is the root plus the four mapped views. A view whose class differs from
        // its cast fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS);
        this.tvTitle = (TextView) bindings[1];
        this.wvCompanyScale = (WheelView) bindings[2];
        this.tvOk = (TextView) bindings[3];
        this.tvCancel = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for every id, because the layout declares no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DialogSelectCompanyDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check stops a view inflated from a different layout from being bound.
        if (!"layout/dialog_select_company_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectCompanyDialogBinding(bindingComponent, view);
    }
}
