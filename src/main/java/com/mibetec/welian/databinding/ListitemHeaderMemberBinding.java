/*
 * Drives a list header row from two inputs: an item count (size) and a company-scale string. The
 * setters mark bits 0x1 and 0x2 and request a rebind. executeBindings then shows the divider only
 * when size is above zero. It also shows the scale text, or the please_select string resource when
 * the scale is exactly empty. Full invalidation uses bit 0x4, and static inflate and bind
 * factories create instances after checking the layout tag.
 */
package com.mibetec.welian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class ListitemHeaderMemberBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Null means no views are found by id alone; all three slots come from binding tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView scaleText;
    private final View divider;
    // variables
    private String mCompanyScale;
    private int mSize;

    /**
     * 0x1 is size changed, 0x2 is companyScale changed and 0x4 is full invalidation. -1L is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ListitemHeaderMemberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root layout, the scale text and the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.scaleText = (TextView) bindings[1];
        this.scaleText.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is covered by both the 0x5 and 0x6 masks, so both views refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 4 carries size and id 1 carries companyScale; other ids return false. Null for id 4
        // throws NullPointerException on unboxing.
        if (4 == variableId) {
            setSize((Integer) variable);
        }
        else if (1 == variableId) {
            setCompanyScale((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Records the change under the lock; the divider updates on the next binding pass.
     */
    public void setSize(int Size) {
        this.mSize = Size;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public int getSize() {
        return mSize;
    }
    /**
     * Null is accepted; see executeBindings for how it is shown.
     */
    public void setCompanyScale(String CompanyScale) {
        this.mCompanyScale = CompanyScale;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public String getCompanyScale() {
        return mCompanyScale;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps concurrent setter calls from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int size = mSize;
        java.lang.String companyScaleText = null;
        int sizeViewVisibilityGone = 0;
        java.lang.String companyScale = mCompanyScale;
        boolean companyScaleIsEmpty = false;

        // For example, size 3 gives VISIBLE, while 0 or any negative value gives GONE. Bits 0x10
        // and 0x8 only record the branch on the local copy.
        if ((dirtyFlags & 0x5L) != 0) {

                // read size > 0
                boolean sizeGreaterThanZero = (size > 0) ? true : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(sizeGreaterThanZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (size > 0) ? View.VISIBLE : View.GONE
                sizeViewVisibilityGone = ((sizeGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only an exact "" counts as empty. A null scale leaves companyScaleIsEmpty false, so the
        // text view gets null, and " " is shown as it is.
        if ((dirtyFlags & 0x6L) != 0) {

                // read companyScale.equals("")
                if (companyScale != null) {
                    companyScaleIsEmpty = companyScale.equals("");
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(companyScaleIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // An empty string is replaced with the resource string looked up through the root
            // view's Resources.
            if((dirtyFlags & 0x6L) != 0) {

                    // read companyScale.equals("") ? getRoot().getResources().getString(R.string.please_select) : companyScale
                    companyScaleText = ((companyScaleIsEmpty) ? (getRoot().getResources().getString(R.string.please_select)) : (companyScale));
            }
        }
        // The text and divider updates are independent, so changing only size leaves the text
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.scaleText.setText(companyScaleText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.divider.setVisibility(sizeViewVisibilityGone);
        }
    }

    public static ListitemHeaderMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemHeaderMemberBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.listitem_header_member, null, false), bindingComponent);
    }
    public static ListitemHeaderMemberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemHeaderMemberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListitemHeaderMemberBinding)DataBindingUtil.<ListitemHeaderMemberBinding>inflate(inflater, R.layout.listitem_header_member, root, attachToRoot, bindingComponent);
    }
    public static ListitemHeaderMemberBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemHeaderMemberBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root marker, including a null tag, is rejected
        // with RuntimeException.
        if (!"layout/listitem_header_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListitemHeaderMemberBinding(bindingComponent, view);
    }
}
