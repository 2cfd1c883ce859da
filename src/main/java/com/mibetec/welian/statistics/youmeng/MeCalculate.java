package com.mibetec.welian.statistics.youmeng;

/**
 * Each method is named exactly after the event id it sends through onEvent, and the ids are
 * grouped by prefix: me_, addfriend_, investcenter_, project_mailing_, my_activity_, my_project_
 * and my_record_. Renaming a method changes no reported data, but editing a string changes which
 * event is counted.
 */
public class MeCalculate extends BaseYMCalculate {

    public static void me_mystate_click() {
        onEvent("me_mystate_click");
    }

    public static void me_myproject_click() {
        onEvent("me_myproject_click");
    }

    public static void me_myactivity_click() {
        onEvent("me_myactivity_click");
    }

    public static void me_myfinancing_activity_click() {
        onEvent("me_myfinancing_activity_click");
    }

    public static void me_setting_click() {
        onEvent("me_setting_click");
    }

    public static void me_friend_click() {
        onEvent("me_friend_click");
    }

    public static void me_bisfriend_click() {
        onEvent("me_bisfriend_click");
    }

    public static void me_details_click() {
        onEvent("me_details_click");
    }

    public static void addfriend_search_click() {
        onEvent("addfriend_search_click");
    }

    public static void addfriend_phone_contact_click() {
        onEvent("addfriend_phone_contact_click");
    }

    public static void addfriend_radar_search_click() {
        onEvent("addfriend_radar_search_click");
    }

    public static void investcenter_certificationinfo_click() {
        onEvent("investcenter_certificationinfo_click");
    }

    /**
     * This id contains an uppercase BP, and onEvent passes ids unchanged, so its case is part of
     * the id.
     */
    public static void project_mailing_lookBP_click() {
        onEvent("project_mailing_lookBP_click");
    }

    public static void my_activity_issue_click() {
        onEvent("my_activity_issue_click");
    }

    public static void my_project_create_click() {
        onEvent("my_project_create_click");
    }

    public static void my_record_education_click() {
        onEvent("my_record_education_click");
    }

    public static void my_record_employment_click() {
        onEvent("my_record_employment_click");
    }

    /**
     * The save ids are separate from the click ids above, so the click and save methods for the
     * same record type send distinct events.
     */
    public static void my_record_education_save_click() {
        onEvent("my_record_education_save_click");
    }

    public static void my_record_employment_save_click() {
        onEvent("my_record_employment_save_click");
    }
}
