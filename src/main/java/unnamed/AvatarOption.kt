package unnamed

import androidx.annotation.StringRes

/**
 * One way to set a profile photo: its action id and its label.
 */
class AvatarOption(@JvmField val id: String, @JvmField @StringRes val title: Int)
