package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * An announcement shown in the rollout bar.
 *
 * @param type single bit that names the announcement; consumers match it against the flags they
 * show, and clicks are handled by it
 * @param text the message
 * @param timeout how long it stays, in milliseconds, or -1 to stay until removed
 * @param backgroundAttr theme attribute of the background color
 * @param textAttr theme attribute of the text color
 * @param icon start icon, or 0 for none
 * @param clickable set by the creators: whether the bar reacts to clicks
 * @param extras data for the click handler, e.g. the permissions to ask for
 */
@Parcelize
data class AnnouncementParams(
    @JvmField val type: Int,
    @JvmField val text: String,
    @JvmField val timeout: Long,
    @JvmField @AttrRes val backgroundAttr: Int,
    @JvmField @AttrRes val textAttr: Int,
    @JvmField @DrawableRes val icon: Int,
    @JvmField val clickable: Boolean,
    @JvmField val extras: Bundle?
) : Parcelable
