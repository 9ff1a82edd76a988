package unnamed

/**
 * The languages asset file (languages/stickers_languages.json, languages/bots_languages.json):
 * the languages offered for search.
 */
data class LanguagesContainer(val searchLanguages: List<LanguageItem>)
