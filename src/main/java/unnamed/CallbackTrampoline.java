/*
 * Routes three unrelated asynchronous callbacks through one object: a toggle-setting result, a
 * history deletion result and a place fetch success. The three stored objects have no fixed type.
 * Each callback casts them to the types it expects, so an instance must be built with the
 * arguments that match the one callback it will receive, or the casts throw ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

import java.util.Collections;
import java.util.List;

public final class CallbackTrampoline implements OnSuccessListener, HistoryAPI.DeleteHistoryCallback, SettingsAPI.SetAsyncSettingCallback {
    /**
     * Their meaning depends on the callback. For a toggle result they are the action, fragment and
     * adapter; for a deletion, the history owner, URI and history ID; for a place fetch, the
     * manager, place ID and places callback.
     */
    public final Object target, argument, callback;

    public CallbackTrampoline(Object target, Object argument, Object callback) {
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    @Override
    public void onAsyncSettingSet(Settings.SettingId id, AsyncSettingActionResponse response) {
        ToggleSetting.ToggleAction target = (ToggleSetting.ToggleAction) this.target;
        ResultForwardingFragment fragment = (ResultForwardingFragment) this.argument;
        SafeNotifyRecyclerAdapter adapter = (SafeNotifyRecyclerAdapter) this.callback;

        UiLog.debug("AsyncToggleSettingAction", "setCallBarringOutgoingEnabled.onStateChanged.setValue", "onStateChanged. AsyncToggleSettingAction | " + target.key + " |  onAsyncSettingSet " + response.getResult());
        // The list is refreshed only when handleResult returns false.
        if (!target.handleResult(response.getResult(), fragment)) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onDeleteHistory(boolean deleted) {
        URI uri = (URI) this.argument;
        HistoryID historyId = (HistoryID) this.callback;
        ((ChatHistory) target).onEntryDeleted(uri, historyId, deleted);
    }

    @Override
    public void onSuccess(Object result) {
        FetchPlaceResponse response = (FetchPlaceResponse) result;
        LocationManagerImpl locationManager = (LocationManagerImpl) target;
        String placeId = (String) this.argument;
        PlacesCallback placesCallback = (PlacesCallback) this.callback;

        UiLog.debug("LocationManager", "fetchPlaceById.addOnSuccessListener", "fetchPlaceResponse=" + response);
        Place place = response.getPlace();

        // The cache is created lazily on the first fetch. Each fetched place is then stored under
        // its place ID before the caller receives it as a one-item list.
        if (locationManager.getAutocompleteCache() == null) {
            locationManager.setAutocompleteCache(new StringLruCache(100));
        }

        locationManager.getAutocompleteCache().put(placeId, place);
        final List<Place> placesList = Collections.singletonList(place);
        placesCallback.onPlacesLoaded(placesList);
    }
}
