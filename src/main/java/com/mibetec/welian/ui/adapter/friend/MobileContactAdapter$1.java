package com.mibetec.welian.ui.adapter.friend;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.Contact;

/**
 * Click handler fixed to one contact and position when it is created. The fields are final, so a
 * different contact or position needs a new instance.
 */
class MobileContactAdapter$1 implements View.OnClickListener {
    final MobileContactAdapter adapter;
    final Contact contact;
    final int position;

    static {
        fixHelper.fixfunchotfix(new int[]{2465, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    MobileContactAdapter$1(MobileContactAdapter adapter, Contact contact, int position) {
        this.adapter = adapter;
        this.contact = contact;
        this.position = position;
    }

    /**
     * Hands the contact's uid and row to the list's listener.
     */
    @Override
    public void onClick(View view) {
        if (MobileContactAdapter.access$100(adapter) != null) {
            MobileContactAdapter.access$100(adapter).onItemClick(contact.uid, position);
        }
    }
}
