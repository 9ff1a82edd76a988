/*
 * Static pass-throughs for two framework calls: one sets a menu item's numeric shortcut together
 * with its modifier keys, the other builds a RemoteAction from an icon, a title, a content
 * description and a pending intent.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public final class AndroidCompatHelper {

    public static void setMenuNumericShortcut(@NonNull final MenuItem item, final char ch, final int modifiers) {
        item.setNumericShortcut(ch, modifiers);
    }

    @NonNull
    public static RemoteAction createRemoteAction(
            @NonNull final Icon icon,
            @NonNull final CharSequence title,
            @NonNull final CharSequence contentDescription,
            @NonNull final PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, contentDescription, pendingIntent);
    }
}
