/*
 * Runs one of four unrelated jobs, chosen by the int type given at construction. The untyped first
 * and second objects are cast inside each case. A type paired with the wrong objects fails with a
 * ClassCastException only when run. Type 0 saves a camera photo and type 1 dispatches a
 * quick-reply message. Type 2 fills a group chat delivery-info list. Any other type applies
 * presence data to the welcome wizard profile page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanretix.android.cmail.chats.revoke.latching.LatchingController;
import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardMyProfilePageFragment;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackgroundTask implements Runnable {

    /**
     * 0 is photo save, 1 is quick reply and 2 is delivery info. Every other value, including
     * negatives, takes the profile-presence path.
     */
    public final int type;

    /**
     * Per type this is a PhotoSaveManager, a URI, a GroupChatDeliveryInfoFragment or a
     * WelcomeWizardMyProfilePageFragment.
     */
    public final Object first;

    /**
     * Per type this is a PhotoRequest, the reply message String, an ArrayList of delivery entries
     * or a PresenceData.
     */
    public final Object second;

    public BackgroundTask(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                PhotoSaveManager cameraPhotoSaveManager = (PhotoSaveManager) first;
                // Every listener is told the save started before the file ID is checked, so
                // listeners also see a start for requests that then fail.
                for (PhotoSaveListener onPhotoSaveListener : cameraPhotoSaveManager.listeners) {
                    onPhotoSaveListener.onSaveStarted();
                }
                PhotoRequest photoRequest = (PhotoRequest) second;
                // An empty file ID is logged and the request finishes with result -1. Nothing is
                // prepared or written to storage in that case.
                if (photoRequest.fileId.isEmpty()) {
                    UiLog.error("CameraPhotoSaveManager", "startRequest.runnable",
                            "Invalid file ID!");
                    cameraPhotoSaveManager.onRequestFinished(photoRequest, -1);
                } else {
                    // prepare is called before the bitmap field is read; the bitmap is taken only
                    // after it.
                    photoRequest.prepare();
                    Bitmap bitmap = photoRequest.bitmap;
                    String str = photoRequest.fileId;
                    // The bitmap is stored under the file ID, its file is resolved and its path is
                    // scanned. Only then is the request finished with result 2.
                    BitmapUtils.storeBitmapToFileId(bitmap, str, 1, 100);
                    File file = FileLocatorHolder.getInstance().getFile(str);
                    ExternalFileHelper.StorageFiles.scanFile(file.getPath());
                    cameraPhotoSaveManager.onRequestFinished(photoRequest, 2);
                }
                return;
            case 1:
                URI uri = (URI) first;
                UiLog.debug("ChatNotificationUtils", "handleQuickReplyMessage", "doQuickReplyAction. Quick Reply URI =" + uri + " message=" + ((String) second));
                Context context = COMLibApp.getContext();
                // Group chat URIs go to the group info cache. All other URIs go through the SMS
                // latching check. Both paths receive a callback that carries the context, URI and
                // message.
                if (!GroupChatUtils.isGroupChatURI(uri)) {
                    LatchingController.getInstance().checkSmsLatchingState(uri, new QuickReplyLatchingCallback(context, uri, (String) second));
                    return;
                } else {
                    GroupChatInfoCache.getInstance().requestGroupChatInfo(uri, new QuickReplyHandler(context, uri, (String) second));
                    return;
                }
            case 2:
                GroupChatDeliveryInfoFragment groupChatDeliveryInfoFragment = (GroupChatDeliveryInfoFragment) first;
                ArrayList arrayList = (ArrayList) second;
                // An empty list only shows the empty state. The adapter's items are left as they
                // were.
                if (arrayList.isEmpty()) {
                    groupChatDeliveryInfoFragment.setEmptyVisible(true);
                } else {
                    groupChatDeliveryInfoFragment.setEmptyVisible(false);
                    DeliveryInfoAdapter groupChatDeliveryInfoAdapter = groupChatDeliveryInfoFragment.adapter;
                    UiLog.debug("GroupChatDeliveryInfoAdapter", "setDeliveryInfo", arrayList.toString());
                    // Clearing before addAll replaces the adapter contents rather than appending,
                    // so repeated runs do not duplicate rows.
                    groupChatDeliveryInfoAdapter.items.clear();
                    groupChatDeliveryInfoAdapter.items.addAll(arrayList);
                    groupChatDeliveryInfoAdapter.refreshItems();
                }
                return;
            default:
                WelcomeWizardMyProfilePageFragment fragment = (WelcomeWizardMyProfilePageFragment) first;
                fragment.applyPresenceData((PresenceData) second);
                // The flag is set after the presence data is applied, so this data is shown before
                // further presence updates are ignored.
                fragment.ignorePresenceUpdates = true;
                return;
        }
    }
}
