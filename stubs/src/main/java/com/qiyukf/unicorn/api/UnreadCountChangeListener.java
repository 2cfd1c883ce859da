/* Stand-in for the Qiyu customer-service SDK's unread-count listener (com.qiyukf.unicorn.api). */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
