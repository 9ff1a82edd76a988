/*
 * Decodes incoming Binder transactions by code and reads the parcelables each code carries, in the
 * order they were written. Code 8 hands its ConnectionStatusParcel to this object's onResult.
 * Every recognised code is answered with a no-exception reply, and unrecognised codes return
 * false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class AuthServiceStub extends Binder implements IInterface {
   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      boolean z;
      // 16777215 is the top of the range for user-defined transaction codes. Codes above it go to
      // Binder's own handling first, and a code it does not claim falls into the switch and ends
      // at default.
      if (i > 16777215) {
         z = super.onTransact(i, parcel, parcel2, i2);
         if (z) {
            return true;
         }
      } else {
         // Codes in the user range must carry the matching interface token; enforceInterface
         // throws if it is absent or different.
         parcel.enforceInterface(this.getInterfaceDescriptor());
      }

      // The cast runs before the switch for every code, so this stub works only when the runtime
      // object is an AbstractRemoteHandler; otherwise it throws ClassCastException.
      AuthService handler = (AbstractRemoteHandler) this;
      switch (i) {
         case 3:
            // Code 3 carries two parcelables, and they must be read in this order:
            // ConnectionResult first, then AuthResult2.
            ConnectionResult connectionResult = ParcelUtils.readParcelable(parcel, ConnectionResult.CREATOR);
            AuthResult2 authResult2 = ParcelUtils.readParcelable(parcel, AuthResult2.CREATOR);
            break;
         case 4:
            Status status1 = ParcelUtils.readParcelable(parcel, Status.CREATOR);
            break;
         case 6:
            Status status2 = ParcelUtils.readParcelable(parcel, Status.CREATOR);
            break;
         // Code 7 carries a Status and then a GoogleSignInAccount, read in that order.
         case 7:
            Status status3 = ParcelUtils.readParcelable(parcel, Status.CREATOR);
            GoogleSignInAccount googleSignInAccount = ParcelUtils.readParcelable(parcel, GoogleSignInAccount.CREATOR);
            break;
         case 8:
            ConnectionStatusParcel connectionStatusParcel = ParcelUtils.readParcelable(parcel, ConnectionStatusParcel.CREATOR);
            handler.onResult(connectionStatusParcel);
            break;
         case 9:
            AuthResult authResult = ParcelUtils.readParcelable(parcel, AuthResult.CREATOR);
            break;
         default:
            return false;
      }

      parcel2.writeNoException();
      return true;
   }
}
