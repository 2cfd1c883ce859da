/*
 * Shows friend search results with the rows, data handling and letter lookup it inherits from
 * FirstFriendAdapter.
 */
package com.mibetec.adapter.me;

import android.content.Context;

/**
 * Friend search results: the same rows as the friend list (avatar, name, position and company).
 */
public class SearchFriendAdapter extends FirstFriendAdapter {

    public SearchFriendAdapter(Context context) {
        super(context);
    }
}
