package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DisplayUtils - Provide common utility methods - Methods that handles information about the
 * device screen and window, files and text.
 */
public final class DisplayUtils
{
    /** Find all leading and trailing whitespaces. */
    public static final Pattern WHITESPACE_TRIM_PATTERN = Pattern.compile("(^[\\p{Z}\\s]+|[\\p{Z}\\s]+$)");

    /** Cached display size in Portrait orientation */
    public static Point cachedPortraitSize = DisplayDefaults.INVALID_SIZE;

    /** Cached display size in Landscape orientation */
    public static Point cachedLandscapeSize = DisplayDefaults.INVALID_SIZE;

    /** Cached status bar height */
    public static int statusBarHeight = 0;

    /** Cached navigation bar height for portrait */
    public static int navigationBarHeightPortrait = 0;

    /** Cached navigation bar height for landscape */
    public static int navigationBarHeightLandscape = 0;

    /*****************************************************************
     ** General Helpers
     *****************************************************************/

    /**
     * Create the given file, and its parent directories, when the file doesn't exist yet.
     *
     * @param file : The file to be created
     * @return True if the file already existed or was created, false otherwise.
     */
    public static boolean createFileIfNeeded(@NonNull File file)
    {
        // An existing file is accepted as is, even when it is a directory, so true does not prove
        // a regular file was created.
        if (file.exists())
            return true;

        // Make sure the parent directory is available
        final File parentFile = file.getParentFile();
        // A parent path that exists as a plain file counts as missing, so mkdirs is tried and
        // fails, which returns false here.
        if (parentFile != null && (!parentFile.exists() || !parentFile.isDirectory()) && !parentFile.mkdirs())
        {
            AppLogger.INSTANCE.logError("CoreUtils", "createFileIfNeeded", "unable to create parent directory");
            return false;
        }

        try
        {
            // The result of createNewFile is ignored: losing a creation race to another writer
            // still returns true because the file then exists.
            file.createNewFile();
            return true;
        }
        catch (IOException e)
        {
            AppLogger.INSTANCE.logError("CoreUtils", "createFileIfNeeded", "Unable to create new file, e:" + e.getMessage());
            return false;
        }
    }

    /**
     * Check if the given path names a local file with content that this app can read (a content
     * URI is checked by ActivityResultLogger instead).
     *
     * @param path : The file path to be checked
     * @return True if the path is a readable, non-empty regular file, false otherwise.
     */
    public static boolean isValidContent(@NonNull String path)
    {
        final File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    /**
     * Check if given string value matches the input pattern
     *
     * @param value : The string to be checked
     * @return True if value was successfully matched against the pattern, false otherwise.
     */
    public static boolean matchesPattern(@NonNull String value)
    {
        return TextPatterns.MATCH_PATTERN.matcher(value).matches();
    }

    /**
     * Check for whitespaces in given char sequence. If whitespaces are found on the beginning or
     * end, they are removed.
     *
     * @param value : The char sequence
     * @return String data with removed whitespaces
     */
    @NonNull
    public static String trimWhitespace(@NonNull final CharSequence value)
    {
        // Both ends are matched in one pass; Unicode separators (\p{Z}) are trimmed as well as
        // Java whitespace, so no-break spaces are removed too, which String.trim would leave.
        final Matcher matcher = WHITESPACE_TRIM_PATTERN.matcher(value);
        return matcher.replaceAll("");
    }

    /*****************************************************************
     ** Helpers for handling System Intents and data
     *****************************************************************/

    /**
     * Utility method that try to verify if a given Intent is resolvable for current context
     *
     * @param context    The current context
     * @param intentData The Intent to be used.
     * @return True if the associated resource can be resolved for the given intent, false
     * otherwise.
     */
    public static boolean isIntentResolvable(@Nullable Context context, @Nullable Intent intentData)
    {
        // Check if we are using a valid context
        if (context == null)
        {
            AppLogger.INSTANCE.logWarning("CoreUtils", "isIntentResolvable", "Invalid context");
            return false;
        }
        // Check if given intent is resolvable
        final ComponentName resName = intentData.resolveActivity(context.getPackageManager());
        // A null result means no activity on the device can handle the intent, so starting it
        // would fail.
        return (resName != null);
    }

    /*****************************************************************
     ** Helpers for handling System display info
     *****************************************************************/

    /**
     * Get information about the device current orientation.
     *
     * @param context The current context
     * @return <b>true</b> if the current orientation is in portrait mode, <b>false</b> for landscape
     * mode.
     */
    public static boolean isDevicePortrait(@Nullable Context context)
    {
        // Check if we are using a valid context
        if (context == null)
        {
            AppLogger.INSTANCE.logException(new IllegalArgumentException("isDeviceInPortrait. Invalid context."));
            // With no context, portrait is assumed so callers still get a usable orientation.
            return true;
        }
        // Query current screen orientation
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Get the display size information for the current application display.<br>
     * <b>Note</b>: In order to avoid any performance penalty, this method use some cached data in
     * order to avoid consecutive calls to the window and display manager.
     *
     * @param activity The current activity raising the given event
     * @return Point structure with the size of the display
     */
    @NonNull
    public static Point getDeviceDisplaySize(@Nullable Activity activity)
    {
        // Check if we are using a valid activity reference
        if (!FragmentUtils.isActivityAlive(activity))
        {
            AppLogger.INSTANCE.logError("CoreUtils", "getDeviceDisplaySize", "Trying to access Display with an unavailable activity.");
            return DisplayDefaults.INVALID_SIZE;
        }

        // Below API R the base context is queried instead of the activity; both paths share the
        // same per-orientation cache.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? getDisplaySizeFromContext(activity.getBaseContext()) :
                                                               getDisplaySizeFromContext(activity);
    }

    /**
     * Get the display size information for the current application display.<br>
     * <b>Note</b>: In order to avoid any performance penalty, this method use some cached data in
     * order to avoid consecutive calls to the window and display manager.
     *
     * @param context The current context
     * @return Point structure with the size of the display
     */
    @NonNull
    public static Point getDisplaySizeFromContext(@Nullable final Context context)
    {
        // Check if we are using a valid context
        if (context == null)
        {
            AppLogger.INSTANCE.logException(new IllegalArgumentException("getDeviceDisplaySize. Invalid context."));
            return DisplayDefaults.INVALID_SIZE;
        }

        // Check if there is an available cached value (related with the current orientation)
        boolean isDevicePortrait = isDevicePortrait(context);
        // Each orientation is cached separately because width and height swap on rotation, e.g.
        // 1080x2340 portrait versus 2340x1080 landscape.
        if (isDevicePortrait)
        {
            // Comparison is by reference against the INVALID_SIZE instance, so an invalid result
            // is never served from the cache.
            if (cachedPortraitSize != DisplayDefaults.INVALID_SIZE)
                return cachedPortraitSize;
        }
        else
        {
            if (cachedLandscapeSize != DisplayDefaults.INVALID_SIZE)
                return cachedLandscapeSize;
        }

        // Get the display size from the context. This is only done once for each orientation
        if (isDevicePortrait)
        {
            Point size = new Point();
            final Display display = FragmentUtils.getDisplay(context);
            // A missing display leaves the cache at INVALID_SIZE, so the next call tries again.
            if (display == null)
                size = DisplayDefaults.INVALID_SIZE;
            else
                display.getSize(size);
            // The cache is never cleared, so later window or display size changes are not
            // reflected.
            cachedPortraitSize = size; // caches display size (portrait)
            AppLogger.INSTANCE.logDebug("CoreUtils", "getDeviceDisplaySize", "Display size (Portrait) cached. " + cachedPortraitSize);
            return cachedPortraitSize;
        }

        Point size = new Point();
        final Display display = FragmentUtils.getDisplay(context);
        if (display == null)
            size = DisplayDefaults.INVALID_SIZE;
        else
            display.getSize(size);
        cachedLandscapeSize = size; // caches display size (landscape)
        AppLogger.INSTANCE.logDebug("CoreUtils", "getDeviceDisplaySize", "Display size (Landscape) cached. " + cachedLandscapeSize);
        return cachedLandscapeSize;
    }

    /**
     * Obtain the device status bar size.<br>
     * The "status_bar_height" system dimension is used when it's available. Otherwise, the top
     * coordinate of the window decor view is used, and zero is returned when there is no decor
     * view.
     *
     * @param activity The current activity.
     * @return The status bar size, or zero if it was unable to determine the status bar size.
     */
    @Dimension
    public static int getStatusBarSize(@Nullable Activity activity)
    {
        // Check if we are using a valid context
        if (activity == null)
        {
            AppLogger.INSTANCE.logException(new IllegalArgumentException("getDeviceStatusBarSize. Invalid context."));
            return 0;
        }

        // Check the cached value
        if (DisplayUtils.statusBarHeight > 0)
            return statusBarHeight;

        // Attempts to calculate the status bar size
        final int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension does not exist.
        if (resourceId > 0)
        {
            DisplayUtils.statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            return statusBarHeight;
        }
        else
        {
            final View view = activity.getWindow().getDecorView();
            if (view != null)
            {
                // Use the top coordinate of the decor view within the window
                int[] location = new int[]{0, 0};
                view.getLocationInWindow(location);
                // The decor view's top in window coordinates stands in for the bar height. A zero
                // here is not cached, because the cache check needs a value above 0.
                DisplayUtils.statusBarHeight = location[1]; // top coordinate
                return DisplayUtils.statusBarHeight;
            }
        }

        // Unable to determine the status bar size
        return 0;
    }

    /**
     * Whether the device shows an on-screen navigation bar: the platform's "config_showNavigationBar"
     * flag, as the onboarding pager reads it. False when the platform does not define the flag.
     */
    public static boolean hasNavigationBar(@NonNull Context context)
    {
        Resources resources = context.getResources();
        int flagId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return flagId > 0 && resources.getBoolean(flagId);
    }

    /**
     * Get the navigation bar size on the physical device.
     *
     * @param context : The current context
     * @return The navigation bar height/width size in pixels, or zero if it was unable to determine
     * the navigation bar size.
     */
    @Dimension
    public static int getNavigationBarSize(@Nullable Context context)
    {
        // Check if we are using a valid context
        if (context == null)
        {
            AppLogger.INSTANCE.logException(new IllegalArgumentException("getDeviceNavigationBarSize. Invalid context."));
            return 0;
        }
        // Check if there is an available cached value
        boolean isDevicePortrait = isDevicePortrait(context);
        if (isDevicePortrait)
        {
            // Zero means "not yet read", so a real zero-sized bar is looked up again on every
            // call.
            if (navigationBarHeightPortrait > 0)
                return DisplayUtils.navigationBarHeightPortrait;
        }
        else
        {
            if (navigationBarHeightLandscape > 0)
                return DisplayUtils.navigationBarHeightLandscape;
        }
        // Calculate the navigation bar size
        final Resources resources = context.getResources();
        final int resourceId = isDevicePortrait ?
                resources.getIdentifier("navigation_bar_height", "dimen", "android") :
                resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        // A missing system dimension gives 0, which is returned without caching.
        if (resourceId == 0)
        {
            AppLogger.INSTANCE.logWarning("CoreUtils", "getDeviceNavigationBarSize", "Invalid resourceId");
            return 0;
        }
        // Calculate the navigation bar size
        if (isDevicePortrait)
        {
            navigationBarHeightPortrait = resources.getDimensionPixelSize(resourceId);
            return navigationBarHeightPortrait;
        }
        navigationBarHeightLandscape = resources.getDimensionPixelSize(resourceId);
        return navigationBarHeightLandscape;
    }

    /**
     * Returns true if the coordinates (x,y) are inside the element provided, false otherwise.
     *
     * @param view - The view to check
     * @param x    - X coordinate to check
     * @param y    - Y coordinate to check
     * @return true if the point is inside the view bounds on screen, false otherwise.
     */
    public static boolean isPointInsideView(@Nullable final View view, float x, float y)
    {
        // Check if we have a valid view
        if (view == null)
            return false;

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        final float viewX = viewLocation[0];
        final float viewY = viewLocation[1];
        final float rightX = viewX + view.getWidth();
        final float bottomY = viewY + view.getHeight();
        // Views with zero width or height never contain a point. Left and top edges are inclusive,
        // right and bottom exclusive, e.g. a view at x 100 with width 50 accepts 100 to 149.99.
        return ((viewX < rightX) && (viewY < bottomY) &&
                (x >= viewX) && (x < rightX) &&
                (y >= viewY) && (y < bottomY));
    }

}
