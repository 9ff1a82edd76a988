package unnamed

import android.os.Handler
import android.os.Looper
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException
import java.nio.ByteBuffer

class WmcGifDrawable @Throws(IOException::class) constructor(@JvmField val drawableId: Int, buffer: ByteBuffer) :
        GifDrawable(buffer) {

    /**
     * Identity is the drawable id alone, so two instances decoded from the same id compare equal
     * and hash alike.
     */
    override fun hashCode(): Int {
        return drawableId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WmcGifDrawable
        return drawableId == other.drawableId
    }

    override fun stop() {
        super.stop()
        a.execute(pl.droidsonroids.gif.b(this, this))
        // Removing all callbacks also cancels a recycle posted by the last-frame listener.
        mainHandler.removeCallbacksAndMessages(null)
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        const val loopCount = 0
    }

    init {
        // Animation starts stopped and plays only when started explicitly.
        stop()

        // Stops the animation once the last frame has been reached
        val listener = FrameListener { frameIndex: Int ->
            if (!d() && c() != 0 && frameIndex >= c() - 1) {
                super.stop()
                val remainderDelay = b(a())
                // When time remains for the last frame, recycling waits that long so the frame
                // stays visible.
                if (remainderDelay > 0) {
                    mainHandler.postDelayed({ recycle() }, remainderDelay)
                }
                else {
                    if (isVisible) {
                        h().recycle()
                    }
                    else {
                        a.execute(pl.droidsonroids.gif.b(this, this))
                    }
                }
            }
        }
        h.add(listener)
    }
}
