/*
 * Builds layered avatar drawables for a request and sets them on its image view. Both entry points
 * copy the request into the shared avatarState field and set debugEnabled, then pick a builder. A
 * contact id other than -1 goes to buildForConversation, one peer goes to buildForUri or
 * buildForGroupChat, no peers yields a generic single avatar, and several peers go to
 * buildForParticipants. Every builder takes its shape from avatarState and assembles one or more
 * picture layers, sometimes followed by a presence indicator. It wraps them in an OverlayDrawable,
 * hands that to setDrawableToImageView and returns it. Because avatarState and debugEnabled are
 * instance fields, the builders only see the values from the latest entry call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class AvatarController extends BaseAvatarController {

    @Override
    @WorkerThread
    @NonNull
    public OverlayDrawable loadAvatarSync(@NonNull AvatarRequest request) {
        // Throws rather than reports, unlike loadAvatar, so a main-thread caller of this
        // synchronous path stops at once.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("This method must not be called from the Main thread");
        }

        avatarState = request;
        // true makes buildForConversation call PresenceUtils.loadPresenceData for each of the
        // contact's numbers before it picks the latest presence; loadAvatar sets false and skips
        // that step.
        debugEnabled = true;
        long contactId = request.contactId;
        // -1 marks a request without a contact id; any other value takes the conversation path,
        // and peers is then ignored.
        if (contactId != -1) {
            return buildForConversation(contactId);
        }
        ArrayList<URI> arrayList = request.peers;
        if (arrayList.size() == 1) {
            URI uri = arrayList.get(0);
            if (!GroupChatUtils.isGroupChatURI(uri)) {
                return buildForUri(uri);
            }
            return buildForGroupChat(uri);
        } else if (arrayList.isEmpty()) {
            PathDrawable singleAvatarLayer = createSingleAvatar(createAvatarShape(avatarState));
            OverlayDrawable overlayDrawable = createAvatarCollection(avatarState, singleAvatarLayer, true);
            setDrawableToImageView(overlayDrawable, true);
            return overlayDrawable;
        } else {
            // Two or more peers: buildForParticipants draws at most four of them.
            return buildForParticipants(arrayList);
        }
    }

    @Override
    public void loadAvatar(@NonNull AvatarRequest request) {
        View imageView = request.getImageView();
        // Without an image view there is no thread check or layout wait, and the build runs on
        // whatever thread called.
        if (imageView != null) {
            if(Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread the call is reported and dropped, so nothing is drawn for
                // this request.
                CrashReporter.report("This method must be called from the Main thread");
                return;
            } else {
                // Stores the request's hash on the view under avatar_builder_integrity_check; a
                // newer request on the same view overwrites it.
                imageView.setTag(R.id.avatar_builder_integrity_check, request.hashCode());
                // wait for layout when the view has no size yet
                if(!request.size.isFixed() && (imageView.getHeight() == 0 || imageView.getWidth() == 0)) {
                    // A view with no size yet would give a zero-sized avatar, so the request is
                    // handed to a DrawTask posted on the view and nothing is built now; fixed-size
                    // requests skip this wait.
                    imageView.post(new DrawTask(this, imageView, 0, request));
                    return;
                }
            }
        }

        avatarState = request;
        // false keeps buildForConversation from loading presence for each number; it goes straight
        // to PresenceUtils.getLatestPresence.
        debugEnabled = false;
        long contactId = request.contactId;
        // Same dispatch as loadAvatarSync, but the returned drawable is dropped because each
        // builder has already called setDrawableToImageView.
        if(contactId != -1) {
            buildForConversation(contactId);
        } else {
            ArrayList<URI> peers = request.peers;
            if(peers.size() == 1) {
                URI uri = peers.get(0);
                if(!GroupChatUtils.isGroupChatURI(uri)) {
                    buildForUri(uri);
                } else {
                    buildForGroupChat(uri);
                }
            } else if(peers.isEmpty()) {
                PathDrawable singleAvatarLayer = createSingleAvatar(createAvatarShape(avatarState));
                OverlayDrawable overlayDrawable = createAvatarCollection(avatarState, singleAvatarLayer, true);
                setDrawableToImageView(overlayDrawable, true);
            } else {
                buildForParticipants(peers);
            }
        }
    }

    /**
     * Picks the first picture source that works for a single peer, in this order: the matched
     * contact's thumbnail, the peer's presence photo, a plain single avatar for operator or
     * authorized accounts, and finally a peer or unknown-contact avatar. A presence indicator is
     * appended as a second layer only when presence data exists, isAvailabilityBarShown() is true
     * and hasValidAvailability() accepts it.
     */
    @NonNull
    public final OverlayDrawable buildForUri(@NonNull URI uri) {
        RenderState avatarShape = createAvatarShape(avatarState);

        ArrayList arrayList;
        boolean userProfileAvatar;
        Bitmap presenceBitmap;
        Contact contact;
        PresenceData presenceData = loadPresenceData(uri);
        contact = updateContactByUri(uri);
        // Computed before the contact check because the final fallback needs it to choose the peer
        // avatar.
        boolean specialContact = isSpecialContact(contact, uri);
        if (contact != null) {
            arrayList = new ArrayList();
            userProfileAvatar = false;
            CachedPhoto contactThumbnail = loadContactThumbnail(contact.id);
            // A contact whose thumbnail is null or not available falls through to the presence and
            // fallback steps below instead of returning.
            if (contactThumbnail != null && contactThumbnail.available) {
                arrayList.add(createBitmapAvatar(avatarShape, contactThumbnail.bitmap));
                if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                    arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
                } else {
                    avatarState.getClass();
                }
                OverlayDrawable overlayDrawable = createAvatarListDrawable(arrayList, userProfileAvatar);
                setDrawableToImageView(overlayDrawable, userProfileAvatar);
                return overlayDrawable;
            }
        }
        ChatAccountsManager accountsManager = ChatAccountsManager.INSTANCE;
        // For these accounts a presence photo is shown alone, and with no photo a plain single
        // avatar replaces the peer avatar.
        boolean isOperatorAuthorizedAccount = accountsManager.isOperatorOrAuthorizedAccount(uri);
        if (presenceData != null) {
            presenceBitmap = loadPresencePhoto(uri);
            if (presenceBitmap != null) {
                arrayList = new ArrayList();
                arrayList.add(createBitmapAvatar(avatarShape, presenceBitmap));
                if (isOperatorAuthorizedAccount) {
                    userProfileAvatar = false;
                } else {
                    // Only a peer with no matching contact, and only while capability 2 is
                    // enabled, gets the extra unknown-profile layer over the photo.
                    if (contact == null && isCapabilityEnabled(2)) {
                        arrayList.add(createUnknownProfileAvatar(avatarShape));
                    }
                    if (isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                        userProfileAvatar = false;
                        arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
                    } else {
                        userProfileAvatar = false;
                        avatarState.getClass();
                    }
                }
                OverlayDrawable overlayDrawable = createAvatarListDrawable(arrayList, userProfileAvatar);
                setDrawableToImageView(overlayDrawable, userProfileAvatar);
                return overlayDrawable;
            }
        }
        if (isOperatorAuthorizedAccount) {
            PathDrawable singleAvatarLayer = createSingleAvatar(avatarShape);
            OverlayDrawable overlayDrawable = createAvatarCollection(avatarState, singleAvatarLayer, true);
            setDrawableToImageView(overlayDrawable, true);
            return overlayDrawable;
        }
        arrayList = new ArrayList();
        // The peer avatar is used for a special contact, an empty username, or a failed capability
        // test, which is hasCapabilities() with no contact and isCapabilityEnabled(2) with one.
        // Example: no contact, a username set and hasCapabilities() true, so
        // createUnknownContactAvatar runs with true.
        if (specialContact || TextUtils.isEmpty(uri.getUsername()) || !(contact == null ? hasCapabilities() : isCapabilityEnabled(2))) {
            arrayList.add(createPeerAvatar(avatarShape, uri, 0));
        } else {
            if (contact == null) {
                userProfileAvatar = true;
            } else {
                userProfileAvatar = false;
            }
            arrayList.add(createUnknownContactAvatar(avatarShape, userProfileAvatar));
        }
        if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
            arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
        } else {
            avatarState.getClass();
        }
        // Unlike the photo branches, this fallback passes true to both calls.
        OverlayDrawable overlayDrawable = createAvatarListDrawable(arrayList, true);
        setDrawableToImageView(overlayDrawable, true);
        return overlayDrawable;

    }

    /**
     * Uses the stored group photo when one exists. Otherwise it asks ChatManager to load the photo
     * with a null callback and draws from the participants in this call, falling back to a
     * placeholder built from uri.toString(1) when no participant is left.
     */
    @NonNull
    public final OverlayDrawable buildForGroupChat(@NonNull URI uri) {
        RenderState avatarShape = createAvatarShape(avatarState);
        Bitmap loadGroupChatPhoto = loadGroupChatPhoto(uri);
        if (loadGroupChatPhoto != null) {
            BorderedBitmapDrawable bitmapAvatar = createBitmapAvatar(avatarShape, loadGroupChatPhoto);
            OverlayDrawable avatarCollection = createAvatarCollection(avatarState, bitmapAvatar, false);
            setDrawableToImageView(avatarCollection, false);
            return avatarCollection;
        }
        ((ChatManagerImpl) ChatManager.getInstance()).loadGroupChatPhoto(uri, null);
        GroupChatData photoFetcher = updateGroupChat(uri);
        ArrayList arrayList;
        // Only group MMS chats drop the device's ready SIM numbers from the participant list
        // below.
        boolean isGroupMms = photoFetcher != null && photoFetcher.getType() == GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS;
        if (photoFetcher != null) {
            arrayList = ChatUtils.getParticipantUris(photoFetcher);
        } else {
            arrayList = new ArrayList();
        }
        if (!arrayList.isEmpty()) {
            if (isGroupMms) {
                // For group MMS the ready SIM numbers are removed after the emptiness check. The
                // list is therefore checked again before it is passed on.
                arrayList.removeAll(SimCardUtils.getReadySimMsisdns());
            }
            if (!arrayList.isEmpty()) {
                return buildForParticipants(arrayList);
            }
        }
        // Reached with no chat data, an empty participant list, or a group MMS whose participants
        // were all ready SIM numbers.
        PlaceholderDrawable placeholderAvatar = createPlaceholderAvatar(avatarShape, uri.toString(1), 1);
        OverlayDrawable avatarCollection2 = createAvatarCollection(avatarState, placeholderAvatar, true);
        setDrawableToImageView(avatarCollection2, true);
        return avatarCollection2;
    }

    @NonNull
    public final OverlayDrawable buildForParticipants(@NonNull ArrayList<URI> peers) {
        // filteredPeers starts as the same list object as peers, so whatever sortList does to
        // peers decides which four entries the cap below keeps.
        List<URI> filteredPeers = peers;
        ListUtils2.sortList(peers, sDefaultCache);
        if (filteredPeers.size() > 4) {
            // subList is a view of the first four, not a copy. Example: six peers give four bays,
            // laid out with createBayLayout(i, 4) for i from 0 to 3.
            filteredPeers = filteredPeers.subList(0, 4);
        }

        for (URI uri : filteredPeers) {
            // Only the peers that will be drawn get a capability refresh.
            CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(uri);
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < filteredPeers.size(); i++) {
            URI uri2 = filteredPeers.get(i);
            RenderState createBayLayout = createBayLayout(i, filteredPeers.size());
            // Anonymous peers skip every lookup and get a generic avatar in their bay.
            if (UriUtils.isAnonymousUri(uri2)) {
                arrayList.add(createSingleAvatar(createBayLayout));
            } else {
                PresenceData presenceData = loadPresenceData(uri2);
                Contact contactByUri = updateContactByUri(uri2);
                CachedPhoto contactThumbnail = contactByUri != null ? loadContactThumbnail(contactByUri.id) : null;
                // Each bay tries the contact thumbnail, then the presence photo, then
                // createPeerAvatar with 1 (buildForUri passes 0); no presence indicator is added
                // here.
                if (contactThumbnail == null || !contactThumbnail.available) {
                    if (presenceData != null) {
                        Bitmap loadPresencePhoto = loadPresencePhoto(uri2);
                        if (loadPresencePhoto != null) {
                            arrayList.add(createBitmapAvatar(createBayLayout, loadPresencePhoto));
                            // continue skips the peer-avatar fallback once the presence photo
                            // layer is in.
                            continue;
                        }
                    }
                    arrayList.add(createPeerAvatar(createBayLayout, uri2, 1));
                } else {
                    arrayList.add(createBitmapAvatar(createBayLayout, contactThumbnail.bitmap));
                }
            }
        }
        OverlayDrawable createAvatarListDrawable = createAvatarListDrawable(arrayList, false);
        setDrawableToImageView(createAvatarListDrawable, false);
        return createAvatarListDrawable;
    }

    /**
     * Draws the avatar for a contact id. An unknown id yields an unknown-contact avatar when
     * hasCapabilities() is true, and a plain one otherwise. For a known contact it tries the
     * thumbnail, but only when no number is reachable, then the presence photo of the latest
     * presence's peer. After that it uses a plain avatar if a number is reachable, and a contact
     * avatar last.
     */
    @NonNull
    public final OverlayDrawable buildForConversation(long contactId) {
        RenderState avatarShape = createAvatarShape(avatarState);
        ArrayList arrayList;
        Contact contact = updateContact(contactId);
        PresenceData presenceData = null;
        if (contact == null) {
            CanvasLayer unknownContactAvatar;
            boolean isIndicatorAvailable = hasCapabilities();
            if (isIndicatorAvailable) {
                unknownContactAvatar = createUnknownContactAvatar(avatarShape, true);
            } else {
                unknownContactAvatar = createSingleAvatar(avatarShape);
            }
            OverlayDrawable avatarCollection = createAvatarCollection(avatarState, unknownContactAvatar, true);
            setDrawableToImageView(avatarCollection, true);
            return avatarCollection;
        }
        // Presence stays null for a contact with no phone numbers, which rules out the presence
        // photo and every indicator.
        if (contact.phoneNumbers.size() > 0) {
            ArrayList<URI> uriListHelper = UriUtils.toUriList(new ArrayList<ContactPoint>(contact.phoneNumbers));
            if (debugEnabled) {
                for (URI uri : uriListHelper) {
                    PresenceUtils.loadPresenceData(uri);
                }
            }
            presenceData = PresenceUtils.getLatestPresence(uriListHelper);
        }
        CachedPhoto contactThumbnail = loadContactThumbnail(contactId);
        boolean hasReachableNumber = ContactUtils2.hasReachableNumber(contact);
        // A contact with a reachable number never shows its thumbnail and ends with either the
        // presence photo or a plain single avatar.
        if (contactThumbnail != null && contactThumbnail.available && !hasReachableNumber) {
            arrayList = new ArrayList();
            arrayList.add(createBitmapAvatar(avatarShape, contactThumbnail.bitmap));
            if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
            } else {
                avatarState.getClass();
            }

            OverlayDrawable overlayDrawable = createAvatarListDrawable(arrayList, false);
            setDrawableToImageView(overlayDrawable, false);
            return overlayDrawable;
        } else if (presenceData != null) {
            PresenceDataHandler instance = PresenceManager.getInstance();
            URI peer = presenceData.getPeer();
            // The photo is looked up for the peer of the chosen presence, which can be any of the
            // contact's numbers.
            Bitmap presencePhoto = ((PresenceManagerImpl) instance).getPresencePhoto(peer);
            if (presencePhoto != null) {
                arrayList = new ArrayList();
                arrayList.add(createBitmapAvatar(avatarShape, presencePhoto));
                // With a reachable number the presence photo is shown without an indicator.
                if (!hasReachableNumber) {
                    if (!isAvailabilityBarShown() || !hasValidAvailability(presenceData)) {
                        avatarState.getClass();
                    } else {
                        arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
                    }
                }
                OverlayDrawable overlayDrawable = createAvatarListDrawable(arrayList, false);
                setDrawableToImageView(overlayDrawable, false);
                return overlayDrawable;
            }
        }

        if (hasReachableNumber) {
            PathDrawable singleAvatarLayer = createSingleAvatar(avatarShape);
            OverlayDrawable overlayDrawable = createAvatarCollection(avatarState, singleAvatarLayer, true);
            setDrawableToImageView(overlayDrawable, true);
            return overlayDrawable;
        }
        arrayList = new ArrayList();
        // Only reached when no number is reachable and neither a thumbnail nor a presence photo
        // was found.
        arrayList.add(createContactAvatar(avatarShape, contact));
        if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
            arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
        } else {
            avatarState.getClass();
        }

        OverlayDrawable createAvatarListDrawable = createAvatarListDrawable(arrayList, true);
        setDrawableToImageView(createAvatarListDrawable, true);
        return createAvatarListDrawable;
    }
}
