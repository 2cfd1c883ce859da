/*
 * Keeps the event-order paths in one enum. Requests are built from these paths, and callbacks map
 * a request's path back to its kind with fromPath, so building and recognising requests stay in
 * step.
 */
package com.mibetec.welian.api;

import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.welian.client.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older event screens' requests through RequestManager, and the kinds of request a callback
 * tells apart by the path it was sent to.
 */
public final class Types {

    private Types() {
    }

    public enum RequestType {
        ACTIVE_ORDER("/active/order"),
        ACTIVE_ORDERSTATUS("/active/orderstatus"),
        /** Any other path. */
        OTHER(null);

        /**
         * Null only for OTHER, which fromPath skips so that no path can ever match it.
         */
        private final String path;

        RequestType(String path) {
            this.path = path;
        }

        /**
         * Matches the exact path in a linear scan. fromPath("/active/order") gives ACTIVE_ORDER,
         * while "/active/order/" or null falls through to OTHER; it never returns null.
         */
        public static RequestType fromPath(String path) {
            for (RequestType type : values()) {
                if (type.path != null && type.path.equals(path)) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    /** Sign-ups and ticket orders of an event. */
    public static final class SignUpRequestFactory {

        private SignUpRequestFactory() {
        }

        /**
         * The order of the chosen tickets (each with its count) and the sign-up fields ("field",
         * "value"). A free sign-up is the same order without tickets; the server prices the order
         * from the event's own tickets.
         */
        public static ApiRequest<ActivitySignUpEntity> createOrderRequest(int activeId, List<ActivityTicketEntity> tickets,
                List<Map<String, String>> confs, boolean isFree) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("activeid", activeId);
            // Each chosen ticket becomes a map of ticketid and count. A null ticket list sends an
            // empty tickets list rather than leaving the key out.
            List<Map<String, Integer>> chosen = new ArrayList<Map<String, Integer>>();
            if (tickets != null) {
                for (ActivityTicketEntity ticket : tickets) {
                    Map<String, Integer> data = new HashMap<String, Integer>();
                    data.put("ticketid", ticket.getTicketid());
                    data.put("count", ticket.getNum());
                    chosen.add(data);
                }
            }
            params.put("tickets", chosen);
            // A null list of sign-up fields likewise becomes an empty list, so both keys are
            // always present.
            params.put("confs", confs == null ? new ArrayList<Map<String, String>>() : confs);
            return new ApiRequest<ActivitySignUpEntity>(RequestType.ACTIVE_ORDER.path, params, ActivitySignUpEntity.class,
                    Request.BackType.BEAN);
        }

        /** Asks the server whether the order is paid (and signed up). */
        public static ApiRequest<Map<String, ?>> createOrderStatusRequest(String orderId) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderid", orderId);
            // No answer class is given, only BackType.MAP, which matches the Map type the request
            // is declared with.
            return new ApiRequest<Map<String, ?>>(RequestType.ACTIVE_ORDERSTATUS.path, params, null, Request.BackType.MAP);
        }
    }
}
