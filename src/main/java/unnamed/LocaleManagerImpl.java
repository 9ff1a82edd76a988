/*
 * Caches the app's current locale, reading it lazily from the system, and reacts to LOCALE_CHANGED
 * broadcasts. The receiver is registered in the constructor on the library's application context.
 * When the broadcast brings a locale different from the cached one, the cache is cleared and every
 * registered callback is notified in turn.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.lanretix.android.cmail.SafeBroadcastReceiver;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public final class LocaleManagerImpl implements LocaleProvider {

    /**
     * Copy-on-write list, so the receiver can iterate it while addListener adds entries from
     * another thread.
     */
    public final CopyOnWriteArrayList<LocaleChangeCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * null means not yet resolved, or invalidated by a locale change; getLocale fills it on
     * demand.
     */
    public Locale currentLocale;

    public LocaleManagerImpl() {
        SafeBroadcastReceiver localeReceiver = new SafeBroadcastReceiver() {
            @Override
            public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
                UiLog.debug("LocaleManager", "LocaleManagerImpl.onValidIntentReceived", "Locale changed event receiver. Language=" + DeviceUtils.getSystemLocale());
                Locale newLocale = DeviceUtils.getSystemLocale();
                // If the system locale equals the cached one, the broadcast is treated as a
                // duplicate and no callback fires. A cache still null at that point never matches,
                // so callbacks do fire.
                if (newLocale.equals(LocaleManagerImpl.this.currentLocale)) {
                    UiLog.debug("LocaleManager", "LocaleManagerImpl.onValidIntentReceived", "Discard duplicated events");
                    return;
                }
                // The cache is cleared instead of set to newLocale. The next getLocale call,
                // including one from inside a callback, then reads the system locale again.
                LocaleManagerImpl.this.currentLocale = null;
                for (LocaleChangeCallback callback : LocaleManagerImpl.this.listeners) {
                    callback.onComplete();
                }
            }
        };
        FragmentUtils.registerReceiverCompat(COMLibApp.getContext(), localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"), true);
    }

    @NonNull
    public Locale getLocale() {
        if (this.currentLocale == null) {
            try {
                this.currentLocale = DeviceUtils.getSystemLocale();
            } catch (Exception exception) {
                UiLog.warn("LocaleManager", "getLocale", "Error retrieving current locale: " + exception);
                this.currentLocale = ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale();
            }
        }
        return this.currentLocale;
    }

    /**
     * ISO 4217 code of the currency of the current locale's country (store prices are shown in
     * it); "XXX", the ISO code for "no currency", when the locale names no country with one.
     */
    @NonNull
    public String getCurrencyCode() {
        try {
            // For example, en_US yields USD. A locale with no country, such as plain "en", makes
            // getInstance throw IllegalArgumentException, which is handled below.
            return java.util.Currency.getInstance(getLocale()).getCurrencyCode();
        } catch (IllegalArgumentException exception) {
            UiLog.warn("LocaleManager", "getCurrencyCode", "No currency for locale " + getLocale());
            return "XXX";
        }
    }

    public void addListener(@Nullable LocaleChangeCallback listener) {
        // Null and already-registered listeners are ignored, so registering one listener twice
        // still gives it one call per change.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

}
