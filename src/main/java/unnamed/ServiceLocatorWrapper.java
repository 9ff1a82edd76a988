/*
 * Component host that hands out the services held by a ServiceContext. The constructor checks that
 * the context is not null. Some getters run ensureInitialized or ensureCreated on a service before
 * returning it. The navigator, state holder and Android context are returned directly.
 * flushPending flushes the crash logger after the same initialization check.
 */
package unnamed;

import android.content.Context;

public class ServiceLocatorWrapper implements ComponentHost {
    public final ServiceContext serviceRegistry;

    public ServiceLocatorWrapper(ServiceContext serviceRegistry) {
        Checks.checkNotNull(serviceRegistry);
        this.serviceRegistry = serviceRegistry;
    }

    @Override
    public final CrashLogger getRepository() {
        CrashLogger crashLogger = serviceRegistry.crashLogger;
        ServiceContext.ensureInitialized(crashLogger);
        return crashLogger;
    }

    @Override
    public final Navigator getNavigator() {
        return serviceRegistry.navigator;
    }

    @Override
    public final StateHolder getStateHolder() {
        return serviceRegistry.stateHolder;
    }

    @Override
    public final AppLogHolder getRouter() {
        AppLogHolder appLogHolder = serviceRegistry.appLogHolder;
        ServiceContext.ensureInitialized(appLogHolder);
        return appLogHolder;
    }

    public void flushPending() {
        CrashLogger runLog = serviceRegistry.crashLogger;
        ServiceContext.ensureInitialized(runLog);
        runLog.flush();
    }

    public final Storage getStorage() {
        // Storage, utilities and the preference store go through ensureCreated, unlike the crash
        // logger and log holder, which use ensureInitialized.
        Storage storage = serviceRegistry.storage;
        ServiceContext.ensureCreated(storage);
        return storage;
    }

    @Override
    public final Context getContext() {
        return serviceRegistry.context;
    }

    public final ServiceUtilities getMessageSender() {
        ServiceUtilities utilities = serviceRegistry.utilities;
        ServiceContext.ensureCreated(utilities);
        return utilities;
    }

    public final PreferenceStore getRetryPolicy() {
        PreferenceStore preferenceStore = serviceRegistry.preferenceStore;
        ServiceContext.ensureCreated(preferenceStore);
        return preferenceStore;
    }
}
