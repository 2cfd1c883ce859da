/*
 * Fills one member list row from a single FriendEntity. It shows the name, a position-plus-company
 * line, a description shown only when non-empty, and an investor badge shown only when
 * investorauth equals 1. setFriend marks bit 0x1 and requests a rebind, and invalidateAll uses bit
 * 0x2. executeBindings clears the bits under the lock and updates all five bound properties
 * together. The avatar and layout views found by id are exposed as public fields but are never
 * touched by the binding pass.
 */
package com.mibetec.welian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.R;
import com.mibetec.widget.CircleImage;

public class ListitemMembersBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Slots 5 to 7 are views found only by id. Slots 0 to 4 come from binding tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.mRequestItemChooseLayout, 5);
        VIEWS_WITH_IDS.put(R.id.mRequestItemAvatarLayout, 6);
        VIEWS_WITH_IDS.put(R.id.mRequestItemAvatar, 7);
    }
    // views
    public final CircleImage mRequestItemAvatar;
    public final RelativeLayout mRequestItemAvatarLayout;
    public final RelativeLayout mRequestItemChooseLayout;
    public final ImageView mRequestItemInvestorAuth;
    public final TextView mRequestItemName;
    public final TextView mRequestItemPositionAndUnit;
    private final LinearLayout rootLayout;
    public final TextView tvPositionCompany;
    // variables
    private FriendEntity mFriend;

    /**
     * 0x1 means friend changed and 0x2 means full invalidation. -1L is replaced with 0x2 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListitemMembersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots, indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.mRequestItemAvatar = (CircleImage) bindings[7];
        this.mRequestItemAvatarLayout = (RelativeLayout) bindings[6];
        this.mRequestItemChooseLayout = (RelativeLayout) bindings[5];
        this.mRequestItemInvestorAuth = (ImageView) bindings[1];
        this.mRequestItemInvestorAuth.setTag(null);
        this.mRequestItemName = (TextView) bindings[2];
        this.mRequestItemName.setTag(null);
        this.mRequestItemPositionAndUnit = (TextView) bindings[4];
        this.mRequestItemPositionAndUnit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvPositionCompany = (TextView) bindings[3];
        this.tvPositionCompany.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the whole row refreshes.
                mDirtyFlags = 0x2L;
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
        // Only id 2 (friend) is handled; every other id returns false, and a wrong type throws
        // ClassCastException.
        if (2 == variableId) {
            setFriend((FriendEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed and hides both the badge and the description on the next pass.
     */
    public void setFriend(FriendEntity Friend) {
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public FriendEntity getFriend() {
        return mFriend;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int investorauthViewGone = 0;
        java.lang.String positionCompany = null;
        int descriptionViewGone = 0;
        com.mibetec.entity.FriendEntity friend = mFriend;
        int descriptionLength = 0;
        java.lang.String position = null;
        int investorauth = 0;
        java.lang.String description = null;
        java.lang.String name = null;
        java.lang.String company = null;

        // 0x3 is friend changed or full invalidation. It is the only mask, so every update below
        // happens together.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null friend, investorauth stays 0 and description stays null. That hides
                // both optional views, and the position/company text reads "null" twice.
                if (friend != null) {
                    // read friend.position
                    position = friend.getPosition();
                    // read friend.investorauth
                    investorauth = friend.getInvestorauth();
                    // read friend.description
                    description = friend.getDescription();
                    // read friend.name
                    name = friend.getName();
                    // read friend.company
                    company = friend.getCompany();
                }

                // read friend.position + two non-breaking spaces + friend.company
                positionCompany = position + "\u00a0\u00a0" + company;

                // read investorauth == 1
                boolean investorauthFriendEq11 = (investorauth) == (1);
            // For example, investorauth 1 shows the badge, while 0, 2 or any other value hides it.
            // Bits 0x8 and 0x4 only record the branch on the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(investorauthFriendEq11) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    // read investorauth == 1 ? View.VISIBLE : View.GONE
                    investorauthViewGone = ((investorauthFriendEq11) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // A null description counts as length 0.
                if (description != null) {
                    descriptionLength = description.length();
                }
                // read description.length() > 0
                boolean hasDescription = descriptionLength > 0;
            // For example, "abc" (length 3) is shown, while "" or null is GONE. A single space has
            // length 1 and stays visible.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDescription) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    // read description.length() > 0 ? View.VISIBLE : View.GONE
                    descriptionViewGone = ((hasDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The description text is set even when the view is GONE, so it is already current if a
        // later friend makes it visible.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mRequestItemInvestorAuth.setVisibility(investorauthViewGone);
            this.mRequestItemName.setText(name);
            this.mRequestItemPositionAndUnit.setText(description);
            this.mRequestItemPositionAndUnit.setVisibility(descriptionViewGone);
            this.tvPositionCompany.setText(positionCompany);
        }
    }

    public static ListitemMembersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemMembersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.listitem_members, null, false), bindingComponent);
    }
    public static ListitemMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListitemMembersBinding)DataBindingUtil.<ListitemMembersBinding>inflate(inflater, R.layout.listitem_members, root, attachToRoot, bindingComponent);
    }
    public static ListitemMembersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListitemMembersBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker, including a null tag, throws
        // RuntimeException before any binding is built.
        if (!"layout/listitem_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListitemMembersBinding(bindingComponent, view);
    }
}
