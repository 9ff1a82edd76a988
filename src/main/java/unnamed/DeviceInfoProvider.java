/*
 * Collects device facts for a ServiceComponent. isReady recomputes the local UTC offset in minutes
 * and a lowercase language and country tag from the default locale. isGooglePlayServicesAvailable
 * checks whether the Google Play services package is installed, only on its first call, and caches
 * the answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeviceInfoProvider extends ServiceComponent {
    public long timezoneOffsetMinutes;
    public String localeTag;
    public Boolean playServicesAvailable;

    @Override
    public final boolean isReady() {
        final Calendar calendar = Calendar.getInstance();
        // Sums Calendar fields 15 and 16, the zone offset and the daylight-saving offset in
        // milliseconds. For example, UTC+1 during summer time gives 3600000 + 3600000 ms, which
        // converts to 120.
        this.timezoneOffsetMinutes = TimeUnit.MINUTES.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);
        final Locale locale = Locale.getDefault();
        final String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        final String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // Both parts are lowercased with Locale.ENGLISH, so locale en_US contributes "en" and
        // "us".
        this.localeTag = KnownPeerCallback.concat(IntLogHelper.lengthPlus(IntLogHelper.lengthPlus(1, language), country), language, "-", country);
        return false;
    }

    public final boolean isGooglePlayServicesAvailable(final Context context) {
        // Null means not yet checked. FALSE is stored before the lookup, so a null package manager
        // or a NameNotFoundException leaves a cached false and the check never repeats.
        if (this.playServicesAvailable == null) {
            this.playServicesAvailable = Boolean.FALSE;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // getPackageInfo throws NameNotFoundException when the package is absent; the
                    // returned info itself is not used.
                    packageManager.getPackageInfo("com.google.android.gms", 128);
                    this.playServicesAvailable = Boolean.TRUE;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return this.playServicesAvailable;
    }

    public DeviceInfoProvider(final ServiceContext serviceContext) {
        super(serviceContext);
    }
}
