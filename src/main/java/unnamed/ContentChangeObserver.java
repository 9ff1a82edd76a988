/*
 * Forwards every content change notification to RingerModeNotifier.notifyVibrateOnRingChanged,
 * dispatched through the Handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {

    public ContentChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        RingerModeNotifier.notifyVibrateOnRingChanged();
    }
}
