package com.dortatra.wcl;

/**
 * All app events that the the SDK application handles
 * When NOTIFY/PUBLISH any event inside the SDK application, make sure to
 * use the same registered event.
 *
 */
public class AppEvents {
    //This event indicates that the user just entered the chatlist page
    public static final String APP_CHATLIST_ENTER = "/wcl/app/chatlist/enter";
    //This event indicates that the user just left the chatlist page
    public static final String APP_CHATLIST_LEAVE = "/wcl/app/chatlist/leave";
    //This event indicates that the user just entered the chat page
    public static final String APP_CHAT_ENTER = "/wcl/app/chat/enter";
    //This event indicates that the user just left the chat page
    public static final String APP_CHAT_LEAVE = "/wcl/app/chat/leave";
    //This event triggers the process of sending the reporting data to Clevertap
    public static final String APP_REPORTS_CLEVERTAP_SEND = "wcl/app/report/rae/clevertap";
    //This event marks that the user wants to start the RCS to get the new messages
    public static final String APP_SYNC_TRIGGER = "/wcl/app/sync/trigger";
    //This event marks that user is requesting a call composer
    public static final String APP_ENRICHEDCALLING_CALLCOMPOSER_STARTCALLCOMPOSER = "/wcl/app/enrichedcalling/callcomposer/startcallcomposer";
    //This event triggers the process of cancelling a request for a call composer
    public static final String APP_ENRICHEDCALLING_CALLCOMPOSER_CANCELCALLCOMPOSER = "/wcl/app/enrichedcalling/callcomposer/cancelcallcomposer";
    //This event marks a change of the user state
    public static final String APP_USER_STATE_CHANGED = "/wcl/app/user/stateChanged";
    //This parameter means the user stays active
    public static final String APP_PARAM_USER_STATE_CHANGED_STEADY_ACTIVE = "steadyActive";
    //This parameter means the user is active
    public static final String APP_PARAM_USER_STATE_CHANGED_ACTIVE = "active";
    //This parameter means the user is no longer using the application
    public static final String APP_PARAM_USER_STATE_CHANGED_INACTIVE = "inactive";

    /**
     * Holds constants only, so it is never instantiated.
     */
    private AppEvents() {
    }
}
