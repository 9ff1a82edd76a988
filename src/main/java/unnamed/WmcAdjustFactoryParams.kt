package unnamed

/**
 * Data class holding Adjust environment configuration parameters.
 */
data class WmcAdjustFactoryParams(
    val token: String = "YOUR_ADJUST_APP_TOKEN",
    val isProductionEnvironment: Boolean = true,
)
