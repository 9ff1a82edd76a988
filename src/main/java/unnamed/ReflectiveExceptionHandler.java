package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * An {@link ExceptionHandler} which, on API levels 26 and 27, passes exceptions to the uncaught
 * exception pre-handler of {@link Thread}. The getter of that handler is looked up via reflection.
 */
public final class ReflectiveExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

    /**
     * Holds this instance until the reflective lookup of
     * {@code Thread.getUncaughtExceptionPreHandler()} has run, then the found method or null.
     */
    @Nullable
    private volatile Object preHandler = this;

    public ReflectiveExceptionHandler() {
        super(ExceptionHandler.Key.KEY);
    }

    /**
     * Only API 26 and 27 are handled; on any other level this method does nothing and the
     * exception is not forwarded.
     */
    @Override
    public void handleException(@NotNull Throwable e, @NotNull CoroutineContext context)
            throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Object obj = preHandler;
            Method preHandlerMethod;
            // The instance itself marks "not looked up yet", so a null cached here means the
            // lookup already failed and is not retried.
            if (obj != this) {
                preHandlerMethod = (Method) obj;
            } else {
                try {
                    Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");

                    // Only a public static getter is accepted, since it is invoked with a null
                    // receiver below.
                    preHandlerMethod = Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())
                            ? m
                            : null;
                } catch (Throwable ignored) {
                    preHandlerMethod = null;
                }
                preHandler = preHandlerMethod;
            }

            // The getter may return null or a non-handler object; both leave currentHandler null
            // and the exception is dropped.
            Object nativeHandler = preHandlerMethod != null ? preHandlerMethod.invoke(null) : null;

            final Thread.UncaughtExceptionHandler currentHandler =
                    nativeHandler instanceof Thread.UncaughtExceptionHandler
                            ? (Thread.UncaughtExceptionHandler) nativeHandler
                            : null;

            if (currentHandler != null) {
                currentHandler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
