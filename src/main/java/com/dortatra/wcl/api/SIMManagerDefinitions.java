package com.dortatra.wcl.api;

/**
 * Definitions of the SIM manager states and state change reasons.
 */
public interface SIMManagerDefinitions {

    /**
     * Utils can take one of the following states.
     */
    static enum State {
        /**
         * The SIM Manager has not been started.
         */
        NOT_STARTED,

        /**
         * The SIM Manager is being configured.
         */
        CONFIGURING,

        /**
         * The SIM Manager has been configured.
         */
        CONFIGURED,

        /**
         * The SIM Manager is enabled.
         */
        ENABLED,

        /**
         * The SIM manager is not configured.
         */
        NOT_CONFIGURED,

        /**
         * The active SIM is not whitelisted.
         */
        NOT_WHITELISTED,

        /**
         * There is no active SIM card.
         */
        NO_ACTIVE_SIM,

        /**
         * Utils were disabled using the master switch.
         */
        DISABLED_MASTERSWITCH,

        /**
         * Utils were disabled by configuration.
         */
        DISABLED_CONFIG;

        /**
         * Maps the numeric state code onto the enum. The codes run 0 to 8 in the same order as the
         * constants, so inserting or reordering a constant means updating this switch as well.
         */
        private static State fromInt(int value) {
            switch (value) {
                case 0: return NOT_STARTED;
                case 1: return CONFIGURING;
                case 2: return CONFIGURED;
                case 3: return ENABLED;
                case 4: return NOT_CONFIGURED;
                case 5: return NOT_WHITELISTED;
                case 6: return NO_ACTIVE_SIM;
                case 7: return DISABLED_MASTERSWITCH;
                case 8: return DISABLED_CONFIG;
            }
            // Any code outside 0 to 8 yields null rather than throwing, so callers of the result
            // must handle null.
            return null;
        }
    }

    /**
     * Utils State change reason.
     */
    static enum Reason {
        /**
         * State change reason is not specified or could not be recognized.
         */
        NONE,

        /**
         * SIM swap update.
         */
        SIM_CARD_SWAP,

        /**
         * EUCR utils cleanup.
         */
        EUCR_CLEANUP,

        /**
         * Network change updates.
         */
        NETWORK_CHANGED,

        /**
         * The utils were canceled.
         */
        CANCELED,

        /**
         * Reason for configuration state CONFIGURING : Idle state.
         */
        CONFIG_IDLE,

        /**
         * Reason for configuration state ENABLED : enabled.
         */
        CONFIG_ENABLED,

        /**
         * Reason for configuration state DISABLED : Temporarily disabled.
         */
        CONFIG_DISABLED_TEMPORARILY,

        /**
         * Reason for configuration state DISABLED : Permanently disabled.
         */
        CONFIG_DISABLED_PERMANENTLY,

        /**
         * Reason for configuration state DISABLED : Dormant disabled.
         */
        CONFIG_DISABLED_DORMANT,

        /**
         * Reason for configuration state DISABLED : User action disabled.
         */
        CONFIG_DISABLED_USER_ACTION,

        /**
         * Reason for configuration state DISABLED : Network disabled.
         */
        CONFIG_DISABLED_NETWORK,

        /**
         * Reason for configuration state DISABLED : Error Generic.
         */
        CONFIG_DISABLED_ERROR_GENERIC,

        /**
         * Reason for configuration state DISABLED : Network OTP configuration disabled.
         */
        CONFIG_DISABLED_ERROR_NETWORK_OTP_CONFIG_DISABLED,

        /**
         * Reason for configuration state DISABLED : Network type configuration disabled.
         */
        CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED,

        /**
         * Reason for configuration state DISABLED : Server unavailable.
         */
        CONFIG_DISABLED_ERROR_SERVER_UNAVAILABLE,

        /**
         * Reason for configuration state DISABLED : Terms rejected.
         */
        CONFIG_DISABLED_ERROR_TERMS_REJECTED,

        /**
         * Reason for configuration state DISABLED : Network type roaming.
         */
        CONFIG_DISABLED_ERROR_NETWORK_TYPE_ROAMING;

        /**
         * Maps the numeric reason code onto the enum. There are two ranges: 0 to 4 for general
         * reasons and 100 to 112 for configuration reasons, so the codes are not ordinal
         * positions.
         */
        private static Reason fromInt(int value) {
            switch (value) {
                case 0: return NONE;
                case 1: return SIM_CARD_SWAP;
                case 2: return EUCR_CLEANUP;
                case 3: return NETWORK_CHANGED;
                case 4: return CANCELED;
                case 100: return CONFIG_IDLE;
                case 101: return CONFIG_ENABLED;
                case 102: return CONFIG_DISABLED_TEMPORARILY;
                case 103: return CONFIG_DISABLED_PERMANENTLY;
                case 104: return CONFIG_DISABLED_DORMANT;
                case 105: return CONFIG_DISABLED_USER_ACTION;
                case 106: return CONFIG_DISABLED_NETWORK;
                case 107: return CONFIG_DISABLED_ERROR_GENERIC;
                case 108: return CONFIG_DISABLED_ERROR_NETWORK_OTP_CONFIG_DISABLED;
                case 109: return CONFIG_DISABLED_ERROR_NETWORK_TYPE_CONFIG_DISABLED;
                case 110: return CONFIG_DISABLED_ERROR_SERVER_UNAVAILABLE;
                case 111: return CONFIG_DISABLED_ERROR_TERMS_REJECTED;
                case 112: return CONFIG_DISABLED_ERROR_NETWORK_TYPE_ROAMING;
            }
            // Unknown codes, including anything from 5 to 99, return null here rather than NONE.
            return null;
        }
    }

}
