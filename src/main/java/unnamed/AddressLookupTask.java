/*
 * Runnable run once reverse geocoding yields an address: it logs the address, stores it on the
 * owning fragment, then measures the fragment's avatar view and hands the size to a
 * ClippedImageSizeCallback built from the same coordinates.
 */
package unnamed;

public final class AddressLookupTask implements Runnable {
    public final EnrichedCallFragment owner;
    public final String address;
    public final double latitude;
    public final double longitude;

    public AddressLookupTask(EnrichedCallFragment owner, String address, double latitude, double longitude) {
        this.owner = owner;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        EnrichedCallFragment owner = this.owner;
        LogHelper.debug(this.address, "on reverse geocoding location complete, address: ",
                owner.logTag, "loadEnrichedLocationInfo.loadAddress.runOnUiThread");
        // The address is set before the size request starts.
        owner.setAddress(this.address);

        ClippedImageSizeCallback imageSize = new ClippedImageSizeCallback(owner, this.latitude, this.longitude);
        new SizeDeterminer().determineSize(owner.binding.avatar, true, imageSize);
    }
}
