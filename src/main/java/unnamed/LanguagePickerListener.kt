package unnamed

/**
 * Receives the language picked from the language picker list.
 */
interface LanguagePickerListener {
    fun onLanguageSelected(languageItem: LanguageItem)
}
