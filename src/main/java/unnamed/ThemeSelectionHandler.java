package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.themes.ThemesManager;

import java.util.HashMap;
import java.util.List;

/**
 * List setting for the application theme. The items are the theme style ids that
 * ThemesManagerImpl loaded; its themeNames list holds the label of each at the same index.
 */
public final class ThemeSelectionHandler extends ListProperty.ListItemBinder {
    public final SettingsInitializer initializer;
    public final List<Integer> themes;
    public final HashMap<String, Object> extra;

    public ThemeSelectionHandler(SettingsInitializer initializer, List<Integer> themes, HashMap<String, Object> extra) {
        this.initializer = initializer;
        this.themes = themes;
        this.extra = extra;
    }

    @NonNull
    @Override
    public CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        return formatLabel(defaultItem());
    }

    /**
     * The style the application uses now.
     */
    @NonNull
    @Override
    public Object defaultItem() {
        return ((ThemesManagerImpl) ThemesManager.getInstance()).getThemeResId();
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull Object item) {
        ThemesManagerImpl themesManager = (ThemesManagerImpl) ThemesManager.getInstance();
        int index = this.themes.indexOf(item);
        // A style that is not among the loaded themes has no label.
        if (index < 0 || index >= themesManager.themeNames.size()) {
            UiLog.reportAssertException(new IllegalStateException("Theme not found=" + item));
            return "";
        }
        return COMLibApp.getContext().getString(themesManager.themeNames.get(index));
    }

    /**
     * Applies the chosen style; the theme listeners redraw the screens, and the item is told to
     * redraw its summary.
     */
    @Override
    public void bindToFragment(Fragment fragment, @NonNull Object item) {
        ((ThemesManagerImpl) ThemesManager.getInstance()).setThemeStyle((Integer) item);
        this.initializer.notifyOnSettingStateChanged(fragment);
    }
}
