/*
 * Declares user prompts whose answers go back to native code through callback objects: a subclass
 * implements each abstract request by showing some UI and then answering through the callback
 * passed in, and a matching cancel method withdraws the request. Each callback class wraps a
 * native handle and has a private constructor, so Java code receives callbacks as arguments rather
 * than creating them. Int constant groups describe the kind of request being made.
 */
package com.dortatra.wcl;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

public abstract class UserInputInterface extends Native {

    /**
     * Final, so subclasses cannot replace how the native peer is created, while jniDtor below
     * stays overridable.
     */
    @Override
    public final native long jniCtor();
    @Override
    public native void jniDtor(long thiz);

    /**
     * An implementation of endUserRequest answers by calling doEndUserRequestCallback on the
     * object it received, passing whether the user accepted and a token string.
     */
    public static class EndUserRequestCallback extends Native {
        private EndUserRequestCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        public native void doEndUserRequestCallback(boolean accepted, String token);
    }

    /**
     * Unlike endUserAck and endUserNotification, this prompt carries a callback, so it is the only
     * one of the three whose outcome reaches native code.
     */
    public abstract void endUserRequest(EndUserRequestCallback cb, String title, String message, String accept, String reject, boolean timed,  int timeout);

    public abstract void endUserAck(String id, String title, String message, String accept, boolean timed);

    public abstract void endUserNotification(String title, String message, String cancel, String attemptCounter);

    public static class OTPCallback extends Native {
        private OTPCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        public native void doOTPCallback(boolean accepted, String token);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OTPRequestType {
        int Default = 0;
        int Retry = 1;
    };

    public abstract void requestOTP(OTPCallback cb, @OTPRequestType int type);

    public abstract void cancelRequestOTP();

    public static class MSISDNCallback extends Native {
        private MSISDNCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        public native void doMSISDNCallback(boolean accepted, String token);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MSISDNRequestType {
        int Default = 0;
        int Retry = 1;
        int Reset = 2;
    };

    public abstract void requestMSISDN(MSISDNCallback cb, @MSISDNRequestType int type);

    public abstract void cancelRequestMSISDN();

    public static class TermsCallback extends Native {
        private TermsCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        public native void doTermsCallback(boolean ok);
    }

    /**
     * The default shows nothing and at once reports false through doTermsCallback; with a null
     * callback nothing is reported. Subclasses that display terms override it and answer through
     * cb themselves.
     */
    public void showTerms(TermsCallback cb, String termsText, String onAgree, String onDisagree, boolean forUpload, boolean folded, int foreignStackID, @NonNull HashMap<String, String> config, boolean dontAskEnabled) {
        if(cb != null)
            cb.doTermsCallback(false);
    }

    public abstract void cancelShowTerms();

    public static class CellularNetworkAccessCallback extends Native {
        private CellularNetworkAccessCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        public native void doCellularNetworkAccessCallback(boolean accepted);
    }

    public abstract void requestCellularNetworkAccess(CellularNetworkAccessCallback cb);

    public abstract void cancelRequestCellularNetworkAccess();

    public static class PermissionCallback extends Native {
        private PermissionCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        /**
         * Carries no result, unlike the accepted flag of the other callbacks.
         */
        public native void doPermissionCallback();
    }

    public abstract void requestPermission(PermissionCallback cb);

    public abstract void cancelRequestPermission();

    @IntDef({PrimaryIdentityType.MSISDN, PrimaryIdentityType.SIP_URI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrimaryIdentityType {
        int MSISDN = 0;
        int SIP_URI = 1;
    };

    @IntDef({PrimaryIdentityRequestType.Default, PrimaryIdentityRequestType.Forbidden, PrimaryIdentityRequestType.AuthRequired})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrimaryIdentityRequestType {
        int Default = 0;
        int Forbidden = 1;
        int AuthRequired = 2;
    };

    public static class PrimaryIdentityCallback extends Native {
        private PrimaryIdentityCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        /**
         * type takes a PrimaryIdentityType value, 0 for MSISDN or 1 for SIP_URI, describing what
         * value holds.
         */
        public native void doPrimaryIdentityCallback(boolean accepted, @PrimaryIdentityType int type, String value, ServiceProvider serviceProvider);
    }

    public abstract void requestPrimaryIdentity(PrimaryIdentityCallback cb, List<ServiceProvider> serviceProviders, @PrimaryIdentityRequestType int type);

    public abstract void cancelRequestPrimaryIdentity();

    public static class SelectActiveSIMSlotCallback extends Native {
        private SelectActiveSIMSlotCallback(long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        public native long jniCtor();
        @Override
        public native void jniDtor(long thiz);

        /**
         * Reports the chosen SIMSlotInfo; it shares its name with the outer abstract
         * selectActiveSIMSlot, which receives this callback together with the slot list.
         */
        public native void selectActiveSIMSlot(SIMSlotInfo slot);
    }

    public abstract void selectActiveSIMSlot(SelectActiveSIMSlotCallback cb, List<SIMSlotInfo> slots);

    public abstract void cancelSelectActiveSIMSlot();
}
