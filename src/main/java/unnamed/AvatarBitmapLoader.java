/*
 * Builds the layered avatar drawable for an AvatarRequest and hands it to setDrawableToImageView.
 * loadAvatar (main thread only) and loadAvatarSync (never on the main thread) first store the
 * request in avatarState and set debugEnabled, then dispatch: a contact id goes to loadChatAvatar,
 * one peer goes to the group-chat or contact loader, several peers go to
 * loadMultiParticipantAvatar, and no peers get a generic avatar. Each loader picks the first
 * source it finds, in this order: presence photo, address-book thumbnail, generated placeholder.
 * It may then stack a presence indicator or badge on top and pass a gray-filter flag along with
 * the drawable. The loaders read avatarState rather than taking the request as an argument, so it
 * must be set before any of them runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AvatarBitmapLoader extends BaseAvatarController {

    public AvatarBitmapLoader() {
    }

    @NonNull
    public final OverlayDrawable loadChatAvatar(long contactId) {
        // The shape comes from the current avatarState, so this method depends on loadAvatar or
        // loadAvatarSync having stored the request first.
        RenderState avatarShape = createAvatarShape(this.avatarState);
        // Starts true and is cleared only when a real thumbnail bitmap becomes the base layer.
        boolean applyGrayFilter = true;
        Contact contact = updateContact(contactId);
        // When the contact id resolves to nothing, the unknown-contact avatar is used if
        // capabilities are available, otherwise the generic one; both are drawn gray.
        if (contact == null) {
            CanvasLayer avatarForUnknownContact = hasCapabilities() ? createUnknownContactAvatar(avatarShape, true) : createSingleAvatar(avatarShape);
            OverlayDrawable drawable = createAvatarCollection(this.avatarState, avatarForUnknownContact, true);
            setDrawableToImageView(drawable, true);
            return drawable;
        }
        PresenceData presenceData = null;
        if (contact.phoneNumbers.size() > 0) {
            ArrayList<URI> uris = UriUtils.toUriList((ArrayList) contact.phoneNumbers);
            // debugEnabled is true only on the loadAvatarSync path, where presence data is loaded
            // for every number before the latest entry is chosen.
            if (this.debugEnabled) {
                Iterator it = uris.iterator();
                while (it.hasNext()) {
                    PresenceUtils.loadPresenceData((URI) it.next());
                }
            }
            presenceData = PresenceUtils.getLatestPresence(uris);
        }
        boolean hasReachableNumber = ContactUtils2.hasReachableNumber(contact);
        // A presence photo wins over the address-book thumbnail and is never grayed.
        if (presenceData != null) {
            PresenceDataHandler presenceHandler = PresenceManager.getInstance();
            URI peer = presenceData.getPeer();
            Bitmap presencePhoto = ((PresenceManagerImpl) presenceHandler).getPresencePhoto(peer);

            if (presencePhoto != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(createBitmapAvatar(avatarShape, presencePhoto));
                // The indicator is stacked on the photo only when the contact has no reachable
                // number, the availability bar is enabled and the availability is valid.
                if (!hasReachableNumber) {
                    if (isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                        arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
                    }
                }
                OverlayDrawable createAvatarListDrawable = createAvatarListDrawable(arrayList, false);
                setDrawableToImageView(createAvatarListDrawable, false);
                return createAvatarListDrawable;
            }
        }
        // With a reachable number and no presence photo, the generic avatar is returned without
        // looking at the thumbnail.
        if (hasReachableNumber) {
            OverlayDrawable createAvatarCollection = createAvatarCollection(this.avatarState, createSingleAvatar(avatarShape), true);
            setDrawableToImageView(createAvatarCollection, true);
            return createAvatarCollection;
        }
        ArrayList arrayList2 = new ArrayList();
        CachedPhoto loadContactThumbnail = loadContactThumbnail(contactId);
        // A missing or unavailable thumbnail falls back to a generated contact avatar and keeps
        // the gray filter; a real bitmap turns the filter off.
        if (loadContactThumbnail == null || !loadContactThumbnail.available) {
            arrayList2.add(createContactAvatar(avatarShape, contact));
        } else {
            arrayList2.add(createBitmapAvatar(avatarShape, loadContactThumbnail.bitmap));
            applyGrayFilter = false;
        }
        if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
            arrayList2.add(createPresenceIndicator(createDefaultLayout(), presenceData));
        }
        // Layers draw in list order, so the indicator, if present, sits above the base avatar.
        OverlayDrawable createAvatarListDrawable2 = createAvatarListDrawable(arrayList2, applyGrayFilter);
        setDrawableToImageView(createAvatarListDrawable2, applyGrayFilter);
        return createAvatarListDrawable2;
    }

    @NonNull
    public final OverlayDrawable loadGroupChatAvatar(@NonNull URI uri) {
        RenderState avatarShape = createAvatarShape(this.avatarState);
        // A group photo found here is used as is, with no gray filter and no participant tiles.
        Bitmap loadGroupChatPhoto = loadGroupChatPhoto(uri);
        boolean isGroupMms = false;
        if (loadGroupChatPhoto != null) {
            OverlayDrawable bitmapAvatarCollection = createAvatarCollection(this.avatarState, createBitmapAvatar(avatarShape, loadGroupChatPhoto), false);
            setDrawableToImageView(bitmapAvatarCollection, false);
            return bitmapAvatarCollection;
        }
        // Asks for the group photo with a null callback; this call does not use the outcome and
        // continues with the participant tiles below.
        ChatManagerApi chatManager = ChatManager.getInstance();
        ((ChatManagerImpl) chatManager).loadGroupChatPhoto(uri, null);

        GroupChatData photoFetcher = updateGroupChat(uri);
        // For group MMS, the numbers of the ready SIM cards are removed from the participants, so
        // the device's own lines are not drawn as tiles.
        if (photoFetcher != null && photoFetcher.getType() == GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS) {
            isGroupMms = true;
        }
        // A null group record yields an empty list, which leads to the placeholder below.
        ArrayList<URI> participantUris = photoFetcher != null ? ChatUtils.getParticipantUris(photoFetcher) : new ArrayList<>();
        if (!participantUris.isEmpty()) {
            if (isGroupMms) {
                participantUris.removeAll(SimCardUtils.getReadySimMsisdns());
            }
            // If removing the SIM numbers emptied the list, this branch is not reached and the
            // placeholder is used instead.
            return loadMultiParticipantAvatar(participantUris);
        }
        // The placeholder is built from the group URI's string form and drawn gray.
        OverlayDrawable createAvatarCollection = createAvatarCollection(this.avatarState, createPlaceholderAvatar(avatarShape, uri.toString(1), 1), true);
        setDrawableToImageView(createAvatarCollection, true);
        return createAvatarCollection;
    }

    @NonNull
    public final OverlayDrawable loadMultiParticipantAvatar(@NonNull ArrayList arrayList) {

        ArrayList<URI> participants = arrayList;


        // Sorts the caller's list in place, so the caller sees the new order and the tiles follow
        // it.
        ListUtils2.sortList(participants, sDefaultCache);

        // At most four tiles are drawn; for example, 6 participants keep indices 0–3, and 3
        // participants keep all three. subList is a view of the caller's list, not a copy.
        List<URI> arrayList3 = participants.size() > 4 ? participants.subList(0, 4) : participants;
        for (URI uri : arrayList3) {
            // Capabilities are refreshed only for participants that will be drawn.
            CapabilitiesManager instance = CapabilitiesManager.getInstance();
            instance.refreshCapabilitiesIfStale(uri);
        }
        ArrayList<CanvasLayer> arrayList5 = new ArrayList<>();
        for (int i = 0; i < arrayList3.size(); i++) {
            URI uri2 = arrayList3.get(i);
            // The bay layout depends on both the tile's index and the tile count, so 3 tiles are
            // placed differently from 4.
            RenderState createBayLayout = createBayLayout(i, arrayList3.size());
            // Anonymous URIs always get the generic avatar, with no presence or contact lookup.
            if (UriUtils.isAnonymousUri(uri2)) {
                arrayList5.add(createSingleAvatar(createBayLayout));
            } else {
                // The presence photo is asked for only when presence data exists for the URI.
                Bitmap loadPresencePhoto = loadPresenceData(uri2) != null ? loadPresencePhoto(uri2) : null;
                if (loadPresencePhoto != null) {
                    arrayList5.add(createBitmapAvatar(createBayLayout, loadPresencePhoto));
                } else {
                    Contact contactByUri = updateContactByUri(uri2);
                    if (contactByUri != null) {
                        CachedPhoto loadContactThumbnail = loadContactThumbnail(contactByUri.id);
                        if (loadContactThumbnail == null || !loadContactThumbnail.available) {
                            arrayList5.add(createContactAvatar(createBayLayout, contactByUri));
                        } else {
                            arrayList5.add(createBitmapAvatar(createBayLayout, loadContactThumbnail.bitmap));
                        }
                    } else {
                        // A URI with no presence photo and no matching contact gets an avatar
                        // generated from the URI itself.
                        arrayList5.add(createPeerAvatar(createBayLayout, uri2, 0));
                    }
                }
            }
        }
        // The composite is never grayed, whatever sources the tiles came from.
        OverlayDrawable createAvatarListDrawable = createAvatarListDrawable(arrayList5, false);
        setDrawableToImageView(createAvatarListDrawable, false);
        return createAvatarListDrawable;
    }

    @NonNull
    public final OverlayDrawable loadContactAvatar(@NonNull URI uri) {
        RenderState avatarShape = createAvatarShape(this.avatarState);
        PresenceData presenceData = loadPresenceData(uri);
        Contact contactByUri = updateContactByUri(uri);
        // Both flags are computed up front because every branch below uses them to decide on
        // badges or the fallback avatar.
        boolean isSpecialContact = isSpecialContact(contactByUri, uri);
        boolean isOperatorOrAuthorizedAccount = ChatAccountsManager.INSTANCE.isOperatorOrAuthorizedAccount(uri);
        if (presenceData != null) {
            Bitmap loadPresencePhoto = loadPresencePhoto(uri);
            if (loadPresencePhoto != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(createBitmapAvatar(avatarShape, loadPresencePhoto));
                // Operator or authorized accounts get the bare photo, with no unknown-profile
                // badge and no presence indicator.
                if (!isOperatorOrAuthorizedAccount) {
                    // The unknown-profile badge goes only on a peer that has no contact entry, is
                    // not special, and has capability 2 enabled.
                    if (contactByUri == null && !isSpecialContact && isCapabilityEnabled(2)) {
                        arrayList.add(createUnknownProfileAvatar(avatarShape));
                    }
                    if (isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                        arrayList.add(createPresenceIndicator(createDefaultLayout(), presenceData));
                    }
                }
                OverlayDrawable createAvatarListDrawable = createAvatarListDrawable(arrayList, false);
                setDrawableToImageView(createAvatarListDrawable, false);
                return createAvatarListDrawable;
            }
        }
        if (contactByUri != null) {
            ArrayList arrayList2 = new ArrayList();
            // Gray is applied only to the generated contact avatar; a real thumbnail is shown in
            // full color.
            boolean applyGrayFilter = false;
            CachedPhoto loadContactThumbnail = loadContactThumbnail(contactByUri.id);
            if (loadContactThumbnail == null || !loadContactThumbnail.available) {
                arrayList2.add(createContactAvatar(avatarShape, contactByUri));
                applyGrayFilter = true;
            } else {
                arrayList2.add(createBitmapAvatar(avatarShape, loadContactThumbnail.bitmap));

            }
            if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
                arrayList2.add(createPresenceIndicator(createDefaultLayout(), presenceData));
            }
            OverlayDrawable createAvatarListDrawable2 = createAvatarListDrawable(arrayList2, applyGrayFilter);
            setDrawableToImageView(createAvatarListDrawable2, applyGrayFilter);
            return createAvatarListDrawable2;
        }
        // An operator or authorized account with no contact entry and no presence photo gets the
        // plain generic avatar.
        if (isOperatorOrAuthorizedAccount) {
            OverlayDrawable createAvatarCollection = createAvatarCollection(this.avatarState, createSingleAvatar(avatarShape), true);
            setDrawableToImageView(createAvatarCollection, true);
            return createAvatarCollection;
        }
        ArrayList arrayList3 = new ArrayList();
        // A peer avatar is used when capabilities are off, the URI has no username, or the peer is
        // special; otherwise the unknown-contact avatar is used.
        if (!hasCapabilities() || TextUtils.isEmpty(uri.getUsername()) || isSpecialContact) {
            arrayList3.add(createPeerAvatar(avatarShape, uri, 0));
        } else {
            arrayList3.add(createUnknownContactAvatar(avatarShape, true));
        }
        if (presenceData != null && isAvailabilityBarShown() && hasValidAvailability(presenceData)) {
            arrayList3.add(createPresenceIndicator(createDefaultLayout(), presenceData));
        }
        // Every avatar from this fallback path is grayed.
        OverlayDrawable createAvatarListDrawable3 = createAvatarListDrawable(arrayList3, true);
        setDrawableToImageView(createAvatarListDrawable3, true);
        return createAvatarListDrawable3;
    }

    @Override
    public final void loadAvatar(@NonNull AvatarRequest request) {
        View imageView = request.getImageView();
        // The thread and size checks run only when the request has a view; a request without a
        // view loads right away on the calling thread.
        if (imageView != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread the problem is reported and nothing is drawn.
                CrashReporter.report("This method must be called from the Main thread");
                return;
            } else {
                // Tags the view with the request's hash code before any drawing, so the view
                // records which request it was last given.
                imageView.setTag(R.id.avatar_builder_integrity_check, request.hashCode());
                // A non-fixed size needs the view's measured size; while either dimension is 0, a
                // PendingAvatarLoad is posted to the view and this call returns without loading.
                if (!request.size.isFixed()) {
                    if (imageView.getHeight() == 0 || imageView.getWidth() == 0) {
                        imageView.post(new PendingAvatarLoad(this, imageView, 0, request));
                        return;
                    }
                }
            }
        }
        // Stored before dispatch because every loader reads avatarState for its shape and
        // collection.
        this.avatarState = request;
        this.debugEnabled = false;
        long contactId = request.contactId;

        // -1 means the request has no contact id, so the peer list decides the path.
        if (contactId != -1) {
            loadChatAvatar(contactId);

            return;
        }
        ArrayList<URI> uris = request.peers;
        if (uris.size() == 1) {
            URI uri = uris.get(0);
            if (GroupChatUtils.isGroupChatURI(uri)) {
                loadGroupChatAvatar(uri);
            } else {
                loadContactAvatar(uri);
            }


        } else if (uris.isEmpty()) {
            // An empty peer list gets the generic avatar, drawn gray.
            OverlayDrawable createAvatarCollection = createAvatarCollection(this.avatarState,
                    createSingleAvatar(createAvatarShape(this.avatarState)), true);
            setDrawableToImageView(createAvatarCollection, true);
        } else {
            loadMultiParticipantAvatar(uris);
        }

    }

    @NonNull
    @Override
    public final OverlayDrawable loadAvatarSync(@NonNull AvatarRequest request) {
        // Throws on the main thread, the reverse of loadAvatar's check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("This method must not be called from the Main thread");
        }
        this.avatarState = request;
        // Turns on the per-number presence loading in loadChatAvatar.
        this.debugEnabled = true;
        long contactId = request.contactId;
        if (contactId != -1) {
            return loadChatAvatar(contactId);
        }
        ArrayList<URI> peers = request.peers;
        if (peers.size() == 1) {
            URI uri = peers.get(0);
            return GroupChatUtils.isGroupChatURI(uri) ? loadGroupChatAvatar(uri) : loadContactAvatar(uri);

        } else if (peers.isEmpty()) {
            RenderState createAvatarShape = createAvatarShape(this.avatarState);
            OverlayDrawable createAvatarCollection = createAvatarCollection(this.avatarState,
                    createSingleAvatar(createAvatarShape), true);
            setDrawableToImageView(createAvatarCollection, true);
            return createAvatarCollection;
        }
        return loadMultiParticipantAvatar(peers);
    }
}
