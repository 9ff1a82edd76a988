/*
 * Contract for a view that shows announcement params, takes an interaction callback, and can be
 * refreshed or hidden.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AnnouncementView {

    void show(@NonNull final AnnouncementParams params);

    void setInteractionCallback(@NonNull final Function0<Unit> onInteraction);

    void refresh();

    void hide();
}
