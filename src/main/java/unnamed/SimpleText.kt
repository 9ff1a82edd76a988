package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A text item of a share-with action: each one is sent as its own message, and the first one is
 * the subject of an MMS.
 */
@Parcelize
data class SimpleText(val text: String) : Parcelable
