package com.dortatra.wcl;

/**
 * Only holds the ReportID and ReportKey enums; it has no state or behaviour of its own.
 */
public class ReportDefinitions
{
/**
 * The report identifiers, i.e. the report types supported
 */
    public enum ReportID
    {
        /* Provisioning reports. */
        RID_PROVISIONING,
        RID_PROVISIONING_HTTP_REQ,
        RID_PROVISIONING_SMS_RECV,
    
        /* Login reports. */
        RID_LOGIN,
    
        /* Session Invite and cancel reports. */
        RID_SESSION_INVITE,
        RID_SESSION_INVITE_RESPONSE,
        RID_SESSION_INVITE_ACK,
        RID_SESSION_INVITE_CANCEL,
    
        /* Capability reports. */
        RID_CAPABILITY_OUTGOING,
        RID_CAPABILITY_INCOMING,
    
        /* File Transfer reports. */
        RID_FILE_TRANSFER_MSRP_SESSION,
        RID_FILE_TRANSFER_HTTP_SESSION,
        RID_FILE_TRANSFER_HTTP_FAILURE,
    
        /* Chat reports. */
        RID_CHAT_SESSION,
    
        /* IMDN Delivery Notification reports. */
        RID_DELIVERY_SIP,
        RID_DELIVERY_MSRP,
    
        /* Standalone Messaging reports. */
        RID_SEND_SMS,
        RID_RECEIVE_SMS,
        RID_SEND_MMS,
        RID_RECEIVE_MMS,
        RID_SMS_DELIVERY_STATUS,
        RID_MMS_DELIVERY_STATUS,
    
        /* Lifecycle reports */
        RID_LIFECYCLE_SMAPI_INIT,
        RID_LIFECYCLE_WAE_INIT,
        RID_LIFECYCLE_TERMINATE,
    
        /* FCD reports. */
        RID_FCD,
        RID_FCD_HTTPS_REQ,
    
        /* Call Session Invite and cancel reports. */
        RID_CALL_SESSION_INVITE,
        RID_CALL_SESSION_INVITE_RESPONSE,
        RID_CALL_SESSION_INVITE_ACK,
        RID_CALL_SESSION_INVITE_CANCEL,
    
        /* Call reports. */
        RID_RTP_CALL_SESSION,
        RID_CALL_STATS,
    
        /* SMSoIP Messaging reports. */
        RID_SEND_SMSOIP,
        RID_RECEIVE_SMSOIP,
        RID_SMSOIP_DELIVERY_REPORT_RECEIVED,
        RID_SMSOIP_DELIVERY_REPORT_SENT,
    
        /* Video-Share reports. */
        RID_RTP_VIDEOSHARE_SESSION,

        /* SMS Plugin SMS Sent. */
        RID_SMSAGENT_PLUGIN_SMS_SEND,

        /* Push Notification reports.*/
        RID_REALTIME_PUSHNOTIFICATION_RECEIVE,
        
        /* Push Notification service registration reports */
        RID_REALTIME_PUSHNOTIFICATION_REGISTER,
        RID_REALTIME_PUSHNOTIFICATION_UNREGISTER,

        /* RAE Life cycle reports. */
        RID_LIFECYCLE_RAE_INIT,
	
	/**
	 * These two constants sit between the RAE lifecycle entry and RID_GENERIC. Their position
	 * fixes their ordinals, and it also fixes the ordinals of every constant below them.
	 */
	RID_FETCH_SUPP_SERVICES,
	RID_UPDATE_SUPP_SERVICES,
        /* Generic */
        RID_GENERIC,
    
        /* UX reports. */
        RID_UX_APP_OPEN,
        RID_UX_DEFAULT_SMS_APP_CHANGE,
        RID_UX_FILE_TRANSFER,
    
        RID_UX_PN_RECEIVE,
    
        RID_UX_PN_SEND,
        RID_UX_PN_SET_BADGE,
        RID_UX_PN_REGISTER,
        RID_UX_PN_DEREGISTER,
    
        RID_UX_CONTACTS_NOTIFICATION,

        RID_UX_BLOCK,
        RID_UX_UNBLOCK,
    
        RID_UX_STICKERS_DOWNLOAD,
        RID_UX_STICKERS_DOWNLOAD_ERROR,
    
        RID_UX_STICKERS_DELETE,

        RID_UX_TELLAFRIEND_PROMPT,
    
        RID_UX_LIFECYCLE_ANOTHER_RCS_SERVICE_CHECK,
        RID_UX_LIFECYCLE_ANOTHER_RCS_SERVICE_CHECK_ACTION,
    
        RID_UX_OFF_SCREEN_SEND,
        RID_UX_CALL,
        RID_UX_IN_CALL_SHARE,
    
        RID_UX_AFTER_CALL_SHARE,
    
        RID_UX_VIEW_OPEN,
        RID_UX_AFTER_CALL_MENU_DISPLAYED,
    
        RID_UX_AFTER_CALL_SHARE_VIEW,

        RID_UX_SETTINGS_REQUEST,

        RID_UX_POPUP_SMS_API_LIMIT,
        RID_UX_TELL_A_FRIEND_SEND,

        RID_UX_BETA_INVITE_PROMPT,

        RID_UX_PLUGIN_TEXT_CONTENT_SEND,
        
        RID_UX_VIRTUAL_CONTACT_CONTENT_DISPLAYED,
    
        RID_UX_VIRTUAL_CONTACT_CONTENT_RECEIVED,
    
        RID_UX_VIRTUAL_CONTACT_CONTENT_ELIGIBLE,

        RID_UX_TOUR,

        RID_UX_OOBE_CREATE_ALIAS,

        RID_UX_POPUP_DOWNLOAD_CALL_PLUS,
    
        RID_UX_IS_VODAFONE_OAUTH_TOKEN,
    
        RID_UX_IS_VODAFONE_QUERY,

        RID_UX_APP_START,
    
        RID_UX_IN_CALL_MENU_DISPLAYED,

        RID_UX_PERMISSION_GRANTED,
    
        RID_UX_NATIVE_SMS_COMPOSER_OPENED,

        RID_UX_POPUP_OFFLINE_IM,
    
        /* Web interface UX report types */
        RID_UX_WEB_INTERFACE_LOGIN,
        RID_UX_WEB_INTERFACE_DISCONNECTED,
        RID_UX_WEB_INTERFACE_CODE_GENERATED,
        RID_UX_WEB_INTERFACE_WEBRTC_SESSION_SETUP,
    
        RID_UX_MULTI_SIM_SELECTION_CHANGE,
    
        RID_UX_APDEX,
	
	RID_UX_CRASH_DUMP,
    
        RID_ENRICHED_CALLING,
        RID_ENRICHED_CALLING_SESSION,
        RID_ENRICHED_CALLING_SESSION_STATE,

        /**
         * This is the last constant. Appending after it is the only change that keeps all existing
         * ordinals.
         */
        RID_PANI_PLUGIN;


	
        /**
         * Maps an integer back to a ReportID by its position in declaration order. The ordinal is
         * the integer form of each constant, so inserting, removing or reordering constants shifts
         * every later value. Any integer that crosses into or out of this code then names a
         * different report type.
         */
        private static ReportDefinitions.ReportID fromInt(int intValue)
        {
            try
            {
                // An index below zero or at or above values().length throws
                // ArrayIndexOutOfBoundsException. For example, with 100 constants, 100 and -1 both
                // fail. values() returns a fresh copy of the array on every call.
                return values()[intValue];
            }
            catch (Exception ex)
            {
                // Any out-of-range integer gives null rather than an exception, so callers must
                // null-check the result before use.
                return null;
            }
        }
    }

/**
 * The report keys supported (the key definitions)
 */
    public enum ReportKey
    {
        /** The unique report ID. */
        RKEY_ID,
        /** Unique identifier for this use case execution. */
        RKEY_USE_CASE_ID,
        /** The report description. */
        RKEY_DESCRIPTION,
        /** The state of the use case for this report. */
        RKEY_STATE,
        /** The result of the use case for this report. */
        RKEY_RESULT,
        /** The input MSISDN parameter that was used to start the use case. */
        RKEY_MSISDN_INPUT,
        /** The reason for the report being created. */
        RKEY_REASON,
        /** The trigger for the report being created. */
        RKEY_TRIGGER,
        RKEY_REQUEST,
        RKEY_RESPONSE,
        RKEY_FINAL_RESPONSE,
        RKEY_RESPONSE_LOCAL,
        RKEY_URL,
        RKEY_PROTOCOL,
        /** The HTTP response code. */
        RKEY_HTTP_CODE,
        RKEY_HTTP_RESULT,
        RKEY_HTTP_ALLOWED_ATTEMPTS,
        RKEY_DEREGISTER,
        RKEY_FULL_CONFIG,
        RKEY_USER_MESSAGE,
        RKEY_DIRECTION,
        RKEY_CALL_ID,
        RKEY_CONTACT_COUNT,
        RKEY_SESSION_TYPE,
        /**
         * The total number of sessions.
         */
        RKEY_SESSION_COUNT,
        RKEY_RECEIVED_SERVICE_TAGS,
        RKEY_SENT_SERVICE_TAGS,
        RKEY_INIT_SERVICE_TAG,
        RKEY_LENGTH,
        /** The number of retries used. */
        RKEY_RETRIES,
        RKEY_AGE,
        RKEY_INTERNATIONAL,
        RKEY_BROADCAST_ID,
        RKEY_CONTENT_TYPE,
        RKEY_CONTENT_SUBTYPE,
        RKEY_DURATION,
        RKEY_DURATION_ALT,
        RKEY_DURATION_SINCE,
        RKEY_SETUP_TIME,
        RKEY_PROGRESS,
        RKEY_IM_SENT_SHORT_MSG_COUNT,
        RKEY_IM_SENT_MEDIUM_MSG_COUNT,
        RKEY_IM_SENT_LONG_MSG_COUNT,
        RKEY_IM_SENT_MSG_COUNT,
        RKEY_IM_RECV_MSG_COUNT,
        RKEY_IM_TYPING_SENT_COUNT,
        RKEY_IM_TYPING_RECV_COUNT,
        RKEY_IM_DELIVERED_SENT_COUNT,
        RKEY_IM_DELIVERED_RECV_COUNT,
        RKEY_IM_DISPLAYED_SENT_COUNT,
        RKEY_IM_DISPLAYED_RECV_COUNT,
        RKEY_FT_SENT_MSG_COUNT,
        RKEY_FT_RECV_MSG_COUNT,
        RKEY_FT_DELIVERED_SENT_COUNT,
        RKEY_FT_DELIVERED_RECV_COUNT,
        RKEY_FT_DISPLAYED_SENT_COUNT,
        RKEY_FT_DISPLAYED_RECV_COUNT,
        RKEY_GL_SENT_MSG_COUNT,
        RKEY_GL_RECV_MSG_COUNT,
        RKEY_GL_DELIVERED_SENT_COUNT,
        RKEY_GL_DELIVERED_RECV_COUNT,
        RKEY_GL_DISPLAYED_SENT_COUNT,
        RKEY_GL_DISPLAYED_RECV_COUNT,
        RKEY_CHAT_MSG_SERVICE_TYPE,
        RKEY_GROUP_CHAT_MSG_SERVICE_TYPE,
        RKEY_RCS_ENABLED,
        /** Trigger used to initiate the provisioning use case. */
        RKEY_INIT_TRIGGER,
        RKEY_AUTH_MODE,
        /**
         * The MSISDN entered by the user, prior to normalization.
         */
        RKEY_MSISDN_ORIGINAL,
        /**
         * The normalized version of the MSISDN.
         */
        RKEY_MSISDN_NORMALIZED,
        RKEY_TOKEN_PRESENT,
        /**
         * The overall exit code of the use case.
         */
        RKEY_EXIT_CODE,
        RKEY_STANDFW_SESSION,
        RKEY_SESSION_CONFIRMED,
        RKEY_ROLE,
        RKEY_TRANSPORT_SETUP,
        RKEY_TRANSPORT_TERMINATION,
        RKEY_TERMINATION_TYPE,
        RKEY_FCD_REQUESTS_COUNT,
        RKEY_FCD_REQUESTS_SUCCESS_COUNT,
        RKEY_FCD_CONTACTS_REQUESTED_COUNT,
        RKEY_FCD_CONTACTS_RESULT_COUNT,
        RKEY_FCD_CONTACTS_RESULT_SUCCESS_COUNT,
        RKEY_ORIGINAL,
        RKEY_TARGET,
        RKEY_MEDIA_SOURCE,
        RKEY_PUSH_TRIGGER,
        RKEY_PUSH_REG_STATUS,
        /**
         * The push notification registration token.
         */
        RKEY_PUSH_REG_TOKEN,
        RKEY_PUSH_BADGE_COUNT,
        RKEY_PUSH_PAYLOAD_TYPE,
        /**
         * The push notification payload length.
         */
        RKEY_PUSH_PAYLOAD_LENGTH,
        /**
         * The push notification ID.
         */
        RKEY_PUSH_ID,
        /**
         * The push notification message type.
         */
        RKEY_PUSH_MESSAGE_TYPE,
        RKEY_PUSH_RECIPIENT,
        /**
         * The push notification status code.
         */
        RKEY_PUSH_STATUS_CODE,
        /**
         * The push notification error message.
         */
        RKEY_PUSH_ERROR_MESSAGE,
        /**
         * The push notification message validity.
         */
        RKEY_PUSH_VALIDITY,
        RKEY_PUSH_SENDER,
        /**
         * The push notification result.
         */
        RKEY_PUSH_RESULT,
        RKEY_PUSH_HTTP_ACK_RESULT,
        RKEY_PUSH_HTTP_RESPONSE_CODE,
        RKEY_PUSH_TIMESTAMP,
        RKEY_PUSH_RECEIVED_TIMESTAMP,
        RKEY_PUSH_ACK_SENT_TIMESTAMP,
        RKEY_PUSH_ACK_RESPONSE_TIMESTAMP,
        RKEY_PUSH_ACK_SERVER_TIMESTAMP,
        RKEY_PUSH_TYPE,
        RKEY_MESSAGE_ID,
        RKEY_NUMBER_OF_CONTACTS_TOTAL,
        RKEY_NUMBER_OF_CONTACTS_THRESHOLD,
        RKEY_NUMBER_OF_CONTACTS_BLOCKED,
        RKEY_TOTAL_NUMBER_OF_CONTACTS_BLOCKED,
        RKEY_NUMBER_OF_CONTACTS_UNBLOCKED,
        RKEY_TOTAL_NUMBER_OF_CONTACTS_UNBLOCKED,
        RKEY_UX_ACTION,
        RKEY_FORMAT_STATUS_CODE,
        RKEY_HTTP_STATUS_CODE,
        RKEY_TRANSPORT_STATUS_CODE,
        RKEY_STICKERS_LIBRARY_URL,
        RKEY_STICKERS_LIBRARY_NAME,
        RKEY_STICKERS_LIBRARY_VERSION,
        RKEY_PLUGINS_SUPPORTED,
        RKEY_PLUGINS_ENABLED,
        RKEY_CALL_TYPE,
        RKEY_CALL_SIP_ID,
        /** The AUDIO CODEC name. */
        RKEY_CALL_AUDIO_CODECNAME,
        /** The AUDIO MEAN RTT. */
        RKEY_CALL_AUDIO_MEAN_RTT,
        /** The AUDIO MAX RTT. */
        RKEY_CALL_AUDIO_MAX_RTT,
        /** The AUDIO MEAN JITTER. */
        RKEY_CALL_AUDIO_MEAN_JITTER,
        /** The AUDIO MAX JITTER. */
        RKEY_CALL_AUDIO_MAX_JITTER,
        /** The AUDIO MEAN OPINION SCORE. */
        RKEY_CALL_AUDIO_MOS,
        RKEY_CALL_AUDIO_PACKET_LOSS,
        /** The VIDEO CODEC name. */
        RKEY_CALL_VIDEO_CODECNAME,
        /** The VIDEO MEAN RTT. */
        RKEY_CALL_VIDEO_MEAN_RTT,
        /** The VIDEO MAX RTT. */
        RKEY_CALL_VIDEO_MAX_RTT,
        /** The VIDEO MEAN JITTER. */
        RKEY_CALL_VIDEO_MEAN_JITTER,
        /** The VIDEO MAX JITTER. */
        RKEY_CALL_VIDEO_MAX_JITTER,
        /** The VIDEO MEAN OPINION SCORE. */
        RKEY_CALL_VIDEO_MOS,
        RKEY_CALL_VIDEO_PACKET_LOSS,
        RKEY_SMSOIP_DELIVERY_RECEIVED_RESULT,
        RKEY_ALIAS_USED,
        /** Last known network type. */
        RKEY_LAST_NETWORK_TYPE,
        /** Last known cellular network type. */
        RKEY_LAST_CELLULAR_NETWORK_TYPE,
        RKEY_CALL_TECH,
        RKEY_CALL_DIRECTION,
        RKEY_CALL_DURATION_MSEC,
        /** Duration by bearer type */
        RKEY_DURATION_NO_IP,
        RKEY_DURATION_GPRS,
        RKEY_DURATION_EDGE,
        RKEY_DURATION_UMTS,
        RKEY_DURATION_HSPA,
        RKEY_DURATION_HSPAP,
        RKEY_DURATION_LTE,
        RKEY_DURATION_WIFI,
        RKEY_SUCCESSFUL_TRANSFER_DURATION,
        RKEY_MSRP_RENDER,
        RKEY_SOURCE,
        RKEY_DESTINATION,
        /** The int id. */
        RKEY_INT_ID,
        RKEY_DURATION_INT64,
        RKEY_CALL_AUDIO_LATE_PACKETS,
        RKEY_CALL_AUDIO_DROPPED_PACKETS,
        RKEY_CALL_AUDIO_RECEIVED_PACKETS,
        RKEY_CALL_VIDEO_LATE_PACKETS,
        RKEY_CALL_VIDEO_DROPPED_PACKETS,
        RKEY_CALL_VIDEO_RECEIVED_PACKETS,
        RKEY_SMSOIP_MULTIPART,
        RKEY_SMSOIP_DELIVERY_REPORT,
        RKEY_TERMINATION_CAUSE,
        RKEY_TERMINATION_DIRECTION,
        RKEY_ERROR_MESSAGE,
        RKEY_NOTIFICATION_ID,
        RKEY_REGISTRATION_TOKEN_HASH,
        RKEY_REGISTRATION_STATUS,
        RKEY_SERVICE,
        RKEY_IP_ADDRESS,
        RKEY_ENRICHEDCALL_TYPE,
        RKEY_GEO_LOCATION,
        RKEY_UX_CONTACTS_TOTAL,
        RKEY_UX_CONTACTS_ELIGIBLE,
        RKEY_UX_CONTACTS_REQUESTED,
        RKEY_UX_CONTACTS_SENT,
        RKEY_UX_TRIGGER,
        RKEY_UX_USER_ACTION,
        RKEY_UX_RESULT,
        RKEY_UX_NAME,
        RKEY_UX_MEDIA_TYPE,
        RKEY_UX_CALL_DIRECTION,
        RKEY_UX_DIRECTION,
        RKEY_UX_CALL_TYPE,
        RKEY_UX_LAUNCHER,
        RKEY_UX_CALL_COMPOSER_USED,
        RKEY_UX_CALL_COMPOSER_FT_USED,
        RKEY_UX_CALL_COMPOSER_LOCATION_USED,
        RKEY_UX_CALL_COMPOSER_IMPORTANCE_USED,
        RKEY_UX_CALL_COMPOSER_SUBJECT_USED,
        RKEY_UX_CALL_COMPOSER_IMPORTANCE,
        RKEY_UX_CALL_COMPOSER_SUBJECT,
        RKEY_UX_SMS_API,
        RKEY_UX_CALL_SETUP,
        RKEY_UX_CALL_END,
        RKEY_UX_CALL_DURATION,
        RKEY_UX_SERVICE,
        RKEY_UX_SMS_WITH_LINK_USED,
        RKEY_UX_FT_TYPE,
        RKEY_UX_FT_MEDIA_SOURCE,
        RKEY_UX_CHAT_REASON,
        RKEY_UX_VIEW,
        RKEY_UX_SETTING,
        RKEY_UX_CONTACTS_SENT_SMS,
        RKEY_UX_PROMPT_TYPE,
        RKEY_UX_PLUGIN_NAME,
        RKEY_UX_FT_ID,
        RKEY_UX_TRANSPORT,
        RKEY_UX_CONTENT_ID,
        RKEY_UX_CONTENT_RECEIVED,
        RKEY_UX_ACTIVITY,
        RKEY_UX_CHAT_TYPE,
        RKEY_UX_TOUR_TYPE,
        RKEY_UX_CALLPLUS_DOWNLOAD,
        RKEY_UX_EXIT_TYPE,
        RKEY_UX_COUNTER,
        RKEY_UX_TC_UPDATE_USER_ACTION,
        /** Status */
        RKEY_UX_STATUS,
        RKEY_UX_REQUEST_PROTOCOL,
        /** Http response code */
        RKEY_UX_RESPONSE_CODE,
        /** Request url */
        RKEY_UX_REQUEST_URL,
        /** Response time. */
        RKEY_UX_RESPONSE_TIME,
        RKEY_UX_TOKEN_TYPE,
        RKEY_UX_TOKEN_VALIDITY,
        RKEY_UX_EVENT_DESCRIPTION,
        RKEY_UX_RESPONSE_VALUE,
        RKEY_UX_IS_VODAFONE,
        RKEY_UX_INTERNATIONAL,
        RKEY_UX_CONTENT_BEARER,
        RKEY_UX_IN_CALL_CONTENT_ALL,
        RKEY_UX_IN_CALL_CONTENT_FT,
        RKEY_UX_IN_CALL_CONTENT_LOCATION,
        RKEY_UX_IN_CALL_CONTENT_VIDEO_SHARE,
        RKEY_UX_PERMISSION,
        RKEY_UX_CONTEXT,
        RKEY_UX_USED_DEVICE,
        RKEY_UX_BROWSER,
        RKEY_UX_KEEP_ME_LOGGED_IN,
        RKEY_UX_REASON,
        RKEY_UX_INVITE_LIST_VIEWED,
        /** Original SIM mcc mnc */
        RKEY_UX_ORIGINAL_SIM_MCC_MNC,
        /** New SIM mcc mnc */
        RKEY_UX_NEW_SIM_MCC_MNC,
        RKEY_UX_VALIDITY,
        RKEY_UX_APDEX_START,
        RKEY_UX_APDEX_STOP,
        /**
         * The APDEX keys are ordered by the number in their names. For example, 8 and 9 each have
         * a _SIZES companion placed right after the base key, so each index is taken from its
         * position and not from that number.
         */
        RKEY_UX_APDEX_1_CAP_CHAT_EXISTING,
        RKEY_UX_APDEX_2_CAP_CHAT_NEW,
        RKEY_UX_APDEX_3_CAP_CALL_COMP,
        RKEY_UX_APDEX_4_CHAT_DELIVERED,
        RKEY_UX_APDEX_5_CHAT_DELIVERED_IN_CALL,
        RKEY_UX_APDEX_6_SMS_DELIVERED,
        RKEY_UX_APDEX_7_SMS_DELIVERED_IN_CALL,
        RKEY_UX_APDEX_8_FT_DELIVERED,
        RKEY_UX_APDEX_8_FT_DELIVERED_SIZES,
        RKEY_UX_APDEX_9_FT_DELIVERED_IN_CALL,
        RKEY_UX_APDEX_9_FT_DELIVERED_IN_CALL_SIZES,
        RKEY_UX_APDEX_10_CALL_TO_RINGBACK,
        RKEY_UX_APDEX_11_LS_ESTABLISHED_CALL_COMP,
        RKEY_UX_APDEX_12_LS_IN_CALL,
        RKEY_UX_APDEX_13_TWO_WAY_VS_ESTABLISHED,
        RKEY_UX_APDEX_14_VS_BUTTON_AVAILABLE,
        RKEY_UX_APDEX_15_APP_OPEN_MP_ICON,
        RKEY_UX_APDEX_16_APP_OPEN_CP_ICON,
        RKEY_UX_APDEX_17_OPEN_CHAT_HISTORY,
        RKEY_UX_APDEX_18_OPEN_CALL_LOG,
        RKEY_UX_APDEX_19_SF_AFTER_RECOVERY,
        RKEY_UX_APDEX_20_GRCH_CREATE,
        RKEY_UX_APDEX_21_GRCH_DELIVERED,
	/**
	 * This key sits just before RKEY_INT_FLAGS. The key list ends with a trailing comma followed
	 * by a semicolon, and Java accepts that.
	 */
	RKEY_UX_CRASH_DUMP,    	
    
        /** Internal flags. */
        RKEY_INT_FLAGS,;
    
        /**
         * Resolves an integer to a ReportKey by ordinal, so the key set has the same ordering rule
         * as ReportID. Each key's integer is its position in the list, and inserting a key shifts
         * all later keys by one.
         */
        private static ReportDefinitions.ReportKey fromInt(int intValue)
        {
            try
            {
                // Any index outside 0 to values().length - 1 throws. Each call also allocates a
                // new copy of the constants array.
                return values()[intValue];
            }
            catch (Exception ex)
            {
                // Any out-of-range integer returns null instead of an exception, so callers must
                // handle a missing key.
                return null;
            }
        }
    }
}
