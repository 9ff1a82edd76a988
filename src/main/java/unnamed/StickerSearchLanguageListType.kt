package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Type token for parsing the stored JSON into ArrayList<LanguageItem>.
 */
internal class StickerSearchLanguageListType : TypeToken<ArrayList<LanguageItem>>()
