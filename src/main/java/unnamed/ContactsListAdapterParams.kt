package unnamed

import android.content.Context
import androidx.annotation.ColorInt
import com.lanretix.android.cmail.R

/**
 * Both callbacks hand each new value to the observer on a TaskRunner task, so the observer never
 * runs on the caller's thread.
 */
class ContactsListAdapterParams(
    val avatarSize: AvatarSize,
    @ColorInt val backgroundColor: Int,
    val borderWidth: Int,
    val padding: Int,
) {
    val primaryState = Callback<AvatarDrawableFactory> { observer, newValue ->
        TaskRunner.execute("ContactsListAdapterParams.onNewValue") {
            observer(newValue)
        }
    }

    val secondaryState = Callback<AvatarDrawableFactory> { observer, newValue ->
        TaskRunner.execute("ContactsListAdapterParams.onNewValue") {
            observer(newValue)
        }
    }

    /**
     * Builds the checkmark painters of the avatars (primaryState for selected rows, secondaryState
     * for the permanently selected ones) and hands them to the rows waiting for them. Both paint
     * with the theme's avatarCheckmarkColor, the one checkmark color the theme has.
     */
    fun loadCheckmarkProcessors(context: Context, size: AvatarSize) {
        primaryState.setValue(AvatarDrawableFactory(context, R.attr.avatarCheckmarkColor, size))
        secondaryState.setValue(AvatarDrawableFactory(context, R.attr.avatarCheckmarkColor, size))
    }
}
