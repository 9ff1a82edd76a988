/*
 * Applies a cached location address to an EnrichedCallFragment: it logs the address, sets its text
 * on the fragment, then measures the fragment's avatar view and hands the size, with the stored
 * latitude and longitude, to a ClippedImageSizeCallback.
 */
package unnamed;

import com.lanretix.android.cmail.location.db.LocationAddress;

public final class EnrichedLocationRunnable implements Runnable {

    public final EnrichedCallFragment controller;

    public final LocationAddress address;

    public final double latitude;

    public final double longitude;

    public EnrichedLocationRunnable(EnrichedCallFragment controller, LocationAddress address, double latitude, double longitude) {
        this.controller = controller;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        final EnrichedCallFragment controller = this.controller;
        UiLog.debug(controller.logTag, "loadEnrichedLocationInfo.runOnUiThread", "got location address from cache, address: " + address);
        // Update the address in the view
        controller.setAddress(address.address);
        // The coordinates are kept as fields so the size callback can use them once the avatar
        // size is known.
        new SizeDeterminer().determineSize(controller.binding.avatar, true, new ClippedImageSizeCallback(controller, latitude, longitude));
    }
}
