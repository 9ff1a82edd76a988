/*
 * Holds static helpers that hide Android version differences behind one call each. isAtLeastSdk
 * and isAtMostSdk compare against Build.VERSION.SDK_INT, and most other methods use them to pick
 * between a newer and an older platform API: pending-intent mutability flags, receiver export
 * flags, parcel booleans, foreground service types, vibration and display lookup. The rest cover
 * window and status bar styling, alarms, and liveness checks for activities and fragments.
 * Failures along these paths are logged through AppLogger and are not thrown, except where noted
 * at each method. No state is kept between calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcel;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;
import androidx.core.app.AlarmManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.hardware.display.DisplayManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    /**
     * Builds a display-bound context from the first display DisplayManagerCompat reports, then
     * applies the theme. With no displays it logs a warning and returns the given context
     * unchanged, so callers must not assume the result is visual.
     */
    @NonNull
    @RequiresApi(30)
    public static Context createVisualContext(@NonNull Context context, @StyleRes int themeResId) {
        Display[] displays = DisplayManagerCompat.getInstance(context).getDisplays();
        if(displays.length == 0){
            final AppLogger logger = AppLogger.INSTANCE;
            logger.logWarning("CompatibilityUtils", "createVisualContextFromNonVisualContext", "No Primary Display available. Could not create a visual context. themeResId=" + themeResId);
        } else {
            final AppLogger logger2 = AppLogger.INSTANCE;
            logger2.logInfo("CompatibilityUtils", "createVisualContextFromNonVisualContext", "Created a visual context from a non-visual context. themeResId=" + themeResId);
            Context fFromNonVisualContext =  VisualContextHelper.getVisualContextFromNonVisualContext(context.createDisplayContext(displays[0]));
            // A theme id of 0 means no theme was asked for, so the visual context keeps its
            // default theme.
            if (themeResId != 0) {
                fFromNonVisualContext.setTheme(themeResId);
            }
            return fFromNonVisualContext;
        }
        return context;
    }

    /**
     * Returns null whenever no display can be found, and logs which step failed.
     */
    @Nullable
    public static Display getDisplay(@NonNull Context context) {
        Display display;
        // Below API 30 the display comes from the WindowManager: the activity's own manager when
        // the context is an activity, otherwise the system service.
        if (!FragmentUtils.isAtLeastSdk(30)) {
            WindowManager wm;
            if (context instanceof Activity) {
                wm = ((Activity) context).getWindowManager();
            } else {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            if(wm == null){
                AppLogger.INSTANCE.logWarning("CompatibilityUtils", "getDisplay", "Context returned a null WindowManager. No Display is available.");
                return null;
            }
            display = wm.getDefaultDisplay();
            if(display == null){
                AppLogger.INSTANCE.logWarning("CompatibilityUtils", "getDisplay", "WindowManager returned a null Display.");
                return null;
            }
        } else {
            // From API 30 the context is asked directly; a null result is logged but still
            // returned.
            display = context.getDisplay();
            if(display == null){
                AppLogger.INSTANCE.logWarning("CompatibilityUtils", "getDisplay", "Context returned a null Display.");
            }
        }
        return display;
    }

    /**
     * From Android S it adds FLAG_MUTABLE or FLAG_IMMUTABLE; for example flags 0 with
     * isMutabilityRequired false gives 0x4000000. Below S the flags are returned unchanged.
     */
    public static int addMutabilityFlag(int flags, boolean isMutabilityRequired) {
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.S)) {
            flags |= isMutabilityRequired ?

                    /**
                     * Value from API: {@link PendingIntent#FLAG_MUTABLE}.
                     */
                    0x2000000 :


                    /**
                     * Value from API: {@link PendingIntent#FLAG_IMMUTABLE}.
                     */
                    0x4000000;
        }
        return flags;
    }

    @ChecksSdkIntAtLeast(parameter = 0)
    public static boolean isAtMostSdk(int maximumSdkVersion) {
        return Build.VERSION.SDK_INT <= maximumSdkVersion;
    }

    @ChecksSdkIntAtLeast(parameter = 0)
    public static boolean isAtLeastSdk(int minimumSdkVersion) {
        return Build.VERSION.SDK_INT >= minimumSdkVersion;
    }

    /**
     * The given PendingIntent flags with the mutability flag that the running Android version
     * requires: immutable unless mutable is asked for (mutable must be explicit from Android S).
     */
    public static int getPendingIntentFlags(int flags, boolean mutable) {
        // Mutable requests get FLAG_MUTABLE only from S, since earlier versions were mutable by
        // default. Immutable requests get FLAG_IMMUTABLE from M, the version that introduced the
        // flag.
        if (mutable) {
            return isAtLeastSdk(Build.VERSION_CODES.S) ? flags | PendingIntent.FLAG_MUTABLE : flags;
        }
        return isAtLeastSdk(Build.VERSION_CODES.M) ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    /**
     * Up to Android R it broadcasts CLOSE_SYSTEM_DIALOGS to close the drawer. On later versions it
     * only logs and sends nothing.
     */
    @SuppressLint({"MissingPermission"})
    public static void hideNotificationDrawer(@NonNull Context context) {
        if (isAtMostSdk(Build.VERSION_CODES.R)) {
            AppLogger.INSTANCE.logDebug("CompatibilityUtils", "hideNotificationDrawer", "Hiding notification drawer");
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            return;
        }
        AppLogger.INSTANCE.logDebug("CompatibilityUtils", "hideNotificationDrawer", "System should hide notification drawer.");
    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Requires a view, an attached and added state, and an activity that is neither finishing nor
     * destroyed; a null fragment counts as not alive.
     */
    public static boolean isFragmentAlive(@Nullable Fragment fragment) {
        return fragment != null && fragment.getView() != null && fragment.isAdded() && !fragment.isDetached() && FragmentUtils.isActivityAlive(fragment.getActivity());
    }

    /**
     * The fragment the manager holds under tag, or null when it holds none (as after a restore
     * that did not bring it back).
     */
    @Nullable
    public static Fragment findByTag(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Must be paired with writeBooleanCompat, which switches encoding at the same API level, so a
     * value written and read on one device decodes consistently.
     */
    public static boolean readBooleanCompat(final Parcel parcel) {
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            return parcel.readBoolean();
        }
        return parcel.readInt() != 0;
    }

    /**
     * Returns what registerReceiver returns, which may be a sticky Intent. From API 33 the
     * exported argument picks RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED.
     */
    @NonNull
    public static Intent registerReceiverCompat(
            @NonNull Context context,
            @Nullable BroadcastReceiver receiver,
            @NonNull IntentFilter filter,
            boolean exported) {
        int flags;
        // Android 13+ Support
        if (FragmentUtils.isAtLeastSdk(33)) {
            // Add RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED to `flags`
            // for registerReceiver on Android 13+ device
            flags = exported ?
                    /**
                     * Value from API: {@link Context#RECEIVER_EXPORTED}.
                     */
                    0x2
                    :
                    /**
                     * Value from API: {@link Context#RECEIVER_NOT_EXPORTED}.
                     */
                    0x4;
            return context.registerReceiver(receiver, filter, flags);
        }
        // Below API 33 the exported argument is ignored, because the two-argument overload takes
        // no export flag.
        return context.registerReceiver(receiver, filter);
    }

    /**
     * Removing a listener through an observer that is no longer alive throws
     * IllegalStateException, so the method returns early and leaves the listener in place.
     */
    public static void removeGlobalLayoutListenerSafely(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (!observer.isAlive()) {
            return;
        }
        observer.removeOnGlobalLayoutListener(listener);
    }

    /**
     * Schedules the operation at a wall-clock time using RTC, which does not wake the device,
     * allowed to run while idle. A missing AlarmManager or any exception is logged, and the alarm
     * is simply not set.
     */
    public static void setAlarm(@NonNull Context context, long triggerAtMillis, @NonNull PendingIntent operation) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                AppLogger.INSTANCE.logWarning("CompatibilityUtils", "setAlarm", "Invalid alarm manager!");
                return;
            }
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC, triggerAtMillis, operation);
        } catch (Exception e) {
            // The logged message carries the trigger time and the cause's message so the failed
            // alarm can be identified.
            AppLogger.INSTANCE.logException(new RuntimeException(LogStringAppender.concat("Unable to set alarm! type=1, triggerAtMillis=", ", cause=", triggerAtMillis).append(e.getMessage()).toString()));
        }
    }

    /**
     * Treats the light status bar as on only when both 0x2000 and the top bit 0x80000000 are set
     * in the decor view's visibility flags, and changes the flags only when the current state
     * differs from the one requested.
     */
    @UiThread
    public static void setLightStatusBar(boolean enabled, @NonNull Window window) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        boolean hasLightStatusBarFlag = FlowUtils.intersects
                (
                        /**
                         * Value from API: {@link View#SYSTEM_UI_FLAG_LIGHT_STATUS_BAR}, which is only available since marshmallow.
                         */
                        0x2000,
                        flags
                );
        boolean hasHighBitFlag = FlowUtils.intersects
                (
                        0x80000000,
                        flags
                );
        // Example: flags 0x2000 with the top bit clear count as not light, so enabling sets both
        // bits and gives 0x80002000.
        boolean isLightStatusBar = hasLightStatusBarFlag && hasHighBitFlag;
        if (enabled) {
            if (!isLightStatusBar) {
                decorView.setSystemUiVisibility(
                        /**
                         * Value from API: {@link View#SYSTEM_UI_FLAG_LIGHT_STATUS_BAR}, which is only available since marshmallow.
                         */
                        0x2000
                                |
                                0x80000000
                                |
                                flags
                );
            }
        } else if (isLightStatusBar) {
            // XOR clears 0x2000 here because this branch runs only when that bit is known to be
            // set; the top bit is kept. Example: 0x80002000 becomes 0x80000000.
            decorView.setSystemUiVisibility(
                    ((
                            /**
                             * Value from API: {@link View#SYSTEM_UI_FLAG_LIGHT_STATUS_BAR}, which is only available since marshmallow.
                             */
                            0x2000
                            ^
                            flags
                    ))
                            |
                            0x80000000
            );
        }
    }

    @UiThread
    public static void setStatusBarColorRes(@NonNull Activity activity, @ColorRes int colorResId) {
        FragmentUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorResId));
    }

    /**
     * The window must draw the system bar backgrounds for setStatusBarColor to take effect, so
     * that flag is added first.
     */
    @UiThread
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        window.addFlags(/**
         * Value from API: {@link android.view.WindowManager.LayoutParams#FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS}
         */ 0x80000000);
        window.setStatusBarColor(color);
        /* If the status bar color is a dark color, apply light status bar icons */
        if (ColorUtils.calculateLuminance(color) < 0.25D) {
            AppLogger.INSTANCE.logDebug("CompatibilityUtils", "setStatusBarColorFromColor", "Status bar color was updated with a dark color. Updating LightStatusBar flag so icons become white.");
            // Colors with luminance below 0.25 clear the light flag so the icons show light on the
            // dark bar. Lighter colors leave the flag as it is and never turn it on.
            FragmentUtils.setLightStatusBar(false, window);
        }
    }

    /**
     * From API 34 the type code maps to a ServiceInfo foreground type: 1 to data sync, 2 to phone
     * call, 3 to remote messaging. Type 0 is logged and the service is not started in the
     * foreground.
     */
    public static void startForegroundCompat(@NonNull Service service, int id, @NonNull Notification notification, int type) {
        int foregroundServiceType;
        if (FragmentUtils.isAtLeastSdk(34)) {
            if (type == 0) {
                AppLogger.INSTANCE.logException(new IllegalArgumentException("Type NONE is not supported since Android 14"));
                return;
            }
            switch (type) {

                case 1:
                    foregroundServiceType = /**
                     * Value from API: {@link android.content.pm.ServiceInfo#FOREGROUND_SERVICE_TYPE_DATA_SYNC}.
                     */ 0x1;
                    break;
                case 2:
                    foregroundServiceType = /**
                     * Value from API: {@link android.content.pm.ServiceInfo#FOREGROUND_SERVICE_TYPE_PHONE_CALL}.
                     */ 0x4;
                    break;
                case 3:
                    foregroundServiceType = /**
                     * Value from API: {@link android.content.pm.ServiceInfo#FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING}.
                     */ 0x200;
                    break;
                // An unknown code is logged but the service is still started, with type 0.
                default:
                    foregroundServiceType = 0;
                    AppLogger.INSTANCE.logException(new RuntimeException(StringFormatter.format(type, "Unexpected service type! serviceType=")));
                    break;
            }
            service.startForeground(id, notification, foregroundServiceType);
            return;
        }
        // Below API 34 the type is ignored and the two-argument startForeground is used.
        service.startForeground(id, notification);
    }

    /**
     * Above API 31 any exception from the start propagates to the caller. Up to API 31 it is
     * caught, logged, and reported as false.
     */
    public static boolean startForegroundServiceCompat(@NonNull Context context, @NonNull Intent intent) {
        if (!FragmentUtils.isAtMostSdk(31)) {
            ContextCompat.startForegroundService(context, intent);
            return true;
        }
        try {
            ContextCompat.startForegroundService(context, intent);
            return true;
        } catch (Exception e) {
            AppLogger.INSTANCE.logException(new RuntimeException(e));
            return false;
        }
    }

    /**
     * Does nothing when the device has no vibrator service. The timings form a pattern that plays
     * once.
     */
    @SuppressLint({"MissingPermission"})
    public static void vibrateCompat(@NonNull Context context, long[] timings) {
        Vibrator vibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibratorService == null) {
            return;
        }
        if (FragmentUtils.isAtLeastSdk(26)) {
            vibratorService.vibrate(CompatUtils2.createVibrationEffect(timings));
            return;
        }
        // A repeat index of -1 plays the pattern once without looping.
        vibratorService.vibrate(timings, -1);
    }

    /**
     * Writes the value in the format that readBooleanCompat expects at the same API level.
     */
    public static void writeBooleanCompat(final Parcel dest, final boolean val) {
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            dest.writeBoolean(val);
        }
        else {
            dest.writeInt(val ? 1 : 0);
        }
    }
}
