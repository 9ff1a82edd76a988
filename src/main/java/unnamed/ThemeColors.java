package unnamed;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.themes.ThemesManager;
import com.dortatra.wcl.COMLibApp;

/**
 * Colours of the theme in use that chat rows apply on every bind. {@link #current} is read again
 * when the theme changes, so the next bind picks up the new theme.
 */
public final class ThemeColors {

    /**
     * The colours of the current theme.
     */
    @NonNull
    public static volatile ThemeColors current = read(COMLibApp.getContext());

    /**
     * Translucent dark background laid under a media overlay image (the video preview of a
     * chatbot card or file balloon).
     */
    @ColorInt
    public final int overlayBackgroundColor;

    private ThemeColors(@ColorInt int overlayBackgroundColor) {
        this.overlayBackgroundColor = overlayBackgroundColor;
    }

    /**
     * Reads the colours from the context's resources against its theme.
     */
    @NonNull
    public static ThemeColors read(@NonNull Context context) {
        return new ThemeColors(ResourcesCompat.getColor(context.getResources(), R.color.overlay_background, context.getTheme()));
    }

    private static final ThemeListener themeListener = new ThemeListener() {
        @Override
        public void onThemeChanged() {
            UiLog.debug("ThemeColors", "onThemeChanged", "New theme detected. Reading colours...");
            current = read(COMLibApp.getContext());
        }
    };

    static {
        ((ThemesManagerImpl) ThemesManager.getInstance()).subscribeThemeChanges(themeListener);
    }
}
