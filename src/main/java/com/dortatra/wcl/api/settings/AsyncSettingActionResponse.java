package com.dortatra.wcl.api.settings;

/**
 * An SettingActionResponse instance is the result of an asynchronous setting action
 */
public class AsyncSettingActionResponse {

    /** Enum value to describe the result of an async setting action */
    public static enum Result {
        /** Default initialisation value */
        NONE,
        /** Action completed successfully */
        SUCCESS,
        /** Action failed due to timeout */
        ERROR_TIMEOUT,
        /** Action failed due to unknown reason */
        ERROR_UNKNOWN,
        /** Result of request was not found */
        ERROR_NOT_FOUND,
        /** Result of request was not available yet */
        ERROR_NOT_AVAILABLE,
        /** Action failed due to lack of connection */
        ERROR_NO_CONNECTION,
        /** Action failed due to the request returning an error */
        ERROR_REQUEST_FAILED;

        /**
         * Codes follow declaration order, 0 for NONE up to 7 for ERROR_REQUEST_FAILED; any other
         * code gives null. Keep the two in step when adding values.
         */
        private static Result fromInt(int value){
            switch(value){
                case 0:
                    return NONE;
                case 1:
                    return SUCCESS;
                case 2:
                    return ERROR_TIMEOUT;
                case 3:
                    return ERROR_UNKNOWN;
                case 4:
                    return ERROR_NOT_FOUND;
                case 5:
                    return ERROR_NOT_AVAILABLE;
                case 6:
                    return ERROR_NO_CONNECTION;
                case 7:
                    return ERROR_REQUEST_FAILED;
            }
            return null;
        }
    };

    /**
     * Raw code of the action, kept apart from the mapped Result.
     */
    private int mResponseCode;
    private Result mResult;

    /**
     * Private constructor; instances are filled from outside Java, so Java code never constructs
     * one.
     */
    private AsyncSettingActionResponse() {}

    /**
     * Returns the code that this setting action returned
     * @return Response code
     */
    public int getResponseCode() {
        return this.mResponseCode;
    }

    /**
     * Returns the result made of this setting action
     * @return Result
     */
    public Result getResult() {
        return this.mResult;
    }
}
