/*
 * Resolves theme attributes into booleans, floats, strings, resource ids and raw data values, and
 * caches each result per attribute id in one of five concurrent maps. Every lookup resolves
 * against the theme of the application-wide context, not a caller's context. The enum's single
 * instance is subscribed to theme changes when the class is initialised, and each theme change
 * empties all caches. After that, the next read of each attribute resolves it again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.themes.ThemesManager;
import com.dortatra.wcl.COMLibApp;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The enum constant is the only instance, so all callers share the same caches. Cache entries are
 * keyed only by attribute id, because a theme change clears every entry.
 */
public enum AttributeManager implements ResourceResolver, ThemeListener {
    INSTANCE;

    // used by getResourceId
    public final ConcurrentHashMap<Integer, Integer> resourceIdCache = new ConcurrentHashMap<>();
    // used by getDataValue
    public final ConcurrentHashMap<Integer, Integer> dataValueCache = new ConcurrentHashMap<>();

    /**
     * Unlike the resource-id and data caches, these maps are filled by the typed getters below,
     * one map per result type.
     */
    public final ConcurrentHashMap<Integer, Boolean> booleanCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, String> stringCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Float> floatCache = new ConcurrentHashMap<>();

    @SuppressLint("WMC.Theme.resolveAttribute")
    @NonNull
    public static TypedValue resolveTypedValue(@NonNull Context context, @AttrRes int attrId) {
        final TypedValue typedValue = new TypedValue();

        final Resources.Theme theme = context.getTheme();
        // The third argument asks resolveAttribute to follow references to their final value. An
        // attribute the theme lacks is reported rather than thrown, and the unfilled TypedValue is
        // still returned, so the getters below cache whatever defaults it holds.
        if (!theme.resolveAttribute(attrId, typedValue, true)) {
            UiLog.reportAssertException(new IllegalArgumentException(
                "Attribute is not valid! Attr name=" + context.getResources().getResourceName(attrId)));
        }

        return typedValue;
    }

    public boolean getBooleanAttribute(@AttrRes int attrId) {
        final Boolean cached = booleanCache.get(attrId);
        if (cached != null) {
            return cached;
        }
        final TypedValue typedValue = resolveTypedValue(COMLibApp.getContext(), attrId);
        // Only a value of boolean type with non-zero data gives true. For example, an attribute
        // that resolves to the integer 1 yields false.
        final boolean value = typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data != 0;
        booleanCache.put(attrId, value);
        return value;
    }

    public float getFloatAttribute(@AttrRes int attrId) {
        final Float cached = floatCache.get(attrId);
        if (cached != null) {
            return cached;
        }
        // getFloat reads the resolved data bits as a float, so the attribute must hold a float
        // value for the result to mean anything.
        final float value = resolveTypedValue(COMLibApp.getContext(), attrId).getFloat();
        floatCache.put(attrId, value);
        return value;
    }

    public int getResourceId(@AttrRes int attrId) {
        final Integer cached = resourceIdCache.get(attrId);
        if (cached != null) {
            return cached;
        }
        final int resourceId = resolveTypedValue(COMLibApp.getContext(), attrId).resourceId;
        resourceIdCache.put(attrId, resourceId);
        return resourceId;
    }

    public int getDataValue(@AttrRes int attrId) {
        final Integer cached = dataValueCache.get(attrId);
        if (cached != null) {
            return cached;
        }
        final int dataValue = resolveTypedValue(COMLibApp.getContext(), attrId).data;
        dataValueCache.put(attrId, dataValue);
        return dataValue;
    }

    public String getStringAttribute(@AttrRes int attrId) {
        final String cached = stringCache.get(attrId);
        if (cached != null) {
            return cached;
        }
        // The CharSequence becomes a String, or null when the attribute holds no string. A null
        // result is not cached, so that attribute is resolved again on every call.
        final String s = Objects.toString(resolveTypedValue(COMLibApp.getContext(), attrId).string, null);
        if (s != null) {
            stringCache.put(attrId, s);
        }
        return s;
    }

    @Override
    public void onThemeChanged() {
        UiLog.debug("AttributeManager", "onThemeChanged", "New theme detected. Clearing cache...");
        // All five caches are cleared together, so no getter can return a value taken from the old
        // theme.
        booleanCache.clear();
        stringCache.clear();
        resourceIdCache.clear();
        dataValueCache.clear();
        floatCache.clear();
    }

    static {
        ((ThemesManagerImpl) ThemesManager.getInstance()).subscribeThemeChanges(INSTANCE);
    }
}
