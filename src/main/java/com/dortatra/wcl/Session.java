/*
 * Declares the registration states of a session and the reasons a registration can fail, each as
 * an enum with a private fromInt that turns a native integer code into a constant. Codes 0 to 3
 * map to the states and 0 to 10 map to the errors, in declaration order. Any other code yields
 * null rather than an exception.
 */
package com.dortatra.wcl;

public class Session {

    /*
     * Enums
     */

    /**
     * States for the registration of a session
     */
    public enum SessionState {
        REG_STATE_IDLE,
        REG_STATE_PENDING,
        REG_STATE_REGISTERING,
        REG_STATE_REGISTERED
        ;

        /**
         * A constant added to this enum needs its own case here, or its code falls through the
         * switch and returns null. The cases go by number, not by ordinal, so reordering the
         * constants leaves the mapping unchanged.
         */
        private static SessionState fromInt(
                int nativeValue) {
            SessionState value = null;

            switch (nativeValue) {
                case 0:
                    value = REG_STATE_IDLE;
                    break;

                case 1:
                    value = REG_STATE_PENDING;
                    break;

                case 2:
                    value = REG_STATE_REGISTERING;
                    break;

                case 3:
                    value = REG_STATE_REGISTERED;
                    break;
            }

            return value;
        }
    }

    /**
     * Reasons of a failure of an registration of a session
     */
    public enum SessionRegistrationError {
        REG_ERROR_NONE,
        REG_ERROR_OTHER,
        REG_ERROR_CREDENTIALS,
        REG_ERROR_NETWORK,
        REG_ERROR_SERVER,
        REG_ERROR_DNS,
        REG_ERROR_CONFIGURATION,
        REG_ERROR_DEVICEID,
        REG_ERROR_PENDING_UNREGISTER,
        REG_ERROR_FEATURE_CHANGED,
        REG_ERROR_ALREADY_REGISTERING
        ;

        /**
         * Follows the same scheme as SessionState.fromInt: 0 gives REG_ERROR_NONE and 10 gives
         * REG_ERROR_ALREADY_REGISTERING, while codes such as 11 or -1 return null.
         */
        private static SessionRegistrationError fromInt(
                int nativeValue) {
            SessionRegistrationError value = null;

            switch (nativeValue) {
                case 0:
                    value = REG_ERROR_NONE;
                    break;

                case 1:
                    value = REG_ERROR_OTHER;
                    break;

                case 2:
                    value = REG_ERROR_CREDENTIALS;
                    break;

                case 3:
                    value = REG_ERROR_NETWORK;
                    break;

                case 4:
                    value = REG_ERROR_SERVER;
                    break;

                case 5:
                    value = REG_ERROR_DNS;
                    break;

                case 6:
                    value = REG_ERROR_CONFIGURATION;
                    break;

                case 7:
                    value = REG_ERROR_DEVICEID;
                    break;

                case 8:
                    value = REG_ERROR_PENDING_UNREGISTER;
                    break;

                case 9:
                    value = REG_ERROR_FEATURE_CHANGED;
                    break;

                case 10:
                    value = REG_ERROR_ALREADY_REGISTERING;
                    break;
            }

            return value;
        }
    }
}
