package unnamed

/**
 * Gets the mood text of the profile editor once the user pauses typing; the save action then
 * follows whether the profile has unsaved changes, which the mood is part of.
 */
class MoodDebouncedListener(private val fragment: ProfileEditFragment) : StringConsumer {

    override fun accept(value: String?) {
        UiLog.debug(fragment.logTag, "onMoodChanged", "mood=$value")
        fragment.refreshSaveState()
    }
}
