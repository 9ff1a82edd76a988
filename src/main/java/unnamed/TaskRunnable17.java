/*
 * Runnable whose kind picks one of three jobs on an untyped target and argument. Kind 0 shows the
 * chatbot anonymous-mode error dialog for a conversation address. Kind 1 clears a
 * FilterChatListController's cached chatbot and filter state, then runs an optional callback. Any
 * other kind installs a freshly loaded entry list on a GalleryPresenter. Each kind needs its
 * matching target and argument types, or the casts throw ClassCastException.
 */
package unnamed;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable17 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable17(
            int kind,
            Object target,
            Object argument) {

        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                final GalleryPresenter presenter = (GalleryPresenter) target;
                List<NamedEntry> result = (List<NamedEntry>) argument;

                UiLog.debug("GalleryPresenter", "onLoadGalleryMetaInfoFinish.runnable", "");
                // carry over the members of entries that were already loaded
                if (!presenter.items.isEmpty()) {
                    // The old entries are copied before presenter.items is replaced, so matching
                    // below still sees them.
                    final List<NamedEntry> prevItems = new ArrayList<>(presenter.items);
                    for (int i = 0; i < result.size(); i++) {
                        final NamedEntry item = result.get(i);
                        // Matching uses NamedEntry.equals. If the new list holds an entry equal to
                        // an old one that had items x, the new entry takes over x.
                        final int j = prevItems.indexOf(item);
                        if (j >= 0) {
                            item.items = prevItems.get(j).items;
                        }
                    }
                }

                // The new list replaces the old even when it is empty.
                presenter.items = result;
                // The folder picker's list follows the entries just loaded.
                presenter.folders = new ArrayList<>(result);

                return;
            }
            case 1: {
                final FilterChatListController controller = (FilterChatListController) target;
                final Runnable onChatReady = (Runnable) argument;

                controller.chatbots = null;
                controller.chatbotConversationIds = null;
                controller.filteredEntries = null;
                controller.filteredIds = null;
                controller.allEntries = null;
                controller.ready = false;
                // Clearing pending loads together with the nulled caches leaves the controller not
                // ready until its data is loaded again.
                controller.pendingLoads.clear();

                // A null callback is allowed and simply skipped.
                if (onChatReady != null) {
                    onChatReady.run();
                }

                return;
            }
            case 0: {
                final ChatbotDetailsFragment f = (ChatbotDetailsFragment) target;
                final String conversationAddress = (String) argument;

                // The dialog reflects the anonymization mode looked up for this conversation
                // address.
                ChatbotsUtils.showAnonymousModeChangeErrorDialog(f,
                        ChatbotsManager.getInstance().getAnonymizationModeForServiceId(conversationAddress));

                return;
            }
        }
    }
}
