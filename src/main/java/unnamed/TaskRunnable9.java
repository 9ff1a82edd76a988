/*
 * Runnable that performs one of several jobs chosen by taskType, casting target and argument to
 * the types that job expects. Type 0 refreshes cached presence and profile pictures, 1 inserts a
 * loaded link into a message balloon's part list, 2 forwards a settings string, 4 handles an
 * incoming location, 5 returns a photo result, 6 applies group chat info to a profile preview, and
 * 3 or any other value loads vCards. A caller that pairs a type with the wrong target or argument
 * gets a ClassCastException when it runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.lanretix.android.cmail.media.preview.PhotoPreviewActivity;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.vcard.VCard;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public final class TaskRunnable9 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;

    public TaskRunnable9(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.taskType) {
            case 0: {
                PresenceManagerImpl presenceManager = (PresenceManagerImpl) target;
                presenceManager.getClass();

                // Maps each peer to a pair of its previously cached presence and the new one,
                // recorded before the caches are updated.
                HashMap changes = new HashMap<>();

                for (PresenceData presence : (ArrayList<PresenceData>) argument) {
                    // With duplicate peers in one batch the later entry wins, and its old value is
                    // what the earlier entry just cached: [A id 5, A id 0] yields A to (A5, A0)
                    // and ends with null caches.
                    changes.put(presence.getPeer(), new Pair<>(presenceManager.presenceCache.get(presence.getPeer()), presence));
                    Bitmap picture;
                    URI peer;
                    // An id of 0 clears both caches for the peer instead of storing the presence.
                    if (presence.getId() != 0) {
                        picture = BitmapUtils.loadProfilePicture(presence.getPicture());
                        peer = presence.getPeer();
                        presenceManager.presenceCache.put(peer, presence);
                        presenceManager.pictureCache.put(peer, picture);
                    } else {
                        peer = presence.getPeer();
                        presenceManager.presenceCache.put(peer, null);
                        presenceManager.pictureCache.put(peer, null);
                    }
                }

                // Listeners get one notification for the whole batch, after every cache write.
                presenceManager.notifyPresenceChanged(changes);
                break;
            }
            case 1: {
                FileTransferMessageBalloon balloon = (FileTransferMessageBalloon) target;
                LinkData linkData = (LinkData) argument;
                UiLog.debug(balloon.logTag, "refreshTextParts", "linkData= " + linkData.url);
                MmsPartsAdapter adapter;
                // Without a binding or a recycler adapter nothing is rebuilt and submitItems is
                // not called.
                if (balloon.binding != null) {
                    RecyclerView recyclerView = balloon.getRecyclerView();
                    adapter = recyclerView != null ? (MmsPartsAdapter) recyclerView.getAdapter() : null;
                } else {
                    adapter = null;
                }

                if (adapter != null) {
                    // Works on a copy of the adapter's parts and hands the edited copy to
                    // submitItems once the scan ends.
                    ArrayList items = new ArrayList(adapter.parts);
                    ListIterator iterator = items.listIterator();
                    String logTag = balloon.logTag;
                    StringBuilder sizeMessage = new StringBuilder("current size=");
                    LogHelper.debug(items.size(), sizeMessage, logTag, "refreshTextParts");

                    labelevent:
                    while(true) {
                        while(true) {
                            if (!iterator.hasNext()) {
                                balloon.submitItems(items);
                                break labelevent;
                            }

                            MessageItem item = (MessageItem) iterator.next();
                            MmsPart part = item.mmsPart;
                            // Item types 11 to 14 with an MMS part are the ones cast to
                            // LinkPreviewItem and checked for links.
                            if (part != null && (item.getItemType() == 11 || item.getItemType() == 13 || item.getItemType() == 12 || item.getItemType() == 14)) {
                                String partTag = balloon.logTag;
                                StringBuilder foundMessage = new StringBuilder("found text part ");
                                String partId = part.id;
                                TagLogger.appendAndLog(foundMessage, partId, partTag, "refreshTextParts");
                                LinkPreviewItem textItem = (LinkPreviewItem) item;
                                List urls = textItem.urls;
                                // Only text parts whose url list contains the loaded url are
                                // edited; others are left as they are.
                                if (urls != null && urls.contains(linkData.url)) {
                                    UiLog.debug(balloon.logTag, "refreshTextParts", "links=" + Arrays.toString(urls.toArray()));
                                    // remaining drops once for each url that already has a link
                                    // item or is inserted now, so it reaches 0 only when every url
                                    // is covered.
                                    int remaining = urls.size();
                                    // Peeks one item ahead; link items for this part are matched
                                    // right after the text item in url order.
                                    MessageItem nextItem = iterator.hasNext() ? (MessageItem) iterator.next() : null;

                                    for (URL url : (List<URL>) urls) {
                                        // A following type 9 item of the same part, compared by
                                        // identity, with the same url is already shown, so the
                                        // peek moves past it.
                                        if (nextItem != null && nextItem.getItemType() == 9 && nextItem.mmsPart == part && ((LinkMessageItem) nextItem).url.equals(url)) {
                                            UiLog.debug(balloon.logTag, "insertLoadedLink", "link already on list=" + url);
                                            if (iterator.hasNext()) {
                                                nextItem = (MessageItem) iterator.next();
                                            } else {
                                                nextItem = null;
                                            }

                                            --remaining;
                                        } else if (linkData.url.equals(url)) {
                                            // Steps back over the peeked item so add inserts the
                                            // new link before it, keeping url order.
                                            if (nextItem != null && iterator.hasPrevious()) {
                                                iterator.previous();
                                            }

                                            boolean incoming = balloon.isIncoming();
                                            boolean compactPadding = balloon.compactPadding;
                                            FileTransferInfo transferInfo = (FileTransferInfo) ((HistoryEntryData) balloon.historyEntry).getData();
                                            BaseChatFragment chatContext = balloon.chatContext;
                                            LinkMessageItem linkItem = new LinkMessageItem(incoming, part, transferInfo, false, compactPadding, chatContext);
                                            linkItem.url = url;
                                            linkItem.linkData = linkData;
                                            iterator.add(linkItem);

                                            // Moves past the peeked item again so the cursor and
                                            // nextItem agree for the next url.
                                            if (nextItem != null && iterator.hasNext()) {
                                                iterator.next();
                                            }

                                            UiLog.debug(balloon.logTag, "insertLoadedLink", "link added to list=" + url);
                                            --remaining;
                                        }
                                    }

                                    // Worked case: urls [u1, u2], list [T, L(u1)], loaded u2. u1
                                    // matches L(u1) and the peek becomes null; u2 is appended,
                                    // remaining is 0, and a T with fromFlag is removed to leave
                                    // [L(u1), L(u2)].
                                    if (textItem.fromFlag && remaining == 0) {
                                        LogHelper.debug(partId, "removing text part=", balloon.logTag, "refreshTextParts");

                                        // Walks the cursor back to the text item, matched by
                                        // identity, so remove deletes exactly that entry.
                                        do {
                                            if (!iterator.hasPrevious()) {
                                                continue labelevent;
                                            }
                                        } while(iterator.previous() != textItem);

                                        iterator.remove();
                                        // If the removed text item was first in the list, the item
                                        // now first is flagged isFirst; next also moves the cursor
                                        // past it.
                                        if (!iterator.hasPrevious() && iterator.hasNext()) {
                                            ((MessageItem) iterator.next()).isFirst = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            // The fragment target must implement SettingsListener; the string argument is passed
            // through unchanged.
            case 2:
                ((SettingsListener) ((Fragment) target)).onSettingsUpdated((String) argument);
                break;
            case 4: {
                GroupChatInfoCache infoCache = (GroupChatInfoCache) target;
                infoCache.getClass();
                Location location = (Location) argument;
                UiLog.debug("GroupChatInfoCache", "onEventIncomingLocation.runnable", "Peer=" + location.getPeer() + ", fromURI=" + location.getFrom());
                // Passes the location's peer and sender URI on to the cache.
                infoCache.handleIncomingEvent(location.getPeer(), location.getFrom());
                break;
            }
            case 5: {
                PhotoPreviewActivity activity = (PhotoPreviewActivity) target;
                activity.getClass();
                WmcDialogHelper.dismissDialog(activity, "com.lanretix.android.cmail.CAMERA_PROCESSING_PHOTO");
                // The argument is a file id resolved through FileLocatorHolder; the fragment in
                // the content container gets the file's path as the result.
                File photoFile = FileLocatorHolder.getInstance().getFile((String) argument);
                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
                PhotoPreviewFragment previewFragment = (PhotoPreviewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
                String path = photoFile.getPath();
                intentCreator.getClass();
                IntentCreator.returnPhotoResult(previewFragment, path);
                break;
            }
            case 6: {
                ProfileImagePreviewFragment imageFragment = (ProfileImagePreviewFragment) target;
                GroupChatData groupChatInfo = (GroupChatData) argument;
                imageFragment.setGroupChatInfo(groupChatInfo);
                // The file id is filled in only when the fragment has none, so an image already
                // chosen is kept.
                if (TextUtils.isEmpty(imageFragment.getImageFileId())) {
                    // The group's picture file, registered for the UI; an empty id when the group
                    // has no picture on the device.
                    String picturePath = groupChatInfo.picture == null ? null : FileStore.fullpath(groupChatInfo.picture);
                    if (!TextUtils.isEmpty(picturePath)) {
                        imageFragment.setImageFileId(FileLocatorHolder.getInstance().getFileId(picturePath));
                    }
                }

                // Title (the group subject) and image, as after a contact update.
                imageFragment.setToolbarTitle();
                imageFragment.setProfileImage();
                break;
            }
            // Reached by type 3 and every value above 6 or below 0; target is the resource list
            // and argument the callback.
            default: {
                ArrayList vCards = new ArrayList();

                for (SimpleResourceObject resourceObject : (List<SimpleResourceObject>) target) {
                    List<VCard> loaded = VCard.loadFromFile(resourceObject.getResource());
                    // Files yielding null or no cards are skipped, and the callback still runs,
                    // possibly with an empty list.
                    if (!ListUtils2.isNullOrEmpty(loaded)) {
                        vCards.addAll(loaded);
                    }
                }

                ((ContactSelectionCallback) argument).onVCardsLoaded(vCards);
            }
        }

    }
}
