package unnamed

import android.content.Context

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

/**
 * A [ChipIcon] implementation backed by a string resource
 */
@Parcelize
data class StringResUiText(@StringRes val stringRes: Int) : ChipIcon {
    /**
     * The text is looked up on each call, so it follows the locale of the given context.
     */
    override fun resolveText(context: Context) = context.getString(stringRes)
}
