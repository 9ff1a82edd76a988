/*
 * Parcelable request holding a version code, an account, scope flags and an optional
 * GoogleSignInAccount, all final and set in the constructor. CREATOR rebuilds instances from a
 * parcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

@u45
public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR;
    @b55
    public final int versionCode;
    @Nullable
    @w45
    public final GoogleSignInAccount signInAccount;
    @w45
    public final Account account;
    @w45
    public final int scopeFlags;

    static {
        CREATOR = new SignInRequestCreator();
    }

    @v45
    public SignInRequest(
            @y45 final int versionCode,
            @y45 final Account account,
            @y45 final int scopeFlags,
            @Nullable @y45 final GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.scopeFlags = scopeFlags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The header opened here is closed by au1.m at the end, so every field must be written
        // between the two calls.
        final int beginObjectHeader = au1.l(parcel, 20293);
        // Fields are tagged with ids 1 to 4, and the reading side must use the same ids for the
        // values to line up.
        au1.n(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        au1.h(parcel, 2, this.account, flags);
        au1.n(parcel, 3, 4);
        parcel.writeInt(this.scopeFlags);
        // signInAccount may be null here.
        au1.h(parcel, 4, this.signInAccount, flags);
        au1.m(parcel, beginObjectHeader);
    }
}
