/*
 * Binds phone contacts to rows showing the name, the number, a default avatar and a status label
 * chosen from the contact's friendship. onCreateViewHolder and bindItem forward to
 * createItemViewHolder and bindHolder. An enabled status button appears only for contacts whose
 * friendship is neither 1 nor 3 and whose uid is above 0. That button's AddContactClickListener
 * passes the uid and the bound position to the listener set with setOnItemClickListener.
 * refreshItem lets the owner redraw one row after its contact changes.
 */
package com.mibetec.welian.ui.adapter.friend;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.util.ImagesUtils;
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
 * Mobile contact list: each contact with its friendship, and a button to add those on the app.
 */
public class MobileContactAdapter extends BaseRecyclerAdapter {
    private OnItemClickListener itemClickListener;

    static {
        fixHelper.fixfunchotfix(new int[]{1173, 1174, 1175, 1176, 1177});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static CommonBaseActivity getActivity(MobileContactAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Package-level read of the private listener, used by click handlers such as
     * AddContactClickListener.
     */
    static OnItemClickListener getItemClickListener(MobileContactAdapter adapter) {
        return adapter.itemClickListener;
    }

    public MobileContactAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public ContactViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_mobile_contact, parent, false));
    }

    /**
     * A contact: name, number and where the friendship stands. Someone on the app who is not a
     * friend yet can be added with the status button.
     */
    public void bindHolder(ContactViewHolder holder, int position) {
        Contact contact = (Contact) getItem(position);
        holder.nameView.setText(contact.name);
        holder.phoneView.setText(contact.mobile);
        // Every row shows the default avatar; no per-contact image is loaded here.
        holder.avatarView.setImageResource(ImagesUtils.defaultAvatar);
        // Holders are recycled, so the click listener and enabled state are reset before the
        // switch. Only the add case turns them back on, so other rows never keep a stale add
        // action.
        holder.statusView.setOnClickListener(null);
        holder.statusView.setEnabled(false);
        // Friendship 1 shows the is-friend label and 3 shows the request-sent label, both with the
        // button left disabled.
        switch (contact.friendship) {
            case 1:
                holder.statusView.setText(R.string.contact_is_friend);
                break;
            case 3:
                holder.statusView.setText(R.string.contact_request_sent);
                break;
            default:
                // Any other friendship value is decided by uid: above 0 gets an enabled add
                // button, while 0 or below shows the not-joined label. Example: friendship 0 with
                // uid 42 shows the add button.
                if (contact.uid > 0) {
                    holder.statusView.setText(R.string.contact_add);
                    holder.statusView.setEnabled(true);
                    // The listener captures the contact and the position as they were at bind
                    // time.
                    holder.statusView.setOnClickListener(new AddContactClickListener(this, contact, position));
                } else {
                    holder.statusView.setText(R.string.contact_not_joined);
                }
                break;
        }
    }

    /**
     * The listener may be null, because AddContactClickListener checks it before calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        bindHolder((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Shows one contact again after it changed.
     */
    public void refreshItem(int position) {
        // notifyItemChanged reruns bindHolder for that row, so a changed friendship or uid picks a
        // new label and button state.
        notifyItemChanged(position);
    }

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

    /**
     * Receives the tapped contact's uid as data, together with its row position.
     */
    public interface OnItemClickListener {
        public void onItemClick(int data, int position);
    }

    static class AddContactClickListener implements View.OnClickListener {
        final MobileContactAdapter adapter;
        final Contact contact;
        final int position;

        static {
            fixHelper.fixfunchotfix(new int[]{2465, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        AddContactClickListener(MobileContactAdapter adapter, Contact contact, int position) {
            this.adapter = adapter;
            this.contact = contact;
            this.position = position;
        }

        /**
         * Hands the contact's uid and row to the list's listener.
         */
        @Override
        public void onClick(View view) {
            if (MobileContactAdapter.getItemClickListener(adapter) != null) {
                MobileContactAdapter.getItemClickListener(adapter).onItemClick(contact.uid, position);
            }
        }
    }

}
