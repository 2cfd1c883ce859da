/* Stand-in for RongCloud's push client (io.rong.push.RongPushClient): keeps the ids of clicked notifications in memory. */
package io.rong.push;

import java.util.ArrayList;
import java.util.List;

public class RongPushClient {

    private static final List<String> recordedEvents = new ArrayList<>();

    public static void recordNotificationEvent(String pushId) {
        // The id is kept in memory only, and nothing reads the list; RongCloud's client reports
        // the click to its server.
        recordedEvents.add(pushId);
    }

}
