package com.dortatra.wcl;

import androidx.annotation.IntDef;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for app-supplied authenticators; the native peer is created through jniCtor and released
 * through jniDtor by the Native base class.
 */
public abstract class AppAttestationInterface extends Native {
    /**
     * Type of an authentication info request: a new attestation or a retry attestation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RequestType.DEFAULT, RequestType.RETRY})
    public @interface RequestType {
        // A new attestation request, for which cached authentication info may be used.
        int DEFAULT = 0;
        /**
         * In this case the COMLibs is trying to answer a Nonce challenge.
         * If you are authenticating using a full client app authentication, it makes sense
         * to bypass the authentication cache, and force a request.
         */
        int RETRY = 1;
    }

    /**
     * Allows a particular COMLIb feature to cancel an ongoing request.
     */
    public abstract void cancelAuthenticationInfoRequest();

    /**
     * Clears authentication information
     */
    public abstract void clearAuthenticationInfo();

    /**
     * Final so subclasses cannot replace how the native peer is created.
     */
    @Override
    public final native long jniCtor();

    @Override
    public native void jniDtor(long handle);

    /**
     * Implement whenever needs to react upon a configuration error
     * (e.g show a message to the user).
     * @param code the configuration error code.
     * @param protocol the protocol that originated the error.
     * @param error the error message, defined by each protocol.
     */
    public abstract void onConfigurationError(int code, String protocol, String error);

    /**
     * This method is invoked when getting an auth info request
     * @param callback callback to be called with the result of the auth info request
     * @param challenge challenge data for the request. DO NOT HARDCODE or fill with dummy data or
     *    authentication will fail.
     * @param requestType used to ensure the request is done only per the requirements outlined in {@link RequestType}
     */
    public abstract void requestNewAuthenticationInfo(AuthenticationInfoCallback callback,
                                                      HashMap<String, String> challenge, @RequestType int requestType);

    /**
     * Native-backed callback passed into requestNewAuthenticationInfo; the result must be reported
     * through onAuthenticationCallback.
     */
    public static class AuthenticationInfoCallback extends Native {

        @Override
        public native long jniCtor();

        @Override
        public native void jniDtor(long handle);

        /**
         * Provide the useful authentication info, will be used for hmac or JWT generation
         * for instance.
         * @param success whether or not the request to the external authenticator was a success
         * @param authInfo the authorization info that was then retrieved and can be forwarded
         *    for authentication purposes.
         */
        public native void onAuthenticationCallback(boolean success, Map<String, String> authInfo);

        /**
         * Private, so only native code can create instances around an existing handle.
         */
        private AuthenticationInfoCallback(long handle) {super(handle);}
    }
}
