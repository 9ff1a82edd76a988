package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.appstate.AppStateManager;
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Application wide helpers: activity launching, orientation, app and device state, dates and text.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Date patterns accepted by parseISO8601Date, tried in this order.
     */
    private static final String[] ISO8601_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd"
    };

    private AppUtils() {
    }

    // region Application

    @NonNull
    public static Context getAppContext() {
        return COMLibApp.getContext();
    }

    /**
     * True once the application context has been set.
     */
    public static boolean hasValidContext() {
        return COMLibApp.getContext() != null;
    }

    @NonNull
    public static String getCurrentVersionName() {
        final Context context = getAppContext();
        try {
            final String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            UiLog.error(TAG, "getCurrentVersionName", "Own package not found. " + e.getMessage());
            return "";
        }
    }

    /**
     * The application label followed by its version name, as written in reports.
     */
    @NonNull
    public static String getAppNameWithVersion() {
        final Context context = getAppContext();
        final CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label + " " + getCurrentVersionName();
    }

    /**
     * A string meta-data value of the application manifest, or an empty string when it is not set.
     */
    @NonNull
    public static String getMetaDataString(@NonNull String key) {
        final Context context = getAppContext();
        try {
            final Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            final String value = metaData == null ? null : metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            UiLog.error(TAG, "getMetaDataString", "Own package not found. " + e.getMessage());
            return "";
        }
    }

    /**
     * Completes a class name given without the application package: ".a.B" and "a.B" both become
     * "{package}.a.B"; a name that already holds the package is returned as it is.
     */
    @NonNull
    public static String addPackagePrefix(@NonNull String name) {
        final String packageName = getAppContext().getPackageName();
        if (name.startsWith(packageName + ".")) {
            return name;
        }
        return name.startsWith(".") ? packageName + name : packageName + "." + name;
    }

    /**
     * The value of the static int field called name in the given resource table, or 0.
     */
    public static int getResourceIdByName(@NonNull Class<?> resourceClass, @Nullable String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        try {
            final Field field = resourceClass.getField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            UiLog.warn(TAG, "getResourceIdByName", "No resource " + name + " in " + resourceClass.getSimpleName());
            return 0;
        }
    }

    /**
     * The constant of enumClass called name, or defaultValue when there is none.
     */
    @NonNull
    public static <E extends Enum<E>> E getEnumValue(@NonNull Class<E> enumClass, @Nullable String name, @NonNull E defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            UiLog.warn(TAG, "getEnumValue", "Unknown " + enumClass.getSimpleName() + " value: " + name);
            return defaultValue;
        }
    }

    public static boolean isAtLeastApi(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isApplicationInForeground() {
        return AppStateManager.getInstance().isForeground();
    }

    /**
     * True when the activity in front is an instance of activityClass.
     */
    public static boolean isCurrentActivity(@NonNull Class<?> activityClass) {
        return activityClass.isInstance(BaseActivity.currentActivity);
    }

    /**
     * True when the permissions the application needs to start are all granted.
     */
    public static boolean hasStartRequirements(@Nullable Context context) {
        return !PermissionUtils.hasMissingPermissions();
    }

    /**
     * True when the calls policy asks for the default dialer role and this app does not hold it.
     */
    public static boolean shouldShowDefaultDialerDialog(@Nullable Context context) {
        final CallsPolicy callsPolicy = CallsPolicyHelper.getInstance();
        return callsPolicy.isEnabled() && !callsPolicy.isSupported(context);
    }

    /**
     * The id of the settings screen that holds the RCS service setting, or null when it is not shown.
     */
    @Nullable
    public static String getRcseServiceSetting() {
        return ((AppSettingsManager) SettingsManager.getInstance()).getParentSettingId("setting_rcse_service");
    }

    public static boolean isInstalledOnExternalStorage() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    public static boolean isAppInstalled(@NonNull String packageName) {
        try {
            getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPlayServicesAvailable(@NonNull Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * True when chat messages arrive by FCM push: push is enabled exactly when Play Services are
     * available (as COMLib's FCM provider tells its push agent); without them the app keeps the
     * sticky foreground connection instead.
     */
    public static boolean isPushNotificationEnabled() {
        return isPlayServicesAvailable(getAppContext());
    }

    /**
     * True when a service of this application with the given class name is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(@NonNull String serviceClassName) {
        final ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The memory class of the device, in megabytes.
     */
    public static int getMemoryClass() {
        return ((ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    // endregion

    // region Own identity

    /**
     * The URI of the MSISDN of the active SIM, or null when it is not known.
     */
    @Nullable
    public static URI getMyUri() {
        final String msisdn = getMyPhoneNumber();
        return TextUtils.isEmpty(msisdn) ? null : UriUtils.makeURI(msisdn, false, false);
    }

    /**
     * The MSISDN of the active SIM; empty when it is not known.
     */
    @NonNull
    public static String getMyPhoneNumber() {
        return SimCardUtils.getMsisdnForSlot(SimCardUtils.getActiveSlotId());
    }

    /**
     * True when the uri is handled by an activity of this application.
     */
    public static boolean isOwnDeepLinking(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        final Context context = getAppContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isOwnDeepLinking(@Nullable String url) {
        return !TextUtils.isEmpty(url) && isOwnDeepLinking(Uri.parse(url));
    }

    // endregion

    // region Activities

    public static boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Starts the activity of the intent; false when no activity could be started.
     */
    public static boolean safeStartActivity(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            UiLog.warn(TAG, "safeStartActivity", "Cannot start " + intent + ". " + e.getMessage());
            return false;
        }
    }

    /**
     * Starts the activity of the intent from the fragment; false when it could not be started.
     */
    public static boolean safeStartActivity(@NonNull Fragment fragment, @NonNull Intent intent) {
        if (!fragment.isAdded()) {
            return false;
        }
        try {
            fragment.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            UiLog.warn(TAG, "safeStartActivity", "Cannot start " + intent + ". " + e.getMessage());
            return false;
        }
    }

    /**
     * Starts the activity of the intent for a result delivered to the fragment; false when it
     * could not be started.
     */
    @SuppressWarnings("deprecation")
    public static boolean startActivityForResultSafely(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode) {
        if (!fragment.isAdded()) {
            return false;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            UiLog.warn(TAG, "startActivityForResultSafely", "Cannot start " + intent + ". " + e.getMessage());
            return false;
        }
    }

    /**
     * True while the fragment is attached to a live activity and its state is not saved.
     */
    public static boolean isStateValid(@NonNull Fragment fragment) {
        final Activity activity = fragment.getActivity();
        return fragment.isAdded() && !fragment.isStateSaved() && activity != null && !activity.isFinishing();
    }

    // endregion

    // region Orientation

    /**
     * Keeps the activity in the orientation it has now.
     */
    public static void lockOrientation(@Nullable Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void lockPortrait(@Nullable Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lets the activity follow the device orientation again.
     */
    public static void unlockOrientation(@Nullable Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    // endregion

    // region User feedback

    public static void showToast(int messageResId, int duration, @Nullable Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, messageResId, duration).show();
        }
    }

    /**
     * Shows the message in a snackbar over the content of the activity.
     */
    public static void showSnackbar(int messageResId, int duration, @Nullable Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            Snackbar.make(content, messageResId, duration).show();
        }
    }

    public static void copyToClipboard(@NonNull Context context, @Nullable CharSequence label, @NonNull CharSequence text) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * A short vibration, as given with notifications.
     */
    public static void vibrateNotification() {
        final Vibrator vibrator = (Vibrator) getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static boolean isScreenInteractive() {
        return ((PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    // endregion

    // region Sizes

    public static float dpToPx(float dp) {
        return dp * getAppContext().getResources().getDisplayMetrics().density;
    }

    /**
     * The size given by a width and a height dimension resource, in pixels.
     */
    @NonNull
    public static AvatarSize getDimensionSize(@NonNull Context context, int widthResId, int heightResId) {
        return new AvatarSize(context.getResources().getDimensionPixelSize(widthResId),
                context.getResources().getDimensionPixelSize(heightResId));
    }

    /**
     * The screen width with the given height, in pixels.
     */
    @NonNull
    public static Point getScreenSize(int height) {
        return new Point(getAppContext().getResources().getDisplayMetrics().widthPixels, height);
    }

    // endregion

    // region Dates

    /**
     * True when date has passed; ifNull when there is no date.
     */
    public static boolean isDateBefore(boolean ifNull, @Nullable Date date) {
        return date == null ? ifNull : date.before(new Date());
    }

    /**
     * Calendar days from {@code from} to {@code to}: 0 on the same day, -1 when {@code from} is the
     * day before {@code to}.
     */
    public static int daysBetween(@NonNull Date from, @NonNull Date to) {
        return (int) (TimeUnit.MILLISECONDS.toDays(startOfDay(from.getTime()))
                - TimeUnit.MILLISECONDS.toDays(startOfDay(to.getTime())));
    }

    public static boolean isYesterday(long timeMillis) {
        return daysBetween(new Date(timeMillis), new Date()) == -1;
    }

    /**
     * Local midnight of the day of timeMillis, shifted to UTC so whole days divide evenly.
     */
    private static long startOfDay(long timeMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
    }

    /**
     * Parses an ISO 8601 date; null when the text is missing or not such a date.
     */
    @Nullable
    public static Date parseISO8601Date(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final String value = text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+00:00" : text;
        for (String pattern : ISO8601_PATTERNS) {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (!pattern.endsWith("XXX")) {
                format.setTimeZone(TimeZone.getDefault());
            }
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // tries the next pattern
            }
        }
        UiLog.warn(TAG, "parseISO8601Date", "Invalid date: " + text);
        return null;
    }

    // endregion

    // region Text

    public static boolean isBlank(@Nullable CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    @Nullable
    public static String capitalize(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static boolean endsWithAnyIgnoreCase(@Nullable String text, @NonNull String... suffixes) {
        if (text == null) {
            return false;
        }
        final String lower = text.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The colour as "#RRGGBB".
     */
    @NonNull
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    // endregion

    // region Files

    /**
     * Closes the resource; a failure to close is only logged.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            UiLog.debug(TAG, "closeQuietly", "Close failed. " + e.getMessage());
        }
    }

    /**
     * Deletes the content behind uri; false when nothing was deleted.
     */
    public static boolean deleteUri(@NonNull Context context, @NonNull Uri uri) {
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (IllegalArgumentException | SecurityException | UnsupportedOperationException e) {
            UiLog.warn(TAG, "deleteUri", "Cannot delete " + uri + ". " + e.getMessage());
            return false;
        }
    }

    // endregion

    public static ZoneId getTokyoZone() {
        // The region ID is resolved on every call, and ZoneId.of throws if it is unknown.
        ZoneId tokyoZone = ZoneId.of("Asia/Tokyo");

        return tokyoZone;
    }

    public static void setShortcut(MenuItem item, char shortcut, int modifier) {
        item.setAlphabeticShortcut(shortcut, modifier);
    }
}
