package com.lanretix.android.cmail.overlays.engine;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.notifications.NotificationChannelUtils;
import com.lanretix.android.cmail.themes.ThemesManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.AttributeManager;
import unnamed.FragmentUtils;
import unnamed.LogHelper;
import unnamed.WindowOverlayView;
import unnamed.ThemesManagerImpl;
import unnamed.UiLog;

/**
 * A class that provides control over overlays for the application.
 * It allows interaction with showing and hiding overlays by perform actions such as, create,
 * show, update, hide and destroy.
 */
public abstract class OverlayService extends Service {

    /**
     * The map is shared by every overlay service in the process and keyed by overlay id, with
     * entries for ids 1 and 2.
     */
    public static final SparseBooleanArray visibleOverlays = new SparseBooleanArray(3);

    public SparseArray<WindowOverlayView> overlays;

    /**
     * Create the {@link WindowOverlayView} to be used by the service.
     *
     * @param uri        The {@link URI} to use to create the overlay service.
     * @param overlayId  The id to be associated to the overlay.
     * @param themeChild The class extending {@link OverlayService} to be created.
     */
    public static void createOverlay(Class themeChild, int overlayId, URI uri) {
        UiLog.debug("OverlayService", "create", "Creating a new overlay '" + themeChild.getSimpleName() + "' with id = " + overlayId);
        boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        Intent intent = new Intent(context, themeChild)
                .setAction("create")
                .putExtra("id", overlayId);
        if (uri != null) {
            intent.putExtra("data", uri);
        }
        // A foreground-service start is needed because the service may be started while the app is
        // in the background. onCreate must then call startForeground.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Destroy the {@link WindowOverlayView} used by the service.
     *
     * @param threadChild The class extending {@link OverlayService} to be destroyed.
     * @param overlayId   The id to be associated to the overlay.
     */
    public static void destroyOverlay(Class<? extends OverlayService> threadChild, int overlayId) {
        UiLog.debug("OverlayService", "destroy", "Destroying overlay '" + threadChild.getSimpleName() + "' with id = " + overlayId);
        boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        // Skips the start when the service is not running, so a destroy request never creates a
        // service just to tear it down.
        if (AppUtils.isServiceRunning(threadChild.getName())) {
            ContextCompat.startForegroundService(context, new Intent(context, threadChild)
                    .setAction("destroy")
                    .putExtra("id", overlayId));
        }

    }

    /**
     * Hides the {@link WindowOverlayView} on the screen used by the service.
     *
     * @param threadChild The class extending {@link OverlayService} to be hidden.
     * @param overlayId   The id to be associated to the overlay.
     */
    public static void hideOverlay(Class<? extends OverlayService> threadChild, int overlayId) {
        UiLog.debug("OverlayService", "hide", "Hiding overlay '" + threadChild.getSimpleName() + "' with id = " + overlayId);
        boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        ContextCompat.startForegroundService(context, new Intent(context, threadChild)
                .setAction("hide")
                .putExtra("id", overlayId));
    }

    /**
     * Updates the {@link WindowOverlayView} used by the service.
     *
     * @param threadChild The class extending {@link OverlayService} to be updated.
     * @param overlayId   The id to be associated to the overlay.
     * @param data        Optional {@link Serializable} bundle.
     */
    public static void updateOverlay(Class<? extends OverlayService> threadChild, int overlayId, Serializable data) {
        UiLog.debug("OverlayService", "update", "Updating overlay '" + threadChild.getSimpleName() + "' with id = " + overlayId);
        boolean initialized = WmcApplication.initialized;
        final Context context = COMLibApp.getContext();
        ContextCompat.startForegroundService(context, new Intent(context, threadChild)
                .setAction("update")
                .putExtra("id", overlayId)
                .putExtra("data", data));
    }

    /**
     * Method that returns a stored {@link WindowOverlayView} based on a unique identifier or creates a
     * new one and stores it as well.
     *
     * @param overlayId the overlay id to search for on the overlays store
     * @return the desired overlay view, or null if the service has already been destroyed
     */
    @Nullable
    public final WindowOverlayView getOrCreateOverlay(int overlayId) {
        // overlays is null only after onDestroy. A late command then stops the service instead of
        // creating a view.
        if (overlays != null) {
            // An id is created at most once. Repeated create requests return the existing view.
            if (overlays.get(overlayId) != null) {
                LogHelper.debug(overlayId, "Discarded a new create because a overlay with this id already exists. id = ", "OverlayService", "create");
                return overlays.get(overlayId);
            }

            boolean initialized = WmcApplication.initialized;
            Context context = COMLibApp.getContext();

            // On API 30+ the view is created with a context themed with the current app theme
            if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.R)) {
                // From API 30, the view is created with a context themed with the current app
                // theme.
                context = FragmentUtils.createVisualContext(context, ((ThemesManagerImpl) ThemesManager.getInstance()).getThemeResId());
            }

            WindowOverlayView view = createView(context);
            overlays.put(overlayId, view);
            return view;
        } else {
            stopSelf();
            return null;
        }
    }

    @NonNull
    public abstract WindowOverlayView createView(@NonNull final Context context);

    /**
     * Propagate the configuration change to our overlays.
     *
     * @param newConfig The configuration changed.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (overlays != null) {
            for (int i = 0; i < overlays.size(); i++) {
                // The loop reads each value by key through keyAt, visiting every overlay once.
                overlays.get(overlays.keyAt(i)).onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set before any command arrives, because every action treats null as destroyed.
        overlays = new SparseArray<>();

        Context mContext = this.getApplicationContext();

        boolean initialized = WmcApplication.initialized;
        final String channelId = NotificationChannelUtils.getChannelIdForType(COMLibApp.getContext(),
                "CALLS_NOTIFICATION_CHANNEL");

        // Create a notification for the call before starting a foreground service
        Notification notification = new NotificationCompat.Builder(mContext, channelId)
                .setContentTitle(getString(R.string.call_head_active))
                .setContentText(String.format(getString(R.string.call_head_message), getString(R.string.app_name)))
                .setSmallIcon(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setAutoCancel(false)
                .setOngoing(true)
                .setNumber(0)
                .build();
        // Moves the service to the foreground right away to satisfy startForegroundService.
        // Priority is MIN so the ongoing notification stays low in the shade.
        FragmentUtils.startForegroundCompat(this, 1, notification, 2);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlays != null) {
            for (int i = 0; i < overlays.size(); i++) {
                overlays.get(overlays.keyAt(i)).destroy();
            }
        }
        // Removes the foreground notification once the views are gone. Clearing overlays
        // afterwards makes later commands stop the service.
        stopForeground(true);
        overlays = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            String overlayAction = intent.getAction();
            // When no id is given, -1 is used.
            int overlayId = intent.getIntExtra("id", -1);

            // Create and set initial bundle
            if ("create".equals(overlayAction)) {
                getOrCreateOverlay(overlayId);
                // The create action may carry initial data from createOverlay's uri, bound right
                // after the view exists.
                if (intent.hasExtra("data")) {
                    Serializable data = intent.getSerializableExtra("data");
                    if (overlays != null) {
                        WindowOverlayView overlay = overlays.get(overlayId);
                        if (overlay != null) {
                            overlay.bindData(data);
                        }
                    } else {
                        stopSelf();
                    }
                }
            }

            // Show the view in the current screen
            if ("show".equals(overlayAction)) {
                if (overlays != null) {
                    WindowOverlayView view = overlays.get(overlayId);
                    if (view == null) {
                        // The show action lazily creates a view when create never ran for this id.
                        view = getOrCreateOverlay(overlayId);
                    }
                    if (view != null) {
                        view.show();
                        visibleOverlays.put(overlayId, true);
                    }
                } else {
                    stopSelf();
                }
            }

            // Update data bundle
            if ("update".equals(overlayAction)) {
                Serializable data = intent.getSerializableExtra("data");
                if (overlays != null) {
                    WindowOverlayView overlay = overlays.get(overlayId);
                    if (overlay != null) {
                        overlay.bindData(data);
                    }
                } else {
                    stopSelf();
                }
            }

            // Dismiss the view from the current screen
            if ("destroy".equals(overlayAction)) {
                if (overlays != null) {
                    WindowOverlayView view = overlays.get(overlayId);
                    if (view != null) {
                        view.destroy();
                    }
                    overlays.remove(overlayId);
                    // The id is marked invisible once its overlay is removed. The service stops
                    // only when its last overlay is removed.
                    visibleOverlays.put(overlayId, false);
                    if (overlays.size() == 0) {
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }

            // Hide the view from the current screen
            if ("hide".equals(overlayAction)) {
                if (overlays != null) {
                    WindowOverlayView view = overlays.get(overlayId);
                    if (view != null) {
                        UiLog.debug(view.logTag, "hide", "");
                        // The view is hidden only if it is both shown and attached. The visible
                        // flag is still cleared when it is not.
                        if (view.shown && view.attached) {
                            view.shown = false;
                            view.hide();
                        }
                        visibleOverlays.put(overlayId, false);
                    }
                } else {
                    stopSelf();
                }
            }
        }

        // START_NOT_STICKY: if the system kills the service, it is not restarted without its
        // overlays.
        return START_NOT_STICKY;
    }

    /**
     * Stop the service when the main application is closed.
     *
     * @param rootIntent The original root Intent that was used to launch the task that is being
     *                   removed.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        UiLog.debug("OverlayService", "onTaskRemoved", "action=" + rootIntent.getAction());
        // Stops only when the removed task was launched with ACTION_MAIN. Other task removals keep
        // the overlays alive.
        if (Intent.ACTION_MAIN.equals(rootIntent.getAction())) {
            super.onTaskRemoved(rootIntent);
            stopSelf();
        }
    }
}
