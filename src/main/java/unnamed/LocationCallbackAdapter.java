/*
 * Address lookup callback that posts an AddressLookupTask to the fragment with the address and the
 * coordinates captured at construction. The city and country are not passed on.
 */
package unnamed;

public final class LocationCallbackAdapter implements AddressCallback {
   public final EnrichedCallFragment owner;
   public final double latitude;
   public final double longitude;

   public LocationCallbackAdapter(EnrichedCallFragment owner, double latitude, double longitude) {
      this.owner = owner;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public final void onAddressLoaded(String address, String city, String country) {
      EnrichedCallFragment owner = this.owner;
      // Throws a NullPointerException right away if the owner is null.
      owner.getClass();
      owner.post(new AddressLookupTask(owner, address, this.latitude, this.longitude));
   }
}
