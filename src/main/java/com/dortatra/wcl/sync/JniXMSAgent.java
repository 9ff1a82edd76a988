/*
 * Static bridge between native messaging code and the platform SMS and MMS modules. Its native
 * methods hand incoming SMS, MMS, status changes and background-time requests to native code. Its
 * plain static methods pass send, retrieve, read-report, handler registration and configuration
 * calls to PlatformService's mmsModule or smsModule. The three callback interfaces carry results
 * of native work back to the caller.
 */
package com.dortatra.wcl.sync;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.sdk.mms.module.MmsHandlerConfig;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.util.ArrayList;
import java.util.List;

public class JniXMSAgent {
    public interface BckgTimeActionCallback {
        void onBckgTime(boolean fGranted);
    }

    public interface ProcessMMSDoneCallback {
        public void onProcessMMSDone(boolean success);
    }

    public interface ProcessMMSStatusChangeDoneCallback {
        public void onProcessMMSStatusChangeDone(boolean success);
    }

    /**
     * Maps MMS content locations to message ids through the MMS module.
     */
    public static List<String> getMMSMessageIds(List<String> contentLocations) {
        return PlatformService.getInstance().mmsModule().getMmsMessageIds(contentLocations);
    }

    public static native void acquireBckgTime(BckgTimeActionCallback callback);

    public static native boolean isValidMmsAddress(List<String> addresses,
                                                   int subscriptionId);

    public static native boolean processHeadlessSms(NativeSMS nativeSms);

    public static native void processIncomingSms(NativeSMS nativeSms);

    public static native void processMms(
            ProcessMMSDoneCallback callback, NativeMMS nativeMMS);

    public static native void processMmsStatusChange(
            ProcessMMSStatusChangeDoneCallback callback,
            String address,
            String messageId,
            String status,
            int retHandle,
            int subscriptionId);

    public static native void processSmsStatusChange(String messageId, String mAddress,
                                                     int status, long i);

    public static native void releaseBckgTime(BckgTimeActionCallback callback);

    /**
     * Wraps a single address in a one-element list so the native list overload can check it.
     */
    public static boolean isValidMmsAddress(String address, int subscriptionId) {
        ArrayList<String> temp = new ArrayList<>(1);
        temp.add(address);
        return isValidMmsAddress(temp, subscriptionId);
    }

    /**
     * The int handle is passed to the module unchanged; the unregister methods below take the same
     * handle.
     */
    private static void registerMmsHandler(int handle) {
        PlatformService.getInstance().mmsModule().registerHandler(handle);
    }

    private static void registerSmsHandler(int handle) {
        PlatformService.getInstance().smsModule().registerHandler(handle);
    }

    private static void unregisterMmsHandler(int handle) {
        PlatformService.getInstance().mmsModule().unregisterHandler(handle);
    }

    private static void unregisterSmsHandler(int handle) {
        PlatformService.getInstance().smsModule().unregisterHandler(handle);
    }

    public static void handleSyncedMessages(
            ArrayList<NativeMMS> syncedMsgs) {
        PlatformService.getInstance().mmsModule().handleSyncedMessages(syncedMsgs);
    }

    private static boolean sendSms(String to,
                                   String content,
                                   byte[] attachment,
                                   int ret) {
        return PlatformService.getInstance().smsModule()
                .sendSms(to, content, attachment, ret);
    }

    public static boolean sendMms(String to,
                                  ArrayList<String> cc,
                                  String subject,
                                  MediaType attachmentType,
                                  int retHandle,
                                  boolean addSentReport) {
        // cc must be non-null, since it is turned into an array. Only the module's SUCCESS result
        // gives true; every other result gives false.
        return PlatformService.getInstance().mmsModule().sendMms(
                to,
                cc.toArray(new String[cc.size()]),
                subject,
                attachmentType,
                retHandle,
                addSentReport) == MmsModule.SEND_MMS_RESULTS.SUCCESS;
    }

    public static boolean sendMmsReadReport(String messageId,
                                            int retHandle) {
        // As with sendMms, any result other than SUCCESS gives false.
        return PlatformService.getInstance().mmsModule()
                .sendMMSReadReport(messageId, retHandle) == MmsModule.SEND_MMS_RESULTS.SUCCESS;
    }

    /**
     * Returns the module's int result unchanged.
     */
    public static int retrieveMms(String messageId, int operationType) {
        return PlatformService.getInstance().mmsModule().retrieveMms(messageId,
                operationType);
    }

    public static void setMMSConfiguration(MmsHandlerConfig mmsHandlerConfig) {
        PlatformService.getInstance().mmsModule().setMMSConfiguration(mmsHandlerConfig);
    }
}
