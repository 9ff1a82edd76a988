package unnamed;

import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * Passes only the resolved address line of a lookup on to a function that takes the address.
 */
public final class AddressResultAdapter implements AddressCallback {

    public final Function1<String, ?> callback;

    public AddressResultAdapter(Function1<String, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onAddressLoaded(@Nullable String address, @Nullable String locality, @Nullable String country) {
        callback.invoke(address);
    }
}
