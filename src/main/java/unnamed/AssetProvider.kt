package unnamed

import android.content.res.AssetManager

/**
 * Gives access to the app's bundled assets (certificates, configuration).
 */
interface AssetProvider {
    fun provideAssetManager(): AssetManager
}
