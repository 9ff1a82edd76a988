package unnamed

import android.os.Looper
import androidx.annotation.WorkerThread

/**
 * Avatar controller used while [AvatarLoader.enabled] is off: every request gets the plain default
 * avatar of the request's shape, without contact, group chat or presence lookups. The asynchronous
 * load draws it into the request's image view; the synchronous load only returns it, like the
 * other controllers' blocking loads.
 */
class DefaultAvatarLoader : BaseAvatarController() {

    override fun loadAvatar(request: AvatarRequest) {
        // Same thread rule as the bitmap loader: a view is only touched from the main thread, and
        // a call from another thread is reported and draws nothing.
        if (request.getImageView() != null && Looper.myLooper() != Looper.getMainLooper()) {
            CrashReporter.report("This method must be called from the Main thread")
            return
        }
        avatarState = request
        debugEnabled = false
        drawDefaultAvatar(request)
    }

    @WorkerThread
    override fun loadAvatarSync(request: AvatarRequest): OverlayDrawable {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw RuntimeException("This method must not be called from the Main thread")
        }
        avatarState = request
        // Blocking loads leave the image view alone; setDrawableToImageView skips it in this mode.
        debugEnabled = true
        return drawDefaultAvatar(request)
    }

    private fun drawDefaultAvatar(request: AvatarRequest): OverlayDrawable {
        val avatar = createAvatarCollection(request, createSingleAvatar(createAvatarShape(request)), true)
        setDrawableToImageView(avatar, true)
        return avatar
    }
}
