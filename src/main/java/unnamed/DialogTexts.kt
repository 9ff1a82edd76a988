package unnamed

import android.content.Context

/**
 * Dialog texts travel as strings, and callers pass a string resource as its id's digits
 * (R.string.x.toString()): such a text is looked up in the resources, any other is shown as is.
 */
fun String.resolveToText(context: Context): String {
    val resId = if (isNotEmpty() && all { it.isDigit() }) toIntOrNull() else null
    return if (resId != null && resId ushr 24 != 0) context.getString(resId) else this
}
