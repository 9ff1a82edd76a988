package unnamed

/**
 * Gets the name typed in the profile editor once the user pauses typing: it becomes the profile's
 * name to save, and the save action follows whether the profile has unsaved changes.
 */
class NameDebouncedListener(private val fragment: ProfileEditFragment) : StringConsumer {

    override fun accept(value: String?) {
        UiLog.debug(fragment.logTag, "onNameChanged", "name=$value")
        fragment.contactName = value
        fragment.refreshSaveState()
    }
}
