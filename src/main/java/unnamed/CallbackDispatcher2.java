/*
 * One callback object that serves three unrelated async results: an async toggle-setting result,
 * the deletion of a history entry, and a Places current-place lookup. Each method casts the three
 * untyped fields to different types, so an instance must only be registered for the callback that
 * matches the objects it was built with. Any other use fails with ClassCastException.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.ArrayList;
import java.util.Collections;

public final class CallbackDispatcher2 implements HistoryAPI.DeleteHistoryCallback, OnSuccessListener, SettingsAPI.SetAsyncSettingCallback {
    /**
     * Depending on the callback in use, this is the toggle action, the chat actions controller or
     * the location manager; data and extra change meaning the same way.
     */
    public final Object owner;
    public final Object data;
    public final Object extra;

    public CallbackDispatcher2(Object owner, Object data, Object extra) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onAsyncSettingSet(Settings.SettingId settingId, AsyncSettingActionResponse asyncSettingActionResponse) {
        ToggleSetting.ToggleAction callBarringInternationalPreference = (ToggleSetting.ToggleAction) this.owner;
        UiLog.debug("AsyncToggleSettingAction", "setCallBarringOutgoingInternational.onStateChanged.setValue", "onStateChanged. AsyncToggleSettingAction | " + callBarringInternationalPreference.key + " |  onAsyncSettingSet " + asyncSettingActionResponse.getResult());
        // When handleResult returns false, the adapter items are refreshed.
        if (!callBarringInternationalPreference.handleResult(asyncSettingActionResponse.getResult(), (ResultForwardingFragment) this.data)) {
            ((SafeNotifyRecyclerAdapter) this.extra).refreshItems();
        }
    }

    @Override
    public void onDeleteHistory(boolean deleted) {
        UiLog.debug(((ChatActionsController) this.owner).logTag, "handleResendEntryDelete.deleteHistoryEntry", "onDeleteHistory=" + deleted);
        FileManagerImpl fileManagerImpl = FileLocatorHolder.getInstance();
        // The file path is unregistered from the file manager whether or not the history deletion
        // succeeded.
        String fullpath = FileStore.fullpath(((FileTransferInfo) this.data).getFilePath());
        fileManagerImpl.unregisterFileFromPath(fullpath);
        if (deleted) {
            SingletonHolder holder = SingletonHolder.getInstance();
            Collections.singletonList(((HistoryEntry) this.extra).getHistoryId());
            holder.getClass();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        FindCurrentPlaceResponse findCurrentPlaceResponse = (FindCurrentPlaceResponse) obj;
        LocationManagerImpl manager = (LocationManagerImpl) this.owner;
        manager.getClass();
        UiLog.debug("LocationManager", "fetchCurrentPlaces.addOnSuccessListener", "findCurrentPlaceResponse=" + findCurrentPlaceResponse);
        ArrayList<Place> arrayList = new ArrayList<>();
        // Places keep the order of the response; only the Place is taken from each likelihood, and
        // the likelihood value is dropped.
        for (PlaceLikelihood likelihood : findCurrentPlaceResponse.getPlaceLikelihoods()) {
            arrayList.add(likelihood.getPlace());
        }
        // The same list instance is cached under the queried Location and then handed to the
        // PlacesCallback.
        manager.reverseCache.put((Location) this.data, arrayList);
        ((PlacesCallback) this.extra).onPlacesLoaded(arrayList);
    }
}
