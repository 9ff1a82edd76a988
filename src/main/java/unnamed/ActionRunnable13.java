/*
 * Handles one of two deferred UI actions, chosen by kind when the runnable runs. Kind 0 takes a
 * chatbot update for a contacts chat list: when the bot's thread is currently filtered out and now
 * classifies as category 0, it moves that entry from groupEntries into allEntries. It then reports
 * one change to listeners. Kind 1 focuses a view and asks the input method manager to show the
 * soft keyboard for it. The casts of target and argument depend on kind, so the constructor
 * arguments must match the kind given.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.URI;

import java.util.Collections;
import java.util.List;

public final class ActionRunnable13 implements Runnable {
    /**
     * Selects the branch in run(): 0 for the chatbot update, 1 for the keyboard request; any other
     * value does nothing.
     */
    public final int kind;
    /**
     * For kind 0 these are the ContactsChatListController and the Chatbot; for kind 1 they are the
     * View and the InputMethodManager.
     */
    public final Object target, argument;

    public ActionRunnable13(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final ContactsChatListController contactsChatListController = (ContactsChatListController) target;
                final Chatbot chatbot = (Chatbot) argument;
                // Does nothing until the controller has loaded its entries and has a listener to
                // notify.
                if (!contactsChatListController.loaded || contactsChatListController.listener == null) {
                    return;
                }
                // A service id in chatbotUris has already been handled, so each bot is processed
                // at most once.
                if (contactsChatListController.chatbotUris.contains(chatbot.getServiceId())) {
                    return;
                }
                if (!ServiceFeatures.isChatbotMsgTechEnabled()) {
                    return;
                }
                final ChatbotUriConverter chatbotUriConverter = ChatbotUriConverter.INSTANCE;
                // A service id that cannot be turned into a URI is logged and dropped without
                // being added to chatbotUris, so a later update for it is tried again.
                final URI uriFromUsername = ChatbotUriConverter.serviceIdToUri(chatbot.getServiceId());

                if (uriFromUsername == null) {
                    UiLog.error(contactsChatListController.tag, "handleChatbotUpdate", "Invalid username: " + chatbot.getServiceId());
                    return;
                }
                final List<? extends HistoryChatListEntry> list = contactsChatListController.entries;
            // Linear search for the first entry whose URI equals the bot's URI; index ends as -1
            // when none matches, for example 3 entries with no match gives -1.
            int index = 0;
            while (true) {
                if (index >= list.size()) {
                    index = -1;
                    break;
                }
                if (list.get(index).getURI().equals(uriFromUsername)) {
                    break;
                }
                ++index;
            }
                // Without a chat thread the id is still recorded, so later updates for the same
                // bot return early at the chatbotUris check.
                if (index < 0) {
                    ModeCheck.logUri("No chat thread available for uri=", uriFromUsername, contactsChatListController.tag, "handleChatbotUpdate");
                    contactsChatListController.chatbotUris.add(chatbot.getServiceId());
                    return;
                }
                final ContactsChatListController contactsChatListController2 = contactsChatListController;
                contactsChatListController2.chatbotUris.add(chatbot.getServiceId());
                final HistoryChatListEntry historyChatListEntry = contactsChatListController2.entries.get(index);
                final String id2 = ConversationIdMapper.toIdString(historyChatListEntry.getURI());
                // entryFilters maps each entry's id string to its filter state; a missing key is
                // reported as an assertion exception and the update stops.
                final Integer n = contactsChatListController2.entryFilters.get(id2);
                if (n == null) {
                    final IllegalStateException exception = new IllegalStateException(contactsChatListController2.tag.concat(".handleChatbotUpdate. mConversationsMap does not have key=").concat(id2));
                    UiLog.reportAssertException(exception);
                    return;
                }
                // Only entries whose filter value is 1 are candidates to be shown.
                if (n != 1) {
                    return;
                }
            // Only entries that classify as category 0 are moved; any other category leaves the
            // lists unchanged.
            int category = contactsChatListController2.classifyEntry(historyChatListEntry, true);
            if (category != 0) {
                return;
            }
            ModeCheck.logUri("Detected a new Bot. uri=", uriFromUsername, contactsChatListController2.tag, "handleChatbotUpdate");
            // The entry must still be in groupEntries; its position there is kept as indexEntry
            // for the change report.
            final int indexEntry = contactsChatListController2.findEntry(historyChatListEntry, contactsChatListController2.groupEntries);
            if (indexEntry < 0) {
                return;
            }
            contactsChatListController2.groupEntries.remove(indexEntry);
            // The neighbouring entries of the same category around index decide where the entry
            // goes in allEntries.
            final HistoryChatListEntry previousEntry = contactsChatListController2.findPreviousEntry(category, index);
            final HistoryChatListEntry nextEntry = contactsChatListController2.findNextEntry(category, index);
            final int indexOfAdjacent = ContactsChatListController.findChannelEntryIndex(contactsChatListController2.allEntries, previousEntry, nextEntry);
            contactsChatListController2.allEntries.add(indexOfAdjacent, historyChatListEntry);
            // Setting the filter to 0 records that the entry now sits in allEntries.
            contactsChatListController2.entryFilters.put(id2, 0);
            final OptionalPair change;
            // In list mode 0 the change carries the entry's new position in allEntries in the
            // second slot; otherwise it carries the removed groupEntries position in the first
            // slot.
            if (contactsChatListController2.params.getListMode() == 0) {
                final ChatListEntryChange entryChange = new ChatListEntryChange(historyChatListEntry, indexOfAdjacent);
                change = new OptionalPair(null, entryChange);
            }
            else {
                final ChatListEntryChange entryChange = new ChatListEntryChange(historyChatListEntry, indexEntry);
                change = new OptionalPair(entryChange, null);
            }
            contactsChatListController2.sendOnEntriesChanged(Collections.singletonList(change));
                break;
            }
            case 1: {
                final View view = (View) target;
                view.requestFocus();
                ((InputMethodManager) argument).showSoftInput(view, 1);
                break;
            }
        }
    }
}
