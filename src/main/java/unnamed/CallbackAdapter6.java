package unnamed;

import com.dortatra.wcl.Location;
import com.dortatra.wcl.NABContact;
import com.dortatra.wcl.NABDefinitions;
import com.dortatra.wcl.api.ConversationAPI;
import com.dortatra.wcl.api.NABAPI;

import java.util.List;

/**
 * This class forwards the callback calls it gets to the wrapped target.
 */
public final class CallbackAdapter6 implements NABAPI.GetContactsCallback, ConversationAPI.LocationCallback {
    /**
     * The target's expected type depends on which callback fires, and a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter6(Object target) {
        this.target = target;
    }

    /**
     * The retrieved address book is turned into the cache on the cache's own strand.
     */
    @Override
    public void onGetContacts(NABDefinitions.NABError error, List<NABContact> contactsList) {
        NABContactsCacheManager cacheManager = (NABContactsCacheManager) target;
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder("NABContactsCacheManager.onContactsLoaded");
        builder.setStrand(NABContactsCacheManager.contactsStrand);
        builder.setRunnable(new ContactsLoadedTask(cacheManager, error, contactsList));
        SettingAction.submitTask(builder);
    }

    /**
     * The location share that was sent is shown like any other location change.
     */
    @Override
    public void onLocation(Location location) {
        ((LocationController) target).host.onLocationChanged(location);
    }

    /**
     * Result of loading the call composer photo: the composer stops loading, keeps whether it has
     * a photo and hides the progress wheel (and on failure the photo view too).
     */
    public void onDecodeResult(boolean success) {
        EnrichedCallFragment controller = (EnrichedCallFragment) target;
        controller.isLoading = false;
        controller.hasPhoto = success;
        // The photo view (photoCamera holds iv_photo) is hidden when nothing could be decoded into
        // it; the photo progress wheel goes in either case.
        if (!success) {
            controller.binding.photoCamera.setVisibility(android.view.View.GONE);
        }
        controller.binding.pwPhotoUpload.setVisibility(android.view.View.GONE);
    }
}
