/*
 * Runs one of two UI jobs, chosen by the action code given at construction, and reads its loosely
 * typed target, argument and extra according to that code; any other code does nothing. Code 1
 * shares a chatbot as a contact card. It builds a Contact from the chatbot's details, turns it
 * into a vCard with the bitmap in extra as a PNG photo, saves the card to a file and starts a
 * share activity whose contact picker is limited to RCS points for file transfer. Code 2 refreshes
 * a contact profile screen with newly received items. It then updates the screen's status, toolbar
 * and presence, and starts a call when the voice action dialog is showing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.lanretix.android.cmail.contacts.profile.ui.ProfileItem;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.vcard.VCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class represents the action dedicated to UI.
 */
public final class MultiActionRunnable implements Runnable {

    /**
     * Chooses the job in run: 1 for the chatbot share and 2 for the profile refresh.
     */
    public final int action;

    /**
     * A ResultForwardingFragment for action 1 and a ContactProfileFragment for action 2; the casts
     * in run throw ClassCastException for any other pairing.
     */
    public final Object target;

    /**
     * The Chatbot for action 1; for action 2, the list of items placed on the profile's first
     * header.
     */
    public final Object argument;

    /**
     * The photo Bitmap for action 1; for action 2, the Set passed on to startCallForMatchingUri.
     */
    public final Object extra;

    /**
     * The third parameter is stored as action, so the parameter order differs from the field
     * order.
     */
    public MultiActionRunnable(Object target, Object argument, int mode,
                               Object extra) {

        this.action = mode;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (action) {
            case 1: {
                Fragment fragment = (ResultForwardingFragment) target;
                // Stops before touching the fragment once it is gone, because getContext and
                // startActivity below need a live fragment.
                if (!FragmentUtils.isFragmentAlive(fragment)) {
                    UiLog.error("ChatbotDetailsSettingsBuilder", "openShareChatbotContact.runnable",
                            "Fragment no longer available");
                    return;
                }

                final Chatbot chatbot = (Chatbot) argument;
                String avatarUri;
                // The display name is the chatbot's name when that is non-empty, else the user
                // part of the URI converted from its service id, else an empty string.
                if (chatbot != null && !TextUtils.isEmpty(chatbot.getName())) {
                    avatarUri = chatbot.getName();
                } else {
                    URI userName = null;
                    if (chatbot != null) {
                        userName = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId());
                    }
                    if (userName != null) {
                        avatarUri = UriUtils.getUserPart(userName);
                    } else {
                        avatarUri = "";
                    }
                }

                String serviceId = chatbot.getServiceId();
                String shortMessage = chatbot.getShortMessage();
                String phoneNumber = chatbot.getPhoneNumber();
                String email = chatbot.getEmailAddress();

                if (!TextUtils.isEmpty(email) && email.startsWith("mailto:")) {
                    email = email.replaceFirst("mailto:", "");
                }

                // Only non-empty phone and email values are added, so the card may carry neither.
                Contact contact = new Contact();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    contact.addPhoneNumber(new PhoneNumber(phoneNumber, 1, null));
                }
                if (!TextUtils.isEmpty(email)) {
                    contact.addEmail(new Email(email, 1, null));
                }
                // The same name fills the display name and all four names passed to
                // updateDisplayNames.
                contact.displayName = avatarUri;
                contact.updateDisplayNames(avatarUri, avatarUri, avatarUri, avatarUri);

                VCard vCard = VCardBuilder.createVCard(contact, serviceId, shortMessage);
                VCardUtils.attachPhoto(vCard, (Bitmap) extra, Bitmap.CompressFormat.PNG);

                String vcardFilePath = VCardUtils.createVCardFile(vCard);
                // A null path means the vCard file could not be written, so the share is dropped
                // after logging.
                if (vcardFilePath == null) {
                    UiLog.error("ChatbotDetailsSettingsBuilder", "openShareChatbotContact.runnable",
                            "Could not save VCard");
                    return;
                }

                ArrayList<Contact> selectedContacts = new ArrayList<>();
                ArrayList<Contact> excludedContacts = new ArrayList<>();
                ArrayList<ContactPoint> selectedPoints = new ArrayList<>();
                ArrayList<ContactPoint> excludedPoints = new ArrayList<>();
                ArrayList<ContactPoint> disabledPoints = new ArrayList<>();
                ArrayList channels = ListUtils2.listOf(ContactChannel.RCS);
                ChatbotsManager.getInstance();
                Context context = fragment.getContext();

                // Sets up the picker for the share target: contact points in file-transfer mode
                // over RCS only, one to two selections with multiple choice on, search, header and
                // creation off, and an empty list for every preset group.
                final ContactActionParams contactListFilter = new ContactActionParams();
                contactListFilter.category = ContactsListMode.PICK_CONTACT_POINT;
                contactListFilter.filterType = ActionType.FILE_TRANSFER;
                contactListFilter.items = channels;
                contactListFilter.maxSelection = 2;
                contactListFilter.titleRes = 0;
                contactListFilter.title = null;
                contactListFilter.subtitle = null;
                contactListFilter.confirmButtonRes = 0;
                contactListFilter.minSelection = 1;
                contactListFilter.allowMultiple = true;
                contactListFilter.showContacts = true;
                // -1: no request code.
                contactListFilter.requestCode = -1;
                contactListFilter.allowNew = false;
                contactListFilter.allowSearch = false;
                contactListFilter.showHeader = false;
                contactListFilter.showFooter = true;
                contactListFilter.showActions = false;
                contactListFilter.emptyMessageRes = 0;
                contactListFilter.allowCreate = false;
                contactListFilter.selectedContacts = selectedContacts;
                contactListFilter.suggestedContacts = excludedContacts;
                contactListFilter.recentItems = selectedPoints;
                contactListFilter.favoriteItems = excludedPoints;
                contactListFilter.pinnedItems = disabledPoints;
                contactListFilter.sortOrder = ContactListHeaderType.NONE;
                contactListFilter.showSearch = false;

                final ArrayList resourceList = ListUtils2.listOf(
                        new SimpleResourceObject(vcardFilePath, "text/vcard|share-chatbot"));

                Intent shareIntent = IntentCreator.getSharedInstance()
                        .createShareWithIntent(context, contactListFilter, 5, 1,
                                resourceList,
                                null);
                shareIntent.putExtra("com.lanretix.android.cmailintent.action.EXTRA_INTERNAL_SHARE", true);
                fragment.startActivity(shareIntent);
                return;
            }
            case 2: {
                ContactProfileFragment fragment2 = (ContactProfileFragment) target;

                // Without a contact there are no phone numbers for the presence lookup below, so
                // the refresh stops here.
                if (fragment2.contact == null) {
                    UiLog.error(fragment2.logTag, "refreshedCapabilities.runOnUiThread",
                            "Empty contact");
                    return;
                }
                ArrayList headers = fragment2.adapter.getHeaderPositions();
                List items = (List) argument;
                // Only the first header position is updated: its ProfileItem gets the new items
                // and is marked unselected. With no headers this step is skipped, but the rest of
                // the refresh still runs.
                if (!headers.isEmpty()) {
                    Integer headerPos = (Integer) headers.get(0);
                    ProfileItem options = (ProfileItem) fragment2.adapter.getItem(headerPos);
                    options.items = items;
                    ContactProfileFragment.initPlatformFeatures();
                    options.selected = false;
                }
                // Notifies one item at the position equal to the contact count, the slot right
                // after the contacts; with 3 contacts that is position 3.
                fragment2.adapter.notifyItemRangeChanged(fragment2.adapter.contacts.size(), 1);
                fragment2.updateLastActiveStatus();
                fragment2.setupToolbarMenu();

                if (ServiceFeatures.isPresenceProfileEnabled()) {
                    // The latest presence of the contact's numbers, as the fragment's own
                    // presence-update handler looks it up.
                    fragment2.onPresenceUpdated(PresenceUtils.getLatestPresence(UriUtils.toUriList(fragment2.contact.phoneNumbers)));
                }
                // A call is started only while the voice action selection dialog is showing, using
                // the new items and the Set from extra to find the matching URI.
                if (WmcDialogHelper
                        .isDialogVisible(fragment2, "com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION")) {
                    UiLog.debug(fragment2.logTag, "refreshedCapabilities.runOnUiThread",
                            "dialog visible=com.lanretix.android.cmail.CALLS_VOICE_ACTION_SELECTION");
                    fragment2.startCallForMatchingUri((ArrayList) items,
                            (Set) extra);
                }
                return;
            }
        }
    }
}
