/*
 * Declares Java handles onto a native communication library: COMLibCore creates, lists and edits
 * named accounts and loads one into a COMLib, which then starts, stops and hands out data
 * resolvers. Each class wraps a long native handle passed to the Native superclass, and the
 * methods are JNI calls whose work runs outside Java. Option sets are int constants grouped in
 * source-retention annotations, so they exist only at compile time as parameter markers.
 */
package com.dortatra.wcl.api2;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class wcl {

    /**
     * The only constructor is private and takes an existing handle, so plain Java callers cannot
     * build one here; unlike AccountInfo it has no jniCtor override.
     */
    public static class COMLibCore extends Native {

        private
        COMLibCore(long nativeHandle) {
            super(nativeHandle);
        }

        /**
         * Read-only view of one account, as found in the list from accountList; its getters are
         * native, so each call crosses JNI.
         */
        public static class AccountInfo extends Native {

            private
            AccountInfo(long nativeHandle) {
                super(nativeHandle);
            }

            @NonNull
            public native String getName();

            @NonNull
            public native String getTag();

            public native boolean isLoaded(); /* whether the account is currently loaded. */

            @Override
            public native long jniCtor();

            @Override
            public native void jniDtor(long nativeHandle);

        } /* AccountInfo */


        /**
         * Caches is 0 and so sets no bit: passing Caches alone sends a zero mask, while
         * ProfileData and Caches|ProfileData both send 1.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface AccountClear {
            public static final int Caches      = 0x0000000000000000;
            public static final int ProfileData = 0x0000000000000001;
        }

        /***********/
        /* methods */
        /***********/

        @Override
        public native void jniDtor(long nativeHandle);

        public static native int maxConcurrentDataResolvers();

        /* The account management */
        public native boolean accountCreate(@NonNull String accountName,
                                            @NonNull String accountRegisteredTokens);

        public native boolean accountClear(@NonNull String accountName, @AccountClear int flags);
        public native boolean  accountDelete(@NonNull String accountName);
        public native boolean  accountRename(@NonNull String oldName, @NonNull String newName);
        public native boolean  accountUpdateTag(@NonNull String accountName, @NonNull String newAccountTag);
        /**
         * COMLib's constructor is private, so this native call is how Java code gets the COMLib
         * for a named account.
         */
        public native COMLib   accountLoad(@NonNull String accountName);
        public native List<AccountInfo> accountList();


        /* The Data Resolver to get access to the history data */
        public native wclDataResolvers.DataResolverHistory drHistory();
    }

    public static class COMLib extends Native  {

        private COMLib(long nativeHandle) {
            super(nativeHandle);
        }

        /* Stop/Start masks */
        @Retention(RetentionPolicy.SOURCE)
        public @interface COMLibResetFlags {
            /**
             * The masks are distinct powers of two and can be OR-ed for start and stop, e.g.
             * ProvisioningData|NoNetworkUnregister gives 5, while None (0) sets nothing.
             */
            public static final int None = 0x00000000;

            public static final int ProvisioningData = 0x00000001;
            public static final int Remote_data      = 0x00000002;

            /* If present, no network unregister will be made when stopping Lib */
            public static final int NoNetworkUnregister = 0x00000004;
        }


        /***********/
        /* methods */
        /***********/
        @Override
        public
        native void jniDtor(long nativeHandle);


        /* All the DataResolver are tied to the comlib instance */
        public native wclDataResolvers.DataResolverCapabilities drCapabilities();
        public native wclDataResolvers.DataResolverHistory      drHistory();
        public native wclDataResolvers.DataResolverNAB          drNAB();
        public native wclDataResolvers.DataResolverPresence     drPresence();

        /* To invoke a custom application event. */
        public native void invokeAppEvent(@NonNull String type, @NonNull String payload);

        public native int accountId();

        // true if masterSwitch is activated
        public native boolean isMasterSwitchEnabled();

        /**
         * start and stop take the same COMLibResetFlags mask and report their outcome as a
         * boolean.
         */
        public native boolean start(@COMLibResetFlags int flags);
        public native boolean stop(@COMLibResetFlags int flags);

        // true if this comlib is valid
        public native boolean isValid();


    } /* COMLib */

} /* wcl */
