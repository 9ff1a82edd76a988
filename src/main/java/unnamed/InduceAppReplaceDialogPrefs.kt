package unnamed

object InduceAppReplaceDialogPrefs : NabTaskHost {
    private const val TAG = "ProvisioningPreferences"
    private const val INDUCE_APP_REPLACEMENT_DIALOG_RESULT = "induce_app_replacement_dialog_result"
    // The key is in neither the user nor the wmc key list, so it lives in the default store.
    private val mPreferencesManager: PreferencesManager get() = PreferencesManager.getDefault()

    @JvmField
    var resultListener: LibraryLogger? = null

    @JvmStatic
    var induceAppReplaceDialogResult: String
        get() = mPreferencesManager.getString(INDUCE_APP_REPLACEMENT_DIALOG_RESULT, "NONE").also {
            UiLog.debug(TAG, "getInduceAppReplaceDialogResult", "result=$it")
        }!!
        set(result) {
            UiLog.debug(TAG, "setInduceAppReplaceDialogResult", "result=$result")
            mPreferencesManager.putString(INDUCE_APP_REPLACEMENT_DIALOG_RESULT, result)
        }
}
