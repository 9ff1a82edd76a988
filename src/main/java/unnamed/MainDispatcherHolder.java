package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MainDispatcherHolder {

    // Uses the main dispatcher only when the system property opts in and it supports this type
    @NotNull
    public static final MainDispatcher MAIN_DISPATCHER;

    static {
        String property = null;
        try {
            // A missing permission is treated like an unset property.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        MainDispatcher dispatcher;
        // Anything but a true value, including null, keeps the fallback dispatcher.
        if (property == null || !Boolean.parseBoolean(property)) {
            dispatcher = FallbackDispatcher.INSTANCE;
        } else {
            MainCoroutineDispatcherBase main = MainDispatcherProvider.MAIN;
            // Even when opted in, the main dispatcher is used only if it implements
            // MainDispatcher.
            dispatcher = !(main instanceof MainDispatcher) ? FallbackDispatcher.INSTANCE : (MainDispatcher) main;
        }
        MAIN_DISPATCHER = dispatcher;
    }
}
