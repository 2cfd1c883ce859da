/*
 * An empty fragment whose only content is the nested callback through which message lists report
 * the dynamic-message unread count.
 */
package com.mibetec.welian.activity.message;

import android.support.v4.app.Fragment;

/**
 * The old version's conversation list; the message lists tell it their unread counts.
 */
public class ChatConversationListFragment extends Fragment {

    /** Told the unread count of the dynamic messages (0 once they are read). */
    public interface UnreadNoticeCallback {
        void dynamicMessageUnreadCountCallback(int count);
    }
}
