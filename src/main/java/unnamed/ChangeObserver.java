package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Observer that flags that the observed content has changed.
 */
public final class ChangeObserver extends ContentObserver
{
    /**
     * Only raises a shared flag; the handler does no other work, whatever selfChange is.
     */
    @Override
    public void onChange(boolean selfChange)
    {
        ChangeFlags.changed.set(true);
    }

    public ChangeObserver(Handler handler)
    {
        super(handler);
    }
}
