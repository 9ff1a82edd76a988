/*
 * Forwards callbacks to one owner object. A text replacement goes into a group chat fragment's
 * subject field. A broadcast entry revocation change is logged and handed to the UI thread. A
 * config change refreshes a SIM preference's URIs.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.UtilsConfiguration;
import com.dortatra.wcl.api.BroadcastAPI;
import com.dortatra.wcl.api.SIMManagerAPI;

/**
 * One bridge for three unrelated callbacks. Each callback casts owner to its own type, so only the
 * callback that matches the owner's type may be invoked.
 */
public final class EventCallbackBridge implements BroadcastAPI.EventEntryRevocationStateChangedCallback,
        TextReplacer, SIMManagerAPI.UtilsConfigChangedEventCallback {

    public final Object owner;

    public EventCallbackBridge(Object owner) {
        this.owner = owner;
    }

    @Override
    public void replaceText(String str) {
        // NewGroupChatFragment
        NewGroupChatFragment fragment = (NewGroupChatFragment) this.owner;
        // SettingsProvider2 receives the new text together with the fragment's subject input and
        // its subjectWatcher.
        SettingsProvider2.setTextSilently(str, fragment.subjectInput, fragment.subjectWatcher);
    }

    @Override
    public void onEntryRevocationStateChanged(URI uri, int messageId, URI participantUri, boolean revoke) {
        // BroadcastRevokeEntriesFragment
        BroadcastRevokeEntriesFragment fragment = (BroadcastRevokeEntriesFragment) this.owner;
        UiLog.trace(
                fragment.logTag,
                "getFileRevocationStateChangedCallback",
                "broadcastUri = " + uri
                        + " messageId: " + messageId
                        + " participantURI: " + participantUri
                        + " revoke:" + revoke);
        // The FileRevokeTask is posted with runOnUiThread, so its work runs on the fragment's UI
        // thread whatever thread delivered the callback.
        fragment.runOnUiThread(new FileRevokeTask(
                fragment, participantUri, messageId, revoke));
    }

    @Override
    public void onUtilsConfigChanged(UtilsConfiguration utilsConfiguration) {
        SimCardSettingPreference preference = (SimCardSettingPreference) this.owner;
        // Dereferences owner, so a null owner fails here with NullPointerException before anything
        // else runs.
        preference.getClass();
        // Without a valid app context the change is ignored; otherwise the previous
        // simConfigSubscription is released before refreshSimUris runs.
        if (AppUtils.hasValidContext()) {
            RxUtils.unsubscribeSimManagerFallback(preference.simConfigSubscription);
            preference.refreshSimUris();
        }
    }
}
