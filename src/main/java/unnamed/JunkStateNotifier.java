package unnamed;

/**
 * Told of every change of the junk content provider's state (JunkManager.stateListeners).
 */
public interface JunkStateNotifier {
    void onContentProviderStateChanged(int state);
}
