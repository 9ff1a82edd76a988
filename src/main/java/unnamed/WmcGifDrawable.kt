package unnamed

import android.os.Handler
import android.os.Looper
import pl.droidsonroids.gif.AnimationListener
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
        // super.stop() also saves the remainder of the current frame on the library's executor.
        super.stop()
        // Removing all callbacks also cancels a recycle posted by the last-frame listener.
        mainHandler.removeCallbacksAndMessages(null)
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Shows the given frame; a later start plays on from there. */
    fun setFrameIndex(frameIndex: Int) {
        seekToFrame(frameIndex)
    }

    /**
     * Starts the animation over from the first frame. A recycle still posted by the last-frame
     * listener is cancelled first, so it cannot end the new run.
     */
    fun restart() {
        mainHandler.removeCallbacksAndMessages(null)
        reset()
    }

    /** The gif is shown again from its start (see [restart]). */
    fun resetAnimation() {
        restart()
    }

    /** Stops playback where it is; see [stop]. */
    fun stopAnimation() {
        stop()
    }

    /**
     * A gif may be taken off its view only once it has played out: after the last frame it is
     * recycled (or about to be), so clearing it hides nothing that still plays.
     */
    fun canBeCleared(): Boolean = isRecycled || isAnimationCompleted

    companion object {
        const val loopCount = 0
    }

    init {
        // Animation starts stopped and plays only when started explicitly.
        stop()

        // Stops the animation once the last frame has been reached
        val listener = AnimationListener {
            val frameIndex = currentFrameIndex
            if (!isRecycled && numberOfFrames != 0 && frameIndex >= numberOfFrames - 1) {
                super.stop()
                val remainderDelay = getFrameDuration(currentFrameIndex).toLong()
                // When time remains for the last frame, recycling waits that long so the frame
                // stays visible.
                if (remainderDelay > 0) {
                    mainHandler.postDelayed({ recycle() }, remainderDelay)
                }
                else {
                    // Out of sight the drawable is kept: super.stop() above already saved the frame
                    // remainder, so it can be started again.
                    if (isVisible) {
                        recycle()
                    }
                }
            }
        }
        addAnimationListener(listener)
    }
}
