package unnamed

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi
import com.lanretix.android.cmail.notifications.NotificationChannelUtils

/**
 * Orders channels of one type newest first by the creation date in their id
 * ({channel type}/{create date}); an id without a date counts as the oldest.
 */
@RequiresApi(Build.VERSION_CODES.O)
class ChannelComparator : Comparator<NotificationChannel> {

    override fun compare(first: NotificationChannel, second: NotificationChannel): Int =
        timestampOf(second).compareTo(timestampOf(first))

    private fun timestampOf(channel: NotificationChannel): Long =
        if (NotificationChannelUtils.getChannelTypeFromId(channel.id) == channel.id) 0L
        else NotificationChannelUtils.getChannelIdTimestamp(channel.id)
}
