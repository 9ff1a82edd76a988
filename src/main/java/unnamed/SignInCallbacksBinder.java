/*
 * Binder that registers itself as the local sign-in callbacks interface implementation.
 */
package unnamed;

public class SignInCallbacksBinder extends AbstractRemoteHandler {
    public SignInCallbacksBinder() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
