/*
 * Takes title, subtitle and hint strings for display, reports its current `NotificationBanner` or
 * null, and keeps `Action` listeners whose only callback is `onDismiss`.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface ShareListener
{
    public void showTitle(@NonNull String title);

    public void showSubtitle(@NonNull String subtitle);

    public void showHint( @NonNull  String hint);

    @Nullable
    public NotificationBanner getCurrentState();

    public void addListener(@NonNull Action action);

    public void removeListener(@NonNull Action action);

    interface Action {
        void onDismiss();
    }
}
