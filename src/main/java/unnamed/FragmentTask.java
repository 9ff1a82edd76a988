package unnamed;

import java.util.List;

/**
 * UI-thread step that hands a loaded list to a fragment, keyed by what it was loaded for.
 * Kind 3: the vCards read from the file at key go to the vCard preview page
 * (VCardImageOwner.onVCardsLoaded), posted by ConversationListCallback.
 */
public final class FragmentTask implements Runnable {

    public final Object owner;
    public final String key;
    public final int kind;
    public final List list;

    public FragmentTask(Object owner, String key, int kind, List list) {
        this.owner = owner;
        this.key = key;
        this.kind = kind;
        this.list = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (kind) {
            case 3:
                ((VCardImageOwner) owner).onVCardsLoaded(key, list);
                return;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unexpected FragmentTask kind=" + kind));
        }
    }
}
