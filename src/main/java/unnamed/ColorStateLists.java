package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import java.lang.ref.WeakReference;

/**
 * Keeps color state lists in caches keyed by int, holding only weak references, so unused lists
 * can be garbage collected.
 */
public final class ColorStateLists {

    /**
     * State sets are matched in order, and the empty set is the fallback, so it must stay last.
     */
    public static final int[][] disabledStates = new int[][] {
            new int[] { -android.R.attr.state_enabled },
            new int[] {}
    };

    public static final int[][] checkedStates = new int[][] {
            new int[] { -android.R.attr.state_enabled },
            new int[] { android.R.attr.state_checked },
            new int[] {}
    };

    public static final int[][] pressedStates = new int[][] {
            new int[] { -android.R.attr.state_enabled },
            new int[] { android.R.attr.state_pressed },
            new int[] { android.R.attr.state_selected },
            new int[] { android.R.attr.state_checked },
            new int[] {}
    };

    public static final SparseArray<WeakReference<ColorStateList>> tintCache = new SparseArray<>();

    public static final SparseArray<WeakReference<ColorStateList>> colorCache = new SparseArray<>();

    /**
     * Returns an interpolated color between {@code back} and {@code foreground}.
     *
     * @param back The opaque color to be drawn below the {@code foreground} color
     * @param foreground The color to be drawn above the {@code back} color
     * @param ratio The progress between the two colors. 0.0 all of {@code back} color,
     *   1.0 all of {@code foreground}
     * @return The interpolated color
     */
    @ColorInt
    public static int blendColors(@ColorInt int back, @ColorInt int foreground, float ratio) {
        // Per channel the result is foreground times ratio plus back times (1 − ratio), truncated,
        // with alpha forced to opaque. Example: back 0, foreground 255, ratio 0.5 gives 127.
        float rb = 1.0f - ratio;
        float r = Color.red(foreground) * ratio + Color.red(back) * rb;
        float g = Color.green(foreground) * ratio + Color.green(back) * rb;
        float b = Color.blue(foreground) * ratio + Color.blue(back) * rb;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Creates a color state list that uses a half transparent color for the disabled and
     * pressed states.
     *
     * @param color The base color
     * @return The corresponding color state list
     */
    @NonNull
    public static ColorStateList getCheckableColorStateList(@ColorInt final int color) {
        SparseArray<WeakReference<ColorStateList>> es = colorCache;
        synchronized (es) {
            var xrules = getCachedColorStateList(es, color);
            if (xrules == null || xrules.getDefaultColor() != color) {
                // Disabled and pressed states get 0x80 alpha, about 50 percent. Selected, checked
                // and default use the color unchanged.
                xrules = new ColorStateList(pressedStates
                        , new int[]{
                        ColorUtils.setAlphaComponent(color, 0x80)
                        , ColorUtils.setAlphaComponent(color, 0x80)
                        , color, color, color
                });
                es.put(color, new WeakReference<ColorStateList>(xrules));
            }
            return xrules;
        }
    }

    /**
     * Creates a standard button activation state to default icons color state list.
     *
     * @param color The base color
     * @return The corresponding color state list
     */
    @NonNull
    public static ColorStateList getButtonColorStateList(@ColorInt final int color) {
        SparseArray<WeakReference<ColorStateList>> es = colorCache;
        synchronized (es) {
            // The key is offset by 5 so these lists keep apart from checkable lists of the same
            // color in the shared cache. A color 5 greater shares the key, so the default color is
            // compared as well.
            var xrules = getCachedColorStateList(es, color + 5);
            if (xrules == null || xrules.getDefaultColor() != color) {
                xrules = new ColorStateList(disabledStates
                        , new int[]{
                        ColorUtils.setAlphaComponent(color, 0x80)
                        , color
                });
                es.put(color + 5, new WeakReference<ColorStateList>(xrules));
            }
            return xrules;
        }
    }

    /**
     * Creates a color state list for the disabled, checked and default states.
     *
     * @param color  The color for the default state
     * @param color1 The color for the checked state
     * @param color2 The color for the disabled state
     * @return The corresponding color state list
     */
    @NonNull
    public static ColorStateList getTintColorStateList(@ColorInt final int color,
            @ColorInt final int color1, @ColorInt final int color2) {
        SparseArray<WeakReference<ColorStateList>> es = tintCache;
        synchronized (es) {
            // The lookup and the store use the sum of the three colors. Different triples can
            // share a sum, so the cached colors are compared as well.
            var xrules = getCachedColorStateList(es, color + color1 + color2);
            if (xrules == null || xrules.getDefaultColor() != color
                    || xrules.getColorForState(new int[] { android.R.attr.state_enabled,
                            android.R.attr.state_checked }, color) != color1
                    || xrules.getColorForState(checkedStates[0], color) != color2) {
                xrules = new ColorStateList(checkedStates
                        , new int[]{color2, color1, color});
                es.put(color + color1 + color2, new WeakReference<ColorStateList>(xrules));
            }
            return xrules;
        }
    }

    /**
     * Retrieves a cached color state list, if any.
     *
     * @param cache The color state lists potentially already cached
     * @param key The cache key
     * @return The cached color state list, null if not found
     */
    @Nullable
    public static ColorStateList getCachedColorStateList(
            @NonNull final SparseArray<WeakReference<ColorStateList>> cache,
            @NonNull final Integer key) {
        // Does the key exist
        final int i = cache.indexOfKey(key.hashCode());
        if (i >= 0) {
            // Retrieves any cached value for this key
            ColorStateList cached = cache.valueAt(i).get();
            if (cached != null) {
                return cached;
            }
            // A collected entry is dropped, then the whole cache is swept for other dead entries;
            // this runs on every miss.
            cache.removeAt(i);
        }
        // Do not keep dead entries
        for (int j = cache.size() - 1; j >= 0; j--) {
            if (cache.valueAt(j).get() == null) {
                cache.removeAt(j);
            }
        }
        return null;
    }
}
