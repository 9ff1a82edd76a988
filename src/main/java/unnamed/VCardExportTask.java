/*
 * Runnable that turns the given contacts into vCard output for the fragment. A single contact is
 * shown in a vCard info sheet, at once when it is flagged sendToVoicemail or its photo is already
 * cached, and is otherwise left to the ContactSelectionListener; a null contact reports null to
 * the callback. Several contacts each become a VCard with a photo, the task blocking its thread
 * until each uncached photo arrives, and are then saved to a file whose name goes to the callback,
 * or rejected when there are more than ten.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.vcard.VCard;

import java.util.ArrayList;
import java.util.List;

public final class VCardExportTask implements Runnable {

    public final List<Contact> contactsInfo;
    public final VCardCallback vCardCallback;
    public final ResultForwardingFragment vCardBaseFragment;

    public VCardExportTask(ResultForwardingFragment fragment, VCardCallback vCardCallback,
                           ArrayList<Contact> contactInfos) {
        this.contactsInfo = contactInfos;
        this.vCardCallback = vCardCallback;
        this.vCardBaseFragment = fragment;
    }

    @Override
    public void run() {
        // one VF to send
        if (contactsInfo.size() == 1) {

            Contact contact = contactsInfo.get(0);

            if (contact == null) {
                vCardCallback.onResult(null);
                return;
            }
            UiLog.debug("VCardUtils", "selectContactInfo", "contact=" + contact);

            // A sendToVoicemail contact skips the photo lookup and goes straight to the sheet.
            if (contact.sendToVoicemail) {
                VCardUtils.showVCardInfoSheet(vCardBaseFragment, contact);
                return;
            }

            AvatarSize avatarSize = new AvatarSize(Constants4.sizeLimit, Constants4.sizeLimit);
            CachedPhoto contactPhoto =
                ContactManager.getInstance().createContactTask(contact.id, avatarSize,
                    new ContactSelectionListener(vCardBaseFragment, contact));

            // A non-null result is a cached photo available now; on null this branch ends, leaving
            // the later result to the listener passed to createContactTask.
            if (contactPhoto != null) {
                VCardUtils.showVCardInfoSheet(vCardBaseFragment, contact);
            }
        } else {
            AvatarSize avatarSize = new AvatarSize(Constants4.sizeLimit, Constants4.sizeLimit);
            // more that 1 VF to send
            ArrayList<VCard> vCards = new ArrayList<>();

            for (Contact contactInfo : contactsInfo) {

                // Here sendToVoicemail contacts get the user's own presence picture instead of a
                // contact photo, and only when the presence profile feature is on; otherwise the
                // photo is null.
                if (contactInfo.sendToVoicemail) {
                    Bitmap localProfilePhoto = null;

                    if (ServiceFeatures.isPresenceProfileEnabled()) {
                        localProfilePhoto = BitmapUtils.loadProfilePicture(
                            ((PresenceManagerImpl) PresenceManager.getInstance()).getMyPresenceData().getPicture());
                    }

                    VCard vCard = VCardBuilder.createVCard(contactInfo, null, null);
                    VCardUtils.attachPhoto(vCard, localProfilePhoto, Bitmap.CompressFormat.JPEG);
                    vCards.add(vCard);
                } else {
                    // Per-contact lock and result holder shared with PhotoCallbackListener; the
                    // wait below reads the holder's value under this lock.
                    Object synchronizer = new Object();
                    ApduResponse valueAddedServiceId = new ApduResponse();

                    CachedPhoto cachedPhoto =
                        ContactManager.getInstance().createContactTask(contactInfo.id, avatarSize,
                            new PhotoCallbackListener(contactInfo, avatarSize, valueAddedServiceId, synchronizer));

                    UiLog.debug("VCardUtils", "getContactPhoto", "vCard get photo=" + cachedPhoto);

                    // Only a cache miss waits, until the listener has stored the photo (it may
                    // have done so before the wait).
                    if (cachedPhoto == null) {
                        // Wait until the photo is ready, if so - send it with user's vcard
                        synchronized (synchronizer) {
                            try {
                                // The loop re-checks after each wake-up, so a spurious wake-up
                                // cannot end the wait early.
                                while (valueAddedServiceId.value == null) {
                                    synchronizer.wait();
                                }
                            } catch (InterruptedException e) {
                                // On interrupt the failure is reported and the wait ends; the
                                // holder may still be null, so the contact is exported without a
                                // photo.
                                UiLog.reportAssertException(
                                    new RuntimeException("getContactPhoto. Failed to obtain contactPhoto: Synchronization failed"));
                            }
                        }
                        cachedPhoto = (CachedPhoto) valueAddedServiceId.value;
                    }
                    // attachPhoto is called with null when no photo was obtained.
                    Bitmap contactPhoto = null;
                    if (cachedPhoto != null) {
                        contactPhoto = cachedPhoto.bitmap;
                    }

                    VCard vCard = VCardBuilder.createVCard(contactInfo, null, null);
                    VCardUtils.attachPhoto(vCard, contactPhoto, Bitmap.CompressFormat.JPEG);
                    vCards.add(vCard);
                }
            }

            // More than ten vCards are refused: with 11 contacts the limit error is shown, the
            // callback gets null and no file is written, while exactly 10 are saved.
            if (vCards.size() > 10) {
                FileTransferHelper.showVCardLimitError(vCardBaseFragment);
                vCardCallback.onResult(null);
            } else {
                String vCardFileName = VCardUtils.saveVCardsToFile(vCards);
                vCardCallback.onResult(vCardFileName);
            }
        }
    }
}
