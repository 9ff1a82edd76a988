/*
 * Supplies the platform asset manager, taken from the context held by COMLibApp.
 */
package unnamed

import android.content.res.AssetManager
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp

class AssetManagerProvider : AssetProvider {
    override fun provideAssetManager(): AssetManager {
        val debuggable = WmcApplication.debuggable
        return COMLibApp.getContext().assets
    }
}
