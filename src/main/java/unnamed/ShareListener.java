package unnamed;

/**
 * Banner-style UI that shows text, gives its current state and notifies added actions when
 * dismissed.
 */
public interface ShareListener
{
    public void showTitle(@NonNull2 String title);

    public void showSubtitle(@NonNull2 String subtitle);

    public void showHint( @NonNull2  String hint);

    /**
     * Null when there is no current state.
     */
    @Nullable2
    public NotificationBanner getCurrentState();

    public void addListener(@NonNull2 Action action);

    public void removeListener(@NonNull2 Action action);

    interface Action {
        void onDismiss();
    }
}
