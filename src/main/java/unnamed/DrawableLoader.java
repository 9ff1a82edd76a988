/*
 * Loads a drawable from context2, preferring AppCompat's loader and otherwise using
 * ResourcesCompat with the given theme or context2's own theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {

    public static volatile boolean useAppCompat = true;

    public static Drawable loadDrawable(Context context, Context context2, @DrawableRes int drawableRes, @Nullable Resources.Theme theme) {
        try {
            if (useAppCompat) {
                return AppCompatResources.getDrawable(theme == null ? context2 : new ContextThemeWrapper(context2, theme), drawableRes);
            }
        } catch (NoClassDefFoundError no) {
            // useAppCompat is static and volatile, so one missing AppCompat class turns the
            // AppCompat path off for every later call.
            useAppCompat = false;
        } catch (IllegalStateException ise) {
            // The exception is rethrown only when both contexts share a package. For another
            // package's context, ContextCompat loads the drawable without the theme.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw ise;
            }
            return ContextCompat.getDrawable(context2, drawableRes);
        } catch (Resources.NotFoundException nfe) {
            // fall back to the framework loader below
        }

        Resources.Theme theme2 = theme == null ? context2.getTheme() : theme;
        return ResourcesCompat.getDrawable(context2.getResources(), drawableRes, theme2);
    }
}
