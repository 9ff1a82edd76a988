/*
 * Holds pending LinkListener items together with a changed flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class PendingLinkEntry {

    @NonNull
    public final ArrayList<LinkListener> items = new ArrayList<>();

    public boolean changed;
}
