/*
 * On init, builds a URI from config key 8 only when that string is non-empty and valid, then sets
 * the surface crop mode to 0. On stop, it cancels the timer and drops it.
 */
package unnamed

import android.text.TextUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.media.MediaKeyValueMap
import com.dortatra.wcl.sdk.media.MediaObject
import java.util.Timer

class MediaStreamEncoder constructor(name: String?) : BaseMediaObject(name) {
    @JvmField
    var timer: Timer? = null

    override fun init(config: MediaKeyValueMap, obj: MediaObject) {
        super.init(config, obj)

        val uriStr = config.getString(8)
        if (!TextUtils.isEmpty(uriStr)) {
            val uriBuilder: URI.Builder = COMLibApp.uri().builder(uriStr)
            if (uriBuilder.isValid()) {
                uriBuilder.build()
            }
        }

        (config.getInt(2) / 2).coerceAtLeast(128000)
        surface().surfaceIO.setCropMode(0)
    }


    /**
     * Always returns false, whatever the bitrate passed in.
     */
    override fun setBitrate(bitrate: Int): Boolean {
        return false
    }

    override fun stop() {
        super.stop()
        if (timer != null) {
            timer?.cancel()
        }
        // Clearing the field after cancelling means a second stop finds no timer and does nothing
        // beyond super.stop().
        timer = null
    }
}
