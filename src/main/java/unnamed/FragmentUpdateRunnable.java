/*
 * Runs one of two UI updates chosen by type, casting sender and content to match. Type 0
 * rearranges the child fragments of a chat composer, showing the content slot, the contacts slot
 * or neither, depending on whether a content fragment is given and on doShow. Any other type
 * pushes a list into a list fragment's adapter and sets its refresh state. Callers must pair type
 * with the matching sender and content kinds, or the casts in run throw ClassCastException.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment;

import java.util.List;

public final class FragmentUpdateRunnable implements Runnable {

    public final int type;
    public final ResultForwardingFragment sender;
    /**
     * Holds a ResultForwardingFragment, possibly null, for type 0, and a List of items otherwise.
     */
    public final Object content;
    /**
     * For type 0, this decides whether to show the contacts list when no content fragment is
     * given; otherwise it is passed to replaceStoreItems and controls refreshing.
     */
    public final boolean doShow;

    public FragmentUpdateRunnable(final ResultForwardingFragment sender,
                                  final Object fragmentContent,
                                  final boolean showContacts,
                                  final int type) {

        this.type = type;
        this.sender = sender;
        this.content = fragmentContent;
        this.doShow = showContacts;
    }

    @Override
    public final void run() {

        switch (type) {
            case 0:
                final BaseChatComposerFragment contentFragment;
                contentFragment = (BaseChatComposerFragment) sender;
                final String TAG = contentFragment.logTag;
                final StringBuilder logMessage = new StringBuilder("content fragment:");
                final ResultForwardingFragment fragment = (ResultForwardingFragment) content;
                logMessage.append(fragment).append(" showContacts=");
                LogHelper.debug(doShow, logMessage, TAG, "setupContentFragment.setSpecificContentFragment.runOnUiThread");

                // A given content fragment replaces whatever is in the content slot.
                // commitAllowingStateLoss lets the transaction go through even after the host has
                // saved its state, at the cost of it being lost on restore.
                if (fragment != null) {
                    contentFragment.showContentsFragmentContainer();
                    contentFragment.getChildFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                            .replace(R.id.fl_content_fragment, fragment)
                            .commitAllowingStateLoss();
                } else if (doShow) {
                    final ContactsListFragment contactsListFragment = contentFragment.getContactsFragment();
                    // The search criteria are the trimmed recipient input, or null when the
                    // composer has no recipient input view.
                    final String criteria = contentFragment.recipientInput == null ? null : StringHelper.trim(contentFragment.recipientInput.getInputText());

                    // On first use, a contacts list is built from a contact-picker intent carrying
                    // the criteria, the chat-bot flag from matchesSearch and announcements turned
                    // off, with the composer as the list callback.
                    if (contactsListFragment == null) {
                        /*
                         * create and add fragment
                         */
                        contentFragment.matchesSearch(criteria);

                        final ContactActionParams contactActionParams = contentFragment.buildContactsListParams().build();
                        final IntentCreator navigator = TypingNotificationHelper.getSharedInstance();
                        final FragmentActivity activity = contentFragment.getActivity();
                        final boolean showChatBots = contentFragment.matchesSearch(criteria);

                        final Intent intent = navigator.createContactPickerIntent(activity, contactActionParams, false);
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SEARCH_CRITERIA", criteria);
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_CHAT_BOTS", showChatBots);
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_ANNOUNCEMENTS", false);

                        final ContactsListFragment contactsFragment = ContactsListFragment
                                .newInstance(intent, contentFragment /*listCallback*/);
                        contentFragment.getChildFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                                .replace(R.id.fl_contacts_fragment, contactsFragment)
                                .commitAllowingStateLoss();
                    } else {
                        // An existing list is reused: it searches again, the composer re-registers
                        // as its item listener, and the contacts container is shown.
                        contactsListFragment.searchFor(criteria, contentFragment.matchesSearch(criteria));
                        contactsListFragment.setItemCollectionListener(contentFragment);
                        contentFragment.showContactsFragmentContainer();
                    }
                } else {
                    // With no content and no contacts wanted, the previous content fragment, if
                    // any, is removed and the empty content container is shown.
                    final FragmentManager contentManager = contentFragment.getChildFragmentManager();
                    final Fragment prevFragment = contentManager.findFragmentById(R.id.fl_content_fragment);
                    if (prevFragment != null) {
                        contentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                                .remove(prevFragment)
                                .commitAllowingStateLoss();
                    }
                    contentFragment.showContentsFragmentContainer();
                }
                return;
            default:
                ListFragment view = (ListFragment) sender;

                // When replaceStoreItems returns false, the whole list is set again through
                // setAdapterItems.
                if (!view.adapter.replaceStoreItems((List) content, doShow)) {
                    view.setAdapterItems(view.adapter, (List) content);
                }

                // Any running refresh indicator is stopped, and pull-to-refresh stays enabled only
                // when doShow is true.
                view.refreshLayout.setRefreshing(false);
                view.refreshLayout.setEnabled(doShow);
                view.setRefreshEnabled(doShow);
        }
    }
}
