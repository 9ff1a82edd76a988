package com.dortatra.wcl.api.settings;

/**
 * Value types of the application settings that the engine reads through AppSettingsInterface.
 * Enum values cross to the engine as their ordinal, so the order of the constants is the
 * contract.
 */
public interface AppSettingsDefinitions {

    /**
     * Caller ID restriction: whether the own identity is shown to the called party.
     */
    enum OIROverride {
        DEFAULT,
        RESTRICTED,
        NOT_RESTRICTED
    }

    /**
     * Terminating identity restriction: whether the own identity is shown to the calling party.
     */
    enum TIROverride {
        DEFAULT,
        RESTRICTED,
        NOT_RESTRICTED
    }

    /**
     * To whom the presence information is shared.
     */
    enum SharePresenceInfo {
        SHARE_PRESENCE_INFO_ALL,
        SHARE_PRESENCE_INFO_CONTACTS_ONLY,
        SHARE_PRESENCE_INFO_CONTACTS_ONLY_PUBLIC_ALIAS
    }

    /**
     * Services whose availability the engine asks for.
     */
    enum ServiceName {
        SERVICE_CALL,
        SERVICE_ENRICHEDCALLING_CALLCOMPOSER,
        SERVICE_SMSOIP
    }

    /**
     * Quality of video calls.
     */
    enum VideoQuality {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * State of the master switch that turns the RCS services on or off.
     */
    enum MasterSwitch {
        OFF,
        ON
    }

    /**
     * What happens to an ongoing VoIP call when a circuit switched call comes in.
     */
    enum CallAction {
        END_VOIP(0);

        private final int value;

        CallAction(int value) {
            this.value = value;
        }

        /**
         * Returns the action with this value, or null when there is none.
         */
        public static CallAction fromInt(int value) {
            for (CallAction action : values()) {
                if (action.value == value) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * Automatic acceptance of incoming file transfers.
     */
    enum FTAutoAccept {
        FT_AUTO_ACCEPT_DEFAULT,
        FT_AUTO_ACCEPT_NO,
        FT_AUTO_ACCEPT_YES
    }

    /**
     * Kind of configuration job that additional configuration settings are asked for. The engine
     * defines its values; the app names none.
     */
    enum ConfigJobType {
    }
}
