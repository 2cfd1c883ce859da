/*
 * Keeps a member introduction screen's views in step with two inputs: a FriendEntity and a
 * fromMember flag. Each setter stores its value, sets a bit in mDirtyFlags and asks the base class
 * for a rebind. executeBindings later takes and clears those bits under the object lock and
 * refreshes only the views whose inputs changed. The friend feeds the name text and a combined
 * position-and-company line, while the flag shows or hides two dividers and the delete text.
 * Instances come from the static inflate and bind factories, which check the root view's layout
 * tag before the constructor runs.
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

import com.mibetec.entity.FriendEntity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.widget.CircleImage;

public class ActivityMemberIntroduceBinding extends ViewDataBinding {
    private static final IncludedLayouts INCLUDES = null;

    /**
     * Maps layout ids to slots in the bindings array. Slots 6 to 10 are views found only by id,
     * while slots 0 to 5 are filled from views carrying binding tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.top_title, 6);
        VIEWS_WITH_IDS.put(R.id.iv_avatar, 7);
        VIEWS_WITH_IDS.put(R.id.edt_note, 8);
        VIEWS_WITH_IDS.put(R.id.tv_left, 9);
        VIEWS_WITH_IDS.put(R.id.tv_save, 10);
    }
    // views
    public final android.widget.EditText edtNote;
    public final CircleImage ivAvatar;
    public final TopTitleView topTitle;
    public final TextView tvDelete;
    public final TextView tvLeft;
    public final TextView tvSave;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView positionText;
    private final android.view.View dividerTop;
    private final android.view.View dividerBottom;
    // variables
    private boolean mFromMember;
    private FriendEntity mFriend;

    /**
     * Bit 0x1 means fromMember changed, 0x2 means friend changed and 0x4 means everything is
     * invalid. The starting -1L is replaced with 0x4 as soon as the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberIntroduceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count (indices 0 to 10). INCLUDES is null, so no included layouts are
        // mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS);
        this.edtNote = (android.widget.EditText) bindings[8];
        this.ivAvatar = (CircleImage) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.nameText = (TextView) bindings[1];
        // Clearing the tag removes the marker mapBindings used to find this view. The same is done
        // for each tagged view below.
        this.nameText.setTag(null);
        this.positionText = (TextView) bindings[2];
        this.positionText.setTag(null);
        this.dividerTop = (android.view.View) bindings[3];
        this.dividerTop.setTag(null);
        this.dividerBottom = (android.view.View) bindings[5];
        this.dividerBottom.setTag(null);
        this.topTitle = (TopTitleView) bindings[6];
        this.tvDelete = (TextView) bindings[4];
        this.tvDelete.setTag(null);
        this.tvLeft = (TextView) bindings[9];
        this.tvSave = (TextView) bindings[10];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing. 0x4 lies inside both the 0x5 and 0x6 masks in
        // executeBindings, so every bound view is refreshed on the next pass.
        synchronized(this) {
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
        // Id 3 carries fromMember and id 2 carries friend; any other id returns false. A null
        // passed for id 3 throws NullPointerException when the Boolean is unboxed, and a wrong
        // type throws ClassCastException.
        if (3 == variableId) {
            setFromMember((Boolean) variable);
        }
        else if (2 == variableId) {
            setFriend((FriendEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock; only the dirty bit is set under it. The views change
     * on the next executeBindings, not here.
     */
    public void setFromMember(boolean FromMember) {
        this.mFromMember = FromMember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public boolean getFromMember() {
        return mFromMember;
    }
    /**
     * A null friend is accepted. executeBindings then leaves the name and the position/company
     * parts null.
     */
    public void setFriend(FriendEntity Friend) {
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public FriendEntity getFriend() {
        return mFriend;
    }

    /**
     * Always false, because the superclass was given zero observable local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock. A setter running during this pass sets fresh bits and
        // triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fromMember = mFromMember;
        int fromMemberViewGone = 0;
        java.lang.String positionFriendCompany = null;
        com.mibetec.entity.FriendEntity friend = mFriend;
        java.lang.String positionFriend = null;
        java.lang.String friendName = null;
        java.lang.String friendCompany = null;

        // 0x5 is fromMember changed (0x1) or full invalidation (0x4). Bits 0x10 and 0x8 only mark,
        // on the local copy, which branch the flag took.
        if ((dirtyFlags & 0x5L) != 0) {

            if((dirtyFlags & 0x5L) != 0) {
                if(fromMember) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read fromMember ? android.view.View.VISIBLE : android.view.View.GONE
                fromMemberViewGone = ((fromMember) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 is friend changed (0x2) or full invalidation. For example, position "Manager" and
        // company "Sales" give "Manager" plus two non-breaking spaces plus "Sales". With a null
        // friend, both parts concatenate as the text "null".
        if ((dirtyFlags & 0x6L) != 0) {

                if (friend != null) {
                    // read friend.position
                    positionFriend = friend.getPosition();
                    // read friend.name
                    friendName = friend.getName();
                    // read friend.company
                    friendCompany = friend.getCompany();
                }

                // read friend.position + two non-breaking spaces + friend.company
                positionFriendCompany = positionFriend + "\u00a0\u00a0" + friendCompany;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.nameText.setText(friendName);
            this.positionText.setText(positionFriendCompany);
        }
        // true gives VISIBLE and false gives GONE, applied to all three views together.
        if ((dirtyFlags & 0x5L) != 0) {
            this.dividerTop.setVisibility(fromMemberViewGone);
            this.dividerBottom.setVisibility(fromMemberViewGone);
            this.tvDelete.setVisibility(fromMemberViewGone);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static ActivityMemberIntroduceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemberIntroduceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_member_introduce, null, false), bindingComponent);
    }
    public static ActivityMemberIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemberIntroduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMemberIntroduceBinding)DataBindingUtil.<ActivityMemberIntroduceBinding>inflate(inflater, R.layout.activity_member_introduce, root, attachToRoot, bindingComponent);
    }
    public static ActivityMemberIntroduceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemberIntroduceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with a null
        // tag, throws RuntimeException.
        if (!"layout/activity_member_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemberIntroduceBinding(bindingComponent, view);
    }
}
