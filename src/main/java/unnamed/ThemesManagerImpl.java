/*
 * Builds four theme styles with their name string ids at construction. It tracks the selected
 * theme as an index into that list, and keeps it across runs as a theme key saved under
 * "application_theme_name". setTheme maps a name id to its style. setThemeStyle saves the key,
 * applies the style to the application context and then notifies listeners in subscription order.
 * getThemeResId returns the selected style, or the settings value when there is no valid
 * selection.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the application themes and notifies all the subscribers when the theme has been changed.
 **/
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public final class ThemesManagerImpl implements IThemesManager {

    public int changeCount = 0;

    /**
     * An index past the end of the list drops the saved key and resets to -1. For example, index 2
     * with four styles returns themeStyleIds.get(2), while -1 returns the theme setting.
     */
    @StyleRes
    public final int getThemeResId() {

        if (selectedIndex >= themeStyleIds.size()) {
            PreferencesManager.getInstance(false).remove("application_theme_name");
            selectedIndex = -1;
        }

        if (selectedIndex >= 0) {
            return themeStyleIds.get(selectedIndex);
        }

        return ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.themes);

    }

    /**
     * Parallel lists: position i holds the style and the name id looked up from themeKeys[i] and
     * themeNames[i].
     */
    public final ArrayList<Integer> themeStyleIds = new ArrayList<>();

    public final ArrayList<Integer> themeNames = new ArrayList<>();

    /**
     * Index into themeStyleIds, or -1 after getThemeResId dropped an out-of-range value.
     */
    public int selectedIndex;

    /**
     * The theme style last applied to the application context; listeners are told when it changes.
     */
    @StyleRes
    public int loadedTheme;

    /**
     * Copy-on-write, so listeners may subscribe or unsubscribe while setThemeStyle iterates over
     * them.
     */
    public final CopyOnWriteArrayList<ThemeListener> themeListeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("WeakerAccess")
    public ThemesManagerImpl() {
        // Themes load first, and the saved index is resolved against the same four keys.
        loadApplicationThemes();
        selectedIndex = loadSavedThemeIndex();
    }

    private void loadApplicationThemes() {

        // Cleared so that a repeated load does not append a second set.
        themeStyleIds.clear();
        themeNames.clear();

        for (int i = 0; i < 4; ++i) {
            int themeStyle = AppUtils.getResourceIdByName(StyleIds.class, ProtoFormatter.themeKeys[i]);
            int themeNameIndex = AppUtils.getResourceIdByName(R.string.class, ProtoFormatter.themeNames[i]);
            loadTheme(themeStyle, themeNameIndex);
        }

    }

    private void loadTheme(int themeStyle, int themeNameIndex) {
        // A 0 id is rejected before either list changes, so both lists keep the same length.
        if (themeStyle == 0) {
            throw new IllegalArgumentException("loadApplicationThemes. Invalid theme style resource id");
        }
        if (themeNameIndex == 0) {
            throw new IllegalArgumentException("loadApplicationThemes. Invalid theme name resource id");
        }
        themeStyleIds.add(themeStyle);
        themeNames.add(themeNameIndex);

    }

    /**
     * Compares each of the four keys with the saved key, which defaults to themeKeys[0]. A saved
     * key matching none of them also yields 0.
     */
    public static int loadSavedThemeIndex() {

        String[] themeKeys = ProtoFormatter.themeKeys;
        for (int i = 0; i < 4; ++i) {
            if (themeKeys[i].equals(PreferencesManager.getInstance(false)
                    .getString("application_theme_name", themeKeys[0]))
                    ) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Selects the theme by its name (the string id themeNames holds, as the theme migration reads
     * it) and applies its style through setThemeStyle. The name must be one of the loaded themes.
     */
    public final void setTheme(final int themeNameId) {
        final int index = themeNames.indexOf(themeNameId);
        if (index < 0) {
            throw new IllegalArgumentException("setTheme. Unknown theme name resource id " + themeNameId);
        }
        setThemeStyle(themeStyleIds.get(index));
    }

    public final void setThemeStyle(@StyleRes final int styleResourceId) {
        // The style must be one of the loaded styles, because its index also picks the key saved
        // next.
        selectedIndex = themeStyleIds.indexOf(styleResourceId);

        String key = ProtoFormatter.themeKeys[selectedIndex];
        PreferencesManager.getInstance(false).putString("application_theme_name", key);

        // Value not used
        boolean applicationInitialized = WmcApplication.initialized;

        // setTheme is followed by applyStyle with force set to true, so the style's attributes
        // override values already on the context's theme.
        COMLibApp.getContext().setTheme(styleResourceId);
        COMLibApp.getContext().getTheme().applyStyle(styleResourceId, true);

        // Listeners run synchronously on the caller's thread, after the preference and the style
        // are updated.
        for (ThemeListener list : themeListeners) {
            list.onThemeChanged();
        }

    }

    @Override
    public final void subscribeThemeChanges(ThemeListener listener) {

        UiLog.debug("ThemesManagerImpl", "subscribeThemeChanges", "");
        // Null and repeated registrations are ignored, so each listener is notified once per
        // change.
        if (listener != null && !themeListeners.contains(listener)) {
            themeListeners.add(listener);
        }
    }

    @Override
    public final void unsubscribeThemeChanges(ThemeListener listener) {
        UiLog.debug("ThemesManagerImpl", "unsubscribeThemeChanges", "");
        // Removing a listener that was never added leaves the list unchanged.
        themeListeners.remove(listener);
    }


}
