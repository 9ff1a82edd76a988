/*
 * AddressData subclass that only passes its ViewModelOwner to the parent constructor.
 */
package unnamed;

public final class Wrapper extends AddressData {

    public Wrapper(ViewModelOwner provider) {
        super(provider);
    }
}
