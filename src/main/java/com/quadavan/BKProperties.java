/*
 * Holds the numeric codes that tag analytics events by type and sub type, plus the four field
 * orders a request signature may use. The codes are passed and stored as ints, so what matters is
 * the value from getValue, not the ordinal.
 */
package com.quadavan;

/**
 * Event and packet constants shared by the engine, the analytics code and the request builders.
 */
public interface BKProperties {

    /**
     * The kind of an analytics event, with the number the rule engine and the database use.
     */
    enum BKEventType {
        BK_EVENT_SESSION(1),
        BK_EVENT_PAGEVIEW(2),
        BK_EVENT_ACTIVITY(3),
        BK_EVENT_IN_APP_PURCHASE(4),
        BK_EVENT_LOCATION(5),
        /**
         * Custom is 8, not 6: the codes skip 6 and 7, so for this constant the ordinal plus one
         * gives the wrong number.
         */
        BK_EVENT_CUSTOM(8);

        private final int value;

        BKEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The sub type of an event. Session sub types are 1xx, page views 2xx, activity events
     * ("BK_SEVENT_ACTIVITY_...") 3xx and location 5xx.
     */
    enum BKEventSubType {
        /**
         * Attribution sits in the session range (1xx) even though it is not named as a session
         * event.
         */
        BK_EVENT_ATTRIBUTION(103),
        BK_EVENT_PAGEVIEW_NATIVE(201),
        BK_EVENT_PAGEVIEW_WEB(202),
        BK_SEVENT_ACTIVITY_REQUESTED(301),
        BK_SEVENT_ACTIVITY_TAKEN(302),
        BK_SEVENT_ACTIVITY_RESPONDED(303),
        BK_SEVENT_ACTIVITY_SKIPPED(304),
        BK_SEVENT_ACTIVITY_DONT_SHOW_AGAIN(305),
        BK_SEVENT_ACTIVITY_AD_CLICKED(306),
        BK_EVENT_LOCATION(501);

        private final int value;

        BKEventSubType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The field orders a request signature can use. The request's timestamp modulo 4 picks one by
     * ordinal, so there are exactly four, in this order.
     */
    enum BKPacketType {
        /**
         * Example: a timestamp of 1002 gives 1002 % 4 = 2, which picks SESSIONID_USERID_APPID.
         * Reordering these constants changes which order a given timestamp picks.
         */
        APPID_OWNERID_SESSIONID,
        OWNERID_APPID_USERID,
        SESSIONID_USERID_APPID,
        OWNERID_SESSIONID_USERID
    }
}
