package unnamed

/**
 * Holds the app's single AssetProvider, created on first use.
 */
object AssetManagerProviderHolder {
    private val provider: AssetProvider by lazy { AssetManagerProvider() }

    @JvmStatic
    fun getInstance(): AssetProvider = provider
}
