/*
 * Static setup for the sign-in API. The class initializer builds one client key and one client
 * builder and wraps them in an Api named "SignIn.API".
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    /**
     * The builder passed into SIGN_IN_API, kept so that other code can reach it too.
     */
    public static final SignInClientBuilder CLIENT_BUILDER;
    public static final Api<SignInClient> SIGN_IN_API;

    static {
        Api.ClientKey<SignInClient> clientKey = new Api.ClientKey<>();
        new Api.ClientKey<>();
        CLIENT_BUILDER = new SignInClientBuilder();
        new ServiceClientFactory();
        new Scope(1, "profile");
        new Scope(1, "email");
        Api<SignInClient> api = new Api<>("SignIn.API", CLIENT_BUILDER, clientKey);
        SIGN_IN_API = api;
    }
}
