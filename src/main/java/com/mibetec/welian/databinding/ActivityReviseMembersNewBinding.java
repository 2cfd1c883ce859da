/*
 * Binding for a layout without variables whose title bar and member list are exposed as final
 * fields. bind checks the root's layout tag, the constructor maps the tagged views, and
 * executeBindings has nothing to write beyond clearing the dirty flags.
 */
package com.mibetec.welian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * Binding of activity_revise_members_new: the layout has no bound variables; its title bar and
 * member list are looked up by id.
 */
public class ActivityReviseMembersNewBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
     * slots 1 and 2.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.top_title, 1);
        VIEWS_WITH_IDS.put(R.id.member_list, 2);
    }
    public final TopTitleView topTitle;
    public final RecyclerView memberList;

    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings. Any non-zero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityReviseMembersNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 3 is the root plus the two mapped views. The casts assume each id names a
        // view of that class in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS);
        this.topTitle = (TopTitleView) bindings[1];
        this.memberList = (RecyclerView) bindings[2];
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

    public static ActivityReviseMembersNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here, with its tag in the exception message.
        if (!"layout/activity_revise_members_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReviseMembersNewBinding(bindingComponent, view);
    }
}
