package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Building the handler touches the main looper and uses reflection. Any failure is dropped,
     * which leaves the object usable.
     */
    init {
        // Failures while wrapping the main-thread handler are ignored.
        runCatching { HandlerHost(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Creates an asynchronous handler for the given looper, falling back to a
     * plain handler when the hidden constructor is not available.
     */
    @JvmStatic
    @VisibleForTesting
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 on, Handler.createAsync exists. It is invoked reflectively here, and any
        // failure escapes to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val m: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return m.invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the hidden three-argument constructor, a synchronous handler is returned
            // instead.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
