package unnamed

/**
 * Type token for parsing the stored JSON into ArrayList<LanguageInfo>.
 */
internal class StickerSearchLanguageListType : f86<ArrayList<LanguageInfo>>()
