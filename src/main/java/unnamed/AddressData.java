/*
 * Wraps a ViewModelOwner delegate and forwards position, id, removal, info-window hiding, equality
 * and hashing to it. Every forwarded call converts the checked RemoteException into an unchecked
 * RemoteRuntimeException, so callers need no try blocks. The delegate is final and set once in the
 * constructor.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public class AddressData {

    /**
     * The delegate that performs the underlying operations.
     */
    public final ViewModelOwner delegate;

    public AddressData(ViewModelOwner delegate) {
        // The delegate is checked before it is stored, because every method below dereferences it
        // without a further test.
        Checks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    /**
     * Returns the address data position.
     */
    @NonNull
    public final LatLng getPosition() {
        try {
            return this.delegate.getPosition();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Returns the address data id.
     */
    @Nullable
    public final String getId() {
        try {
            return this.delegate.getId();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Removes this address data.
     */
    public final void remove() {
        try {
            this.delegate.remove();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    /**
     * Hides this address data window.
     */
    public final void hideInfoWindow() {
        try {
            this.delegate.hideInfoWindow();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    @Override
    public final boolean equals(@Nullable Object another) {
        // A null argument fails this instanceof test too, so it returns false without reaching the
        // delegate.
        if (!(another instanceof AddressData)) return false;
            try {
                // Equality is decided on the delegate side, by comparing this delegate against the
                // other wrapper's delegate.
                return this.delegate.equalsRemote(((AddressData) another).delegate);
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
    }

    @Override
    public final int hashCode() {
        try {
            // Both equals and hashCode defer to the delegate, so they agree only as far as its two
            // remote methods agree.
            return this.delegate.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
