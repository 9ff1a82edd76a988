/*
 * Abstract base for the MMS connectivity managers, defining the result codes they return: active
 * 0, failed -1 and pending 1.
 */
package com.dortatra.wcl.sdk.platform.device.mms;

import com.dortatra.wcl.sdk.platform.device.IMMSManager;

public abstract class MMSManagerBase implements IMMSManager {

    public static final int CONNECTIVITY_RESULT_ACTIVE = 0;
    public static final int CONNECTIVITY_RESULT_FAILED = -1;
    public static final int CONNECTIVITY_RESULT_PENDING = 1;

    public MMSManagerBase(final String tag) {
    }
}
