/*
 * Holds a fixed set of hook objects that are created along with the ContextHelper, so every getter
 * always returns the same instance. getEventRecorder, getEventTracker and getActionRecorder share
 * one EventRecorder, and nine getters share one Hooks; the methods of both classes have empty
 * bodies. The discovery, activity-list and activity-detail trackers forward each call to a static
 * method of the youmeng statistics classes. ChatClient reaches the RongIM singleton. draftCache is
 * the only mutable state, and it is handed out live to every caller.
 */
package com.mibetec.welian;

/**
 * What the old screens reach through MyApplication.contextHelper: hooks that count their events
 * with Umeng analytics (an outside service). The events' ids are hidden in the first commit, so the
 * hooks count nothing here.
 */
public class ContextHelper {

    /**
     * Made once per ContextHelper and returned by all three recorder getters, so a call through
     * any of them reaches the same object.
     */
    private final EventRecorder eventRecorder = new EventRecorder();

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    /** The circle screens' events. */
    public static class EventRecorder {

        public void recordCircleCreateSubmit() {
        }

        public void recordCircleMemberClick() {
        }

        public void recordCircleInviteClick() {
        }

        public void record() {
        }

        public void recordPraise() {
        }

        public void recordComment() {
        }

        public void trackProjectSearch() {
        }

        public void trackProjectAdd() {
        }

        /** The older add-friend page's ways of finding friends. */
        public void onFriendSearch() {
        }

        public void onMobileContacts() {
        }

        public void onWechatFriends() {
        }

        public void onRadarSearch() {
        }
    }

    /** The older project list's events: counted by the same recorder. */
    public EventRecorder getEventTracker() {
        return eventRecorder;
    }

    /** The dynamic screens' events: counted by the same recorder. */
    public EventRecorder getActionRecorder() {
        return eventRecorder;
    }

    /**
     * The map itself is returned, not a copy, so a change made by one caller is seen by all. It
     * uses no locking, and entries stay until some caller removes them.
     */
    private final java.util.Map<String, Object> draftCache = new java.util.HashMap<String, Object>();

    /** What an older editor keeps of a form not yet sent; cleared once it is sent. */
    public java.util.Map<String, Object> getDraftCache() {
        return draftCache;
    }

    /** The older project detail's hooks: the page was opened, a talk was accepted. */
    public void notifyPageCreated() {
    }

    public void notifyInterviewSuccess() {
    }

    // ---- the presenters' hooks (com/mibetec/entity/presenter) ----
    private final Hooks hooks = new Hooks();

    /**
     * This getter and the eight below it all return the same Hooks instance, so they differ only
     * in name.
     */
    public Hooks getStatistics() {
        return hooks;
    }

    public Hooks getSearchHelper() {
        return hooks;
    }

    public Hooks getInvestorHandler() {
        return hooks;
    }

    public Hooks getInvestOrgHandler() {
        return hooks;
    }

    /** Refreshes the counted events after a change; nothing is counted here. */
    public Hooks getManager() {
        return hooks;
    }

    public Hooks getDataManager() {
        return hooks;
    }

    /** The older login page's events. */
    public Hooks getEventReporter() {
        return hooks;
    }

    /** The investor centre's events after an auth submit. */
    public Hooks getUserInfo() {
        return hooks;
    }

    /** The profile screens' events (résumé edits). */
    public Hooks getProfile() {
        return hooks;
    }

    /** The older main tabs' discovery tab: its opening is counted as the discovery page's. */
    public DiscoveryTracker getDiscoveryTracker() {
        return discoveryTracker;
    }

    /**
     * Field initializers run before any method can be called, so getDiscoveryTracker never returns
     * null even though the field is declared after it. The same holds for the other tracker fields
     * below.
     */
    private final DiscoveryTracker discoveryTracker = new DiscoveryTracker();

    public static class DiscoveryTracker {

        public void onOpen() {
            // Each call is forwarded with no state kept, so every call counts once and repeated
            // calls are all counted.
            com.mibetec.welian.statistics.youmeng.DiscoverCalculate.discover();
        }
    }

    /** The older event list's events, counted as the program's event list's. */
    public ActivityListTracker activityList() {
        return activityListTracker;
    }

    private final ActivityListTracker activityListTracker = new ActivityListTracker();

    public static class ActivityListTracker {

        public void onDateClick() {
            // Each tap is forwarded one-to-one, with no filtering of repeats.
            com.mibetec.welian.statistics.youmeng.ActivityCalculate.timeFilter();
        }

        public void onCityClick() {
            com.mibetec.welian.statistics.youmeng.ActivityCalculate.locationFilter();
        }
    }

    /** The older event detail's events, counted as the program's event detail's. */
    public ActivityDetailTracker activityDetail() {
        return activityDetailTracker;
    }

    private final ActivityDetailTracker activityDetailTracker = new ActivityDetailTracker();

    public static class ActivityDetailTracker {

        public void onEnter() {
            // Each event maps to exactly one static call, and the caller decides when it fires.
            com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate.detail();
        }

        public void onSignUpSuccess() {
            com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate.signUpSuccess();
        }

        public void onShare() {
            com.mibetec.welian.statistics.youmeng.ActivityDetailCalculate.share();
        }
    }

    public ChatClient getChatClient() {
        return chatClient;
    }

    private final ChatClient chatClient = new ChatClient();

    /** The presenters' analytics events (ids hidden): counted nowhere. */
    public static class Hooks {

        /**
         * Every Hooks method has an empty body, so calling one needs no setup and has no effect.
         */
        public void onRecommendedProjectFeedback() {
        }

        public void onDeliveredProjectFeedback() {
        }

        public void onDeliveredProjectInterview() {
        }

        public void onRecommendedProjectTalk() {
        }

        public void onDeliveredProjectTalk() {
        }

        public void beforeSearch() {
        }

        public void onInvestorSearch() {
        }

        public void onInvestOrgSearch() {
        }

        public void onInvestorSearchClick() {
        }

        public void onInvestorCertifyClick() {
        }

        public void refresh() {
        }

        public void editEducation() {
        }

        public void editWork() {
        }

        public void countCircleChoose() {
        }

        public void reportWechatCode() {
        }

        public void reportLoginClick() {
        }

        public void reportRegisterClick() {
        }

        public void reportWechatClick() {
        }
    }

    /** The IM connection of the user who was signed in before. */
    public static class ChatClient {

        /** Drops the previous user's IM connection, as MyApplication.logout does. */
        public void logout() {
            // The null check makes logout do nothing when getInstance returns no RongIM instance;
            // b is called only on a non-null instance.
            io.rong.imkit.RongIM rongIM = io.rong.imkit.RongIM.getInstance();
            if (rongIM != null) {
                rongIM.b();
            }
        }
    }
}
