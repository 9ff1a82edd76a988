package unnamed

import android.content.Context
import android.os.Parcelable

/**
 * A text shown in the UI that is resolved against a context when it is displayed: a string
 * resource, an entry of a string array or a fixed text.
 */
interface ChipIcon : Parcelable {

    fun resolveText(context: Context): CharSequence
}
