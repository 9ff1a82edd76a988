/*
 * Gathers the constants of a SIP user agent layer as nested enums and one int constant group:
 * request methods, redirect choices, response status codes, call flags, audio device capabilities,
 * ICE, subscription, transport, timer, SRTP, registration info and invite states. UAStatusCode
 * alone holds logic, a private switch that turns a numeric response code into its constant. No
 * enum gives its constants explicit values, so each constant's ordinal is its position in the
 * declaration, and adding or reordering constants shifts the ordinals of those after them.
 */
package com.dortatra.wcl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserAgentDefines {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SIPWarningReason {
        int NONE = 0;
        int CHAT_BOT_HAS_DECLINE = 1;
    }

    /**
     * Seven constants, with UA_SIP_OTHER_METHOD last at ordinal 6.
     */
    public enum UASIPMethod {
        UA_SIP_INVITE_METHOD,
        UA_SIP_CANCEL_METHOD,
        UA_SIP_ACK_METHOD,
        UA_SIP_BYE_METHOD,
        UA_SIP_REGISTER_METHOD,
        UA_SIP_OPTIONS_METHOD,
        UA_SIP_OTHER_METHOD
        ;
    }

    public enum UARedirectOption {
        UA_REDIRECT_REJECT,
        UA_REDIRECT_ACCEPT,
        UA_REDIRECT_PENDING,
        UA_REDIRECT_STOP
        ;
    }

    /**
     * Declaration order is not strictly numeric, since the two transaction constants close the
     * list; in this code fromInt, not ordinal(), is the only link between a response number and a
     * constant.
     */
    public enum UAStatusCode {
        UA_SC_TRYING,
        UA_SC_RINGING,
        UA_SC_CALL_BEING_FORWARDED,
        UA_SC_QUEUED,
        UA_SC_PROGRESS,
        UA_SC_OK,
        UA_SC_ACCEPTED,
        UA_SC_MULTIPLE_CHOICES,
        UA_SC_MOVED_PERMANENTLY,
        UA_SC_MOVED_TEMPORARILY,
        UA_SC_USE_PROXY,
        UA_SC_ALTERNATIVE_SERVICE,
        UA_SC_BAD_REQUEST,
        UA_SC_UNAUTHORIZED,
        UA_SC_PAYMENT_REQUIRED,
        UA_SC_FORBIDDEN,
        UA_SC_NOT_FOUND,
        UA_SC_METHOD_NOT_ALLOWED,
        UA_SC_NOT_ACCEPTABLE,
        UA_SC_PROXY_AUTHENTICATION_REQUIRED,
        UA_SC_REQUEST_TIMEOUT,
        UA_SC_GONE,
        UA_SC_REQUEST_ENTITY_TOO_LARGE,
        UA_SC_REQUEST_URI_TOO_LONG,
        UA_SC_UNSUPPORTED_MEDIA_TYPE,
        UA_SC_UNSUPPORTED_URI_SCHEME,
        UA_SC_BAD_EXTENSION,
        UA_SC_EXTENSION_REQUIRED,
        UA_SC_SESSION_TIMER_TOO_SMALL,
        UA_SC_INTERVAL_TOO_BRIEF,
        UA_SC_TEMPORARILY_UNAVAILABLE,
        UA_SC_CALL_TSX_DOES_NOT_EXIST,
        UA_SC_LOOP_DETECTED,
        UA_SC_TOO_MANY_HOPS,
        UA_SC_ADDRESS_INCOMPLETE,
        UA_AC_AMBIGUOUS,
        UA_SC_BUSY_HERE,
        UA_SC_REQUEST_TERMINATED,
        UA_SC_NOT_ACCEPTABLE_HERE,
        UA_SC_BAD_EVENT,
        UA_SC_REQUEST_UPDATED,
        UA_SC_REQUEST_PENDING,
        UA_SC_UNDECIPHERABLE,
        UA_SC_INTERNAL_SERVER_ERROR,
        UA_SC_NOT_IMPLEMENTED,
        UA_SC_BAD_GATEWAY,
        UA_SC_SERVICE_UNAVAILABLE,
        UA_SC_SERVER_TIMEOUT,
        UA_SC_VERSION_NOT_SUPPORTED,
        UA_SC_MESSAGE_TOO_LARGE,
        UA_SC_PRECONDITION_FAILURE,
        UA_SC_BUSY_EVERYWHERE,
        UA_SC_DECLINE,
        UA_SC_DOES_NOT_EXIST_ANYWHERE,
        UA_SC_NOT_ACCEPTABLE_ANYWHERE,
        UA_SC_TSX_TIMEOUT,
        UA_SC_TSX_TRANSPORT_ERROR
        ;

        // Maps a SIP status code number to its enum value, or null if it is not known.
        private static UAStatusCode fromInt(int code) {
            // For example fromInt(486) returns UA_SC_BUSY_HERE and fromInt(603) returns
            // UA_SC_DECLINE, while an unlisted code such as 409 or 599 falls to default and yields
            // null, so callers must check for null. No case yields UA_SC_TSX_TRANSPORT_ERROR, so
            // that constant is reached only by name or ordinal.
            switch (code) {
                case 100: return UA_SC_TRYING;
                case 180: return UA_SC_RINGING;
                case 181: return UA_SC_CALL_BEING_FORWARDED;
                case 182: return UA_SC_QUEUED;
                case 183: return UA_SC_PROGRESS;
                case 200: return UA_SC_OK;
                case 202: return UA_SC_ACCEPTED;
                case 300: return UA_SC_MULTIPLE_CHOICES;
                case 301: return UA_SC_MOVED_PERMANENTLY;
                case 302: return UA_SC_MOVED_TEMPORARILY;
                case 305: return UA_SC_USE_PROXY;
                case 308: return UA_SC_TSX_TIMEOUT;
                case 380: return UA_SC_ALTERNATIVE_SERVICE;
                case 400: return UA_SC_BAD_REQUEST;
                case 401: return UA_SC_UNAUTHORIZED;
                case 402: return UA_SC_PAYMENT_REQUIRED;
                case 403: return UA_SC_FORBIDDEN;
                case 404: return UA_SC_NOT_FOUND;
                case 405: return UA_SC_METHOD_NOT_ALLOWED;
                case 406: return UA_SC_NOT_ACCEPTABLE;
                case 407: return UA_SC_PROXY_AUTHENTICATION_REQUIRED;
                case 408: return UA_SC_REQUEST_TIMEOUT;
                case 410: return UA_SC_GONE;
                case 413: return UA_SC_REQUEST_ENTITY_TOO_LARGE;
                case 414: return UA_SC_REQUEST_URI_TOO_LONG;
                case 415: return UA_SC_UNSUPPORTED_MEDIA_TYPE;
                case 416: return UA_SC_UNSUPPORTED_URI_SCHEME;
                case 420: return UA_SC_BAD_EXTENSION;
                case 421: return UA_SC_EXTENSION_REQUIRED;
                case 422: return UA_SC_SESSION_TIMER_TOO_SMALL;
                case 423: return UA_SC_INTERVAL_TOO_BRIEF;
                case 480: return UA_SC_TEMPORARILY_UNAVAILABLE;
                case 481: return UA_SC_CALL_TSX_DOES_NOT_EXIST;
                case 482: return UA_SC_LOOP_DETECTED;
                case 483: return UA_SC_TOO_MANY_HOPS;
                case 484: return UA_SC_ADDRESS_INCOMPLETE;
                case 485: return UA_AC_AMBIGUOUS;
                case 486: return UA_SC_BUSY_HERE;
                case 487: return UA_SC_REQUEST_TERMINATED;
                case 488: return UA_SC_NOT_ACCEPTABLE_HERE;
                case 489: return UA_SC_BAD_EVENT;
                case 490: return UA_SC_REQUEST_UPDATED;
                case 491: return UA_SC_REQUEST_PENDING;
                case 493: return UA_SC_UNDECIPHERABLE;
                case 500: return UA_SC_INTERNAL_SERVER_ERROR;
                case 501: return UA_SC_NOT_IMPLEMENTED;
                case 502: return UA_SC_BAD_GATEWAY;
                case 503: return UA_SC_SERVICE_UNAVAILABLE;
                case 504: return UA_SC_SERVER_TIMEOUT;
                case 505: return UA_SC_VERSION_NOT_SUPPORTED;
                case 513: return UA_SC_MESSAGE_TOO_LARGE;
                case 580: return UA_SC_PRECONDITION_FAILURE;
                case 600: return UA_SC_BUSY_EVERYWHERE;
                case 603: return UA_SC_DECLINE;
                case 604: return UA_SC_DOES_NOT_EXIST_ANYWHERE;
                case 606: return UA_SC_NOT_ACCEPTABLE_ANYWHERE;
                // Any number absent from the cases, including 0 or a negative value, returns null
                // rather than throwing.
                default: return null;
            }
        }
    }

    public enum UACallFlag {
        UA_CALL_UNHOLD,
        UA_CALL_UPDATE_CONTACT,
        UA_CALL_INCLUDE_DISABLED_MEDIA
        ;
    }

    /**
     * Fifteen constants with UA_AUD_DEV_CAP_MAX last at ordinal 14; it is an ordinary constant, so
     * values() and any switch over this enum include it.
     */
    public enum UAAudioDeviceCapability {
        UA_AUD_DEV_CAP_EXT_FORMAT,
        UA_AUD_DEV_CAP_INPUT_LATENCY,
        UA_AUD_DEV_CAP_OUTPUT_LATENCY,
        UA_AUD_DEV_CAP_INPUT_VOLUME_SETTING,
        UA_AUD_DEV_CAP_OUTPUT_VOLUME_SETTING,
        UA_AUD_DEV_CAP_INPUT_SIGNAL_METER,
        UA_AUD_DEV_CAP_OUTPUT_SIGNAL_METER,
        UA_AUD_DEV_CAP_INPUT_ROUTE,
        UA_AUD_DEV_CAP_OUTPUT_ROUTE,
        UA_AUD_DEV_CAP_EC,
        UA_AUD_DEV_CAP_EC_TAIL,
        UA_AUD_DEV_CAP_VAD,
        UA_AUD_DEV_CAP_CNG,
        UA_AUD_DEV_CAP_PLC,
        UA_AUD_DEV_CAP_MAX
        ;
    }

    public enum UAICEStatusTransportOperation {
        UA_ICE_STRANS_OP_INIT,
        UA_ICE_STRANS_OP_NEGOTIATION,
        UA_ICE_STRANS_OP_KEEP_ALIVE
        ;
    }

    /**
     * UA_EVSUB_STATE_UNKNOWN is declared after TERMINATED, so any comparison by ordinal places it
     * after every other state.
     */
    public enum UAEventSubscriptionState {
        UA_EVSUB_STATE_NULL,
        UA_EVSUB_STATE_SENT,
        UA_EVSUB_STATE_ACCEPTED,
        UA_EVSUB_STATE_PENDING,
        UA_EVSUB_STATE_ACTIVE,
        UA_EVSUB_STATE_TERMINATED,
        UA_EVSUB_STATE_UNKNOWN
        ;
    }

    public enum UATransportState        { UA_TP_STATE_CONNECTED, UA_TP_STATE_DISCONNECTED }

    /**
     * The third constant is spelled SUA_SIP_TIMER_REQUIRED, and references to it or valueOf calls
     * by name must use that exact spelling.
     */
    public enum UASIPTimerUse {
        UA_SIP_TIMER_INACTIVE,
        UA_SIP_TIMER_OPTIONAL,
        SUA_SIP_TIMER_REQUIRED,
        UA_SIP_TIMER_ALWAYS
        ;
    }

    public enum UAContactRewriteMethod  { UA_SIP_CONTACT_REWRITE_FULL_DESTROY, UA_SIP_CONTACT_REWRITE_SINGLE_DIALOG }

    /**
     * SRTP use runs from DISABLED at ordinal 0 through OPTIONAL at 1 to MANDATORY at 2.
     */
    public enum UAPJMediaSRTPUse        { UA_SRTP_DISABLED, UA_SRTP_OPTIONAL, UA_SRTP_MANDATORY }

    public enum UASRTPSecureSignaling   { UA_SRTP_SEC_SIG_NONE, UA_SRTP_SEC_TRANSPORT, UA_SRTP_SEC_E2E_TRANSPORT }

    /**
     * Eleven transport types with UA_TRANSPORT_UNSPECIFIED at ordinal 0; UA_TRANSPORT_IPV6,
     * UA_TRANSPORT_UDP6 and UA_TRANSPORT_TCP6 follow UA_TRANSPORT_START_OTHER at 7, so their
     * ordinals are 8, 9 and 10.
     */
    public enum UATransportType {
        UA_TRANSPORT_UNSPECIFIED,
        UA_TRANSPORT_UDP,
        UA_TRANSPORT_TCP,
        UA_TRANSPORT_TLS,
        UA_TRANSPORT_SCTP,
        UA_TRANSPORT_LOOP,
        UA_TRANSPORT_LOOP_DGRAM,
        UA_TRANSPORT_START_OTHER,
        UA_TRANSPORT_IPV6,
        UA_TRANSPORT_UDP6,
        UA_TRANSPORT_TCP6
        ;
    }

    public enum UARegInfoState          { UA_REGINFO_FULL, UA_REGINFO_PARTIAL }

    public enum UARegInfoRegistrationState {
        UA_REGINFO_REGISTRATION_INIT,
        UA_REGINFO_REGISTRATION_ACTIVE,
        UA_REGINFO_REGISTRATION_TERMINATED
        ;
    }

    public enum UARegInfoContactState   { UA_REGINFO_CONTACT_ACTIVE, UA_REGINFO_CONTACT_TERMINATED }

    /**
     * Nine contact events, from REGISTERED at ordinal 0 to REJECTED at ordinal 8; nothing in this
     * class ties them to UARegInfoContactState or UARegInfoRegistrationState.
     */
    public enum UARegInfoContactEvent {
        UA_REGINFO_CONTACT_EVT_REGISTERED,
        UA_REGINFO_CONTACT_EVT_CREATED,
        UA_REGINFO_CONTACT_EVT_REFRESHED,
        UA_REGINFO_CONTACT_EVT_SHORTENED,
        UA_REGINFO_CONTACT_EVT_EXPIRED,
        UA_REGINFO_CONTACT_EVT_DEACTIVATED,
        UA_REGINFO_CONTACT_EVT_PROBATION,
        UA_REGINFO_CONTACT_EVT_UNREGISTERED,
        UA_REGINFO_CONTACT_EVT_REJECTED
        ;
    }

    public enum UARole                  { UAROLE_UAC, UAROLE_UAS }

    /**
     * Seven invite states, from UA_INV_STATE_NULL at ordinal 0 to UA_INV_STATE_DISCONNECTED at 6.
     */
    public enum UAInviteState {
        UA_INV_STATE_NULL,
        UA_INV_STATE_CALLING,
        UA_INV_STATE_INCOMING,
        UA_INV_STATE_EARLY,
        UA_INV_STATE_CONNECTING,
        UA_INV_STATE_CONFIRMED,
        UA_INV_STATE_DISCONNECTED
        ;
    }
}
