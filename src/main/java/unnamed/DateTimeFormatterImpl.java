/*
 * Formats dates and times with patterns taken from themed array resources, keeping one
 * SimpleDateFormat per attribute id. formatDateTime resolves the attribute to an array, picks the
 * pattern through resolvePattern, builds and caches the formatter, and reuses it on later calls.
 * Theme and locale callbacks empty the cache, so the next call rebuilds with the new resources and
 * locale. Construction reads the 12/24-hour setting, subscribes to locale and theme changes and
 * registers broadcast receivers for time zone and time changes.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.SparseArray;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.lanretix.android.cmail.themes.ThemesManager;
import com.dortatra.wcl.COMLibApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeFormatterImpl implements LocaleChangeCallback, ThemeListener {
    public boolean is24HourFormat;

    /**
     * Keyed by the attribute id passed to formatDateTime; every access goes through a synchronized
     * method, since neither SparseArray nor SimpleDateFormat is thread-safe.
     */
    public final SparseArray<SimpleDateFormat> formatCache;

    public DateTimeFormatterImpl() {
        boolean debuggable = WmcApplication.debuggable;
        // Read once here; TimeFormatChangeReceiver updates it when the 12/24-hour setting changes.
        this.is24HourFormat = DateFormat.is24HourFormat(COMLibApp.getContext());
        ((LocaleManagerImpl) LocaleManager.getInstance()).addListener(this);
        ThemesManagerImpl themesManagerImpl = (ThemesManagerImpl) ThemesManager.getInstance();
        themesManagerImpl.subscribeThemeChanges(this);
        UiLog.debug("DateTimeFormatterImpl", "initCache", "mIs24HourFormat=" + this.is24HourFormat);
        this.formatCache = new SparseArray<>();
        TimeZoneChangedReceiver timeZoneReceiver = new TimeZoneChangedReceiver(this);
        FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), timeZoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"), true);
        TimeSetReceiver timeSetReceiver = new TimeSetReceiver(this);
        FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), timeSetReceiver, new IntentFilter("android.intent.action.TIME_SET"), true);
        FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), new TimeFormatChangeReceiver(this), new IntentFilter("android.intent.action.TIME_SET"), true);
    }

    /**
     * Reads the pattern string and the best-pattern flag from the typed array, recycling the array
     * before any further work; a missing flag reads as false. With the flag set, the string is a
     * skeleton that DateFormat.getBestDateTimePattern turns into a locale-specific pattern; if
     * that throws, the failure is reported and the raw string is returned.
     */
    @NonNull
    public static String resolvePattern(@ArrayRes int arrayResId, @StyleableRes int patternIndex, @StyleableRes int bestPatternFlagIndex) {
        boolean debuggable = WmcApplication.debuggable;
        TypedArray obtainTypedArray = COMLibApp.getContext().getResources().obtainTypedArray(arrayResId);
        String string = obtainTypedArray.getString(patternIndex);
        boolean useBestPattern = obtainTypedArray.getBoolean(bestPatternFlagIndex, false);
        obtainTypedArray.recycle();
        if (useBestPattern) {
            Locale locale = ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale();
            try {
                return DateFormat.getBestDateTimePattern(locale, string);
            } catch (RuntimeException e) {
                UiLog.reportAssertException(new RuntimeException("Message=" + e.getMessage() + ", Locale=" + locale + ", dateTimePattern=" + string));
                return string;
            }
        }
        return string;
    }

    @NonNull
    public final synchronized String formatDateTime(@NonNull Date date, @AttrRes int i, boolean isTimePattern) {
        SimpleDateFormat simpleDateFormat = this.formatCache.get(i);
        if (simpleDateFormat != null) {
            return simpleDateFormat.format(date);
        }
        int resourceId = AttributeManager.INSTANCE.getResourceId(i);
        // Time arrays hold the 12-hour pattern at index 0, the 24-hour one at 1 and the flag at 2;
        // date arrays hold the pattern at 0 and the flag at 1. For example, with is24HourFormat
        // true a time request reads index 1 with flag index 2.
        String pattern = isTimePattern ? resolvePattern(resourceId, this.is24HourFormat ? 1 : 0, 2) : resolvePattern(resourceId, 0, 1);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(pattern, ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
        // The default time zone is read once here and stays in the cached formatter until the
        // cache is cleared.
        simpleDateFormat2.setTimeZone(TimeZone.getDefault());
        this.formatCache.put(i, simpleDateFormat2);
        UiLog.debug("DateTimeFormatterImpl", "formatDatetime", "Pattern " + pattern + " added to cache! isTimePattern=" + isTimePattern + ", cache size=" + this.formatCache.size());
        return simpleDateFormat2.format(date);
    }

    @Override
    public final synchronized void onThemeChanged() {
        UiLog.debug("DateTimeFormatterImpl", "onThemeChanged", "Clearing cache!");
        this.formatCache.clear();
    }

    @Override
    public final synchronized void onComplete() {
        UiLog.debug("DateTimeFormatterImpl", "onLocaleUpdated", "Clearing cache!");
        this.formatCache.clear();
    }
}
