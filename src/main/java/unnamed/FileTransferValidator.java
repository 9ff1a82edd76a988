/*
 * Filters notifications down to those about one location. A LocationHistoryEntry matches by its
 * historyId and a LocationHistoryItem by its location's id, each compared with the id of the
 * Location given at construction.
 */
package unnamed;

import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.Location;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

/**
 * Simple validator to ignore notifications from other location file transfers.
 */
public final class FileTransferValidator implements IValidator
{
    public final Location transferInfo;

    public FileTransferValidator(final Location info)
    {
        transferInfo = info;
    }

    @Override
    public final boolean isValid(SimpleNotification notification)
    {

        if (notification instanceof LocationHistoryEntry)
        {
            LocationHistoryEntry entry =
                    (LocationHistoryEntry) notification;
            return entry.historyId == transferInfo.getId();
        }
        else if (notification instanceof LocationHistoryItem)
        {
            LocationHistoryItem item =
                    (LocationHistoryItem) notification;
            return item.location.getId() == transferInfo.getId();
        }

        // Any other notification type is rejected, and so is null, since instanceof is false for
        // it.
        return false;
    }
}
