package com.mibetec.welian.statistics.youmeng;


/**
 * Each method sends one fixed event id for the activity detail screen through the inherited
 * onEvent, with one call sending exactly one event.
 */
public class ActivityDetailCalculate extends BaseYMCalculate {

    public static void detail() {
        onEvent("activity_detail");
    }

    public static void collect() {
        onEvent("activity_detail_collect");
    }

    public static void share() {
        onEvent("activity_detail_share");
    }

    public static void signUp() {
        onEvent("activity_detail_sign_up");
    }

    public static void signUpSuccess() {
        onEvent("activity_detail_sign_up_success");
    }

    /**
     * This id and the two below start with activity_click_to_ rather than activity_detail_.
     */
    public static void viewSignUpRecord() {
        onEvent("activity_click_to_signup_record");
    }

    public static void viewElecTicketsList() {
        onEvent("activity_click_to_electicket_list");
    }

    public static void viewElecTicketDetail() {
        onEvent("activity_click_to_electicket_detail");
    }

}
