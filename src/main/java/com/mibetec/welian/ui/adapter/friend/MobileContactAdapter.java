package com.mibetec.welian.ui.adapter.friend;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Mobile contact list. Item creation, binding and listener setup are native methods, so the Java
 * side only holds the view lookups and listener access.
 */
public class MobileContactAdapter extends BaseRecyclerAdapter {
    private OnItemClickListener itemClickListener;

    static {
        // Hot-fix setup for the native methods of this class
        fixHelper.fixfunchotfix(new int[]{1173, 1174, 1175, 1176, 1177});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Package-level read of the activity for click handlers outside this class.
     */
    static CommonBaseActivity access$000(MobileContactAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Package-level read of the private listener, used by click handlers such as
     * MobileContactAdapter$1.
     */
    static OnItemClickListener access$100(MobileContactAdapter adapter) {
        return adapter.itemClickListener;
    }

    public MobileContactAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public native ContactViewHolder a(ViewGroup parent, int viewType);

    public native void a(ContactViewHolder holder, int position);

    public native void a(OnItemClickListener listener);

    @Override
    public native void bindItem(BaseViewHolder holder, int position);

    @Override
    public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public class ContactViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView phoneView;
        TextView statusView;

        public ContactViewHolder(View view) {
            super(view);

            avatarView = (ImageView) view.findViewById(R.id.contact_avatar);
            nameView = (TextView) view.findViewById(R.id.contact_name);
            phoneView = (TextView) view.findViewById(R.id.contact_phone);
            statusView = (TextView) view.findViewById(R.id.contact_status);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int data, int position);
    }
}
