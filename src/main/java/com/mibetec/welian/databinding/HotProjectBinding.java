/*
 * Holds the view references for a layout that has no bound variables, so its whole binding cycle
 * only sets and clears a dirty flag. The constructor walks the inflated tree once through
 * mapBindings, casts the pager and the two radio buttons out of the result array, tags the root
 * and calls invalidateAll to schedule one rebind. executeBindings then just resets the flag
 * without touching any view. bind checks the root's layout tag before building the object.
 */
package com.mibetec.welian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import com.mibetec.welian.R;

/**
 * Binding of activity_hot_project (the older top projects): no bound variables; its pager and the
 * week and month tabs are looked up by id.
 */
public class HotProjectBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slots 1 to 3 must match
     * the casts in the constructor, and the array size 4 passed there must stay above the highest
     * slot.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.view_pager, 1);
        VIEWS_WITH_IDS.put(R.id.rb_week, 2);
        VIEWS_WITH_IDS.put(R.id.rb_month, 3);
    }
    public final ViewPager viewPager;
    public final RadioButton rbWeek;
    public final RadioButton rbMonth;

    /**
     * Starts as -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll then uses only bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public HotProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS);
        this.viewPager = (ViewPager) bindings[1];
        this.rbWeek = (RadioButton) bindings[2];
        this.rbMonth = (RadioButton) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags is made under this object's lock, so this set and
        // the reset in executeBindings never interleave.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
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

    public static HotProjectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a view from another layout fails
        // here with a clear message, not later with a ClassCastException in the constructor.
        if (!"layout/activity_hot_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotProjectBinding(bindingComponent, view);
    }
}
