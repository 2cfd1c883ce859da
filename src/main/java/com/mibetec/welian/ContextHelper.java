package com.mibetec.welian;

/**
 * What the old screens reach through MyApplication.contextHelper: hooks that count their events
 * with Umeng analytics (an outside service). The events' ids are hidden in the first commit, so the
 * hooks count nothing here.
 */
public class ContextHelper {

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
    }

    /** The dynamic screens' events: counted by the same recorder. */
    public EventRecorder getActionRecorder() {
        return eventRecorder;
    }

    // ---- the presenters' hooks (com/mibetec/entity/presenter) ----
    private final Hooks hooks = new Hooks();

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

    /** The investor centre's events after an auth submit. */
    public Hooks getUserInfo() {
        return hooks;
    }

    /** The profile screens' events (résumé edits). */
    public Hooks getProfile() {
        return hooks;
    }

    public ChatClient getChatClient() {
        return chatClient;
    }

    private final ChatClient chatClient = new ChatClient();

    /** The presenters' analytics events (ids hidden): counted nowhere. */
    public static class Hooks {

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

        public void refresh() {
        }

        public void editEducation() {
        }

        public void editWork() {
        }

        public void countCircleChoose() {
        }
    }

    /** The IM connection of the user who was signed in before. */
    public static class ChatClient {

        /** Drops the previous user's IM connection, as MyApplication.logout does. */
        public void logout() {
            io.rong.imkit.RongIM rongIM = io.rong.imkit.RongIM.getInstance();
            if (rongIM != null) {
                rongIM.b();
            }
        }
    }
}
