/*
 * Serves three unrelated callbacks through two untyped fields whose meaning depends on which
 * callback runs: a leave result (BaseChatListFragment and URI), a view size change (ImageView and
 * GeoURI), and loaded chat history (BroadcastRevokeEntriesFragment and URI). Each method casts the
 * fields, so an instance must be built with the pair its callback expects, or a ClassCastException
 * follows.
 */
package unnamed;

import android.widget.ImageView;

import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.List;

public final class LeaveGroupCallback implements HistoryAPI.ChatLoadedCallback, ItemRangeListener {

    public final Object instance;
    public final Object parameter;

    public LeaveGroupCallback(Object instance, Object parameter){
        this.instance = instance;
        this.parameter = parameter;
    }

    public void onLeaveResult(boolean success) {
        BaseChatListFragment f = (BaseChatListFragment) this.instance;
        LogHelper.debug(success, "success=", f.logTag, "deleteSelectedUris.leaveGroupChat");
        if (success) {
            // deleteUri runs only after a successful leave; on failure the URI stays as it is.
            f.deleteUri((URI) parameter);
        }
    }

    /**
     * Loads the map thumbnail once the size of the view is known.
     */
    @Override
    public void onItemRangeChanged(int width, int height) {
        // The thumbnail size comes from the width and height of the view before the location image
        // is loaded.
        final PixelSize thumbnailSize =
                EnrichedCallUtils.computeImageSize(width, height);

        GeoURI geoURI = (GeoURI) this.parameter;
        EnrichedCallUtils.loadLocation(
                (ImageView) instance,
                geoURI.getLatitude(),
                geoURI.getLongitude(),
                thumbnailSize.width,
                thumbnailSize.height,
                null);
    }

    /**
     * Called when the chat history entries are loaded.
     */
    @Override
    public void onChatLoaded(List entries){
        BroadcastRevokeEntriesFragment f = (BroadcastRevokeEntriesFragment) this.instance;
        if (ListUtils2.isNullOrEmpty(entries)) {
            UiLog.debug(f.logTag, "updateRevokeFileEntry.loadEntriesIds", "History entries empty");
            return;
        }

        // Non-empty entries go on to a DeferredTask run on the fragment's UI thread.
        f.runOnUiThread(new DeferredTask(f, entries, 0, (URI) parameter));
    }

}
