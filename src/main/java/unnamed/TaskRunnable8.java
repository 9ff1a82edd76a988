package unnamed;

import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesFragment;

/**
 * UI-thread step chosen by kind:
 * 4 - ChatbotsCategoriesFragment heard that a bot was added (payload: its service id): the
 *     categories are shown again, so the uncategorized count follows the new bot (the My Bots tab
 *     fetches its list again for the same event).
 * 7 - ShareFilesCallback (target) got the hide event of the downloading dialog (payload): the
 *     dialog's host hides it, as FileDownloadListener does for the same event.
 */
public final class TaskRunnable8 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable8(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                final ChatbotsCategoriesFragment fragment = (ChatbotsCategoriesFragment) target;
                UiLog.debug("ChatbotsCategoriesFragment", "onFileSaved", "chatbot added: " + payload);
                // A result for a detached tab would touch views that no longer exist.
                if (!FragmentUtils.isFragmentAlive(fragment)) {
                    return;
                }
                fragment.refreshContent(false);
                break;
            }
            case 7:
                ((DialogLifecycleAdapter) payload).onHide();
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unsupported kind=" + kind));
                break;
        }
    }
}
