package unnamed

import androidx.annotation.ColorInt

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
}
