package unnamed

/**
 * Push Bot info
 *
 * @property cabUri Push Bot's uri
 * @property suggestions Holds suggestion list as a string
 */
data class PushBotInfo(val type: Int,
                  val cabUri: String,
                  val suggestions: String,
                  val notAllowFreeText: Boolean,
                  val hasAnonymization: Boolean)
