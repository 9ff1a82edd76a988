package unnamed;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.URI;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Manager that stores and keeps track of resolved country code for existing
 * users.
 */
public enum CountryCodeManager {

    INSTANCE;

    /**
     * Holds at most four resolved URIs; older entries are evicted.
     */
    public final LruCache<URI, String> countryCache = new LruCache<>(4);
    public String ownCountryCode;

    /**
     * Obtains the country code for the given user.
     *
     * @param uri user to get country code for
     * @return user country code, empty if it could not be resolved
     */
    public String getCountryCode(@NonNull final URI uri) {
        final String cachedValue = countryCache.get(uri);
        if (cachedValue != null) {
            return cachedValue;
        }

        // An empty string is cached too, so a URI that fails to resolve is not parsed again until
        // it is evicted.
        String resolvedCountry = "";
        final String phone = PhoneNumberHelperHolder.getPhoneNumberHelper().toInternationalFormat(uri.getUsername());
        try {
            final PhoneNumberUtil utils = PhoneNumberUtil.getInstance();
            final String result = utils.getRegionCodeForNumber(utils.parse(phone, null));
            if (result != null) {
                // Upper-cased with the app locale rather than the default locale.
                resolvedCountry = result.toUpperCase(
                        ((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
            }
        } catch (Exception e) {
            UiLog.error(
                    "CountryInformationManager",
                    "getCountryCode",
                    "Unable to get country code, reason=" + e.getMessage());
        }
        countryCache.put(uri, resolvedCountry);
        return resolvedCountry;
    }

    /**
     * Obtains the current user country code.
     *
     * @return user country code, empty if it could not be resolved
     */
    public String getOwnCountryCode() {
        // Computed once; a missing own URI caches an empty code for the rest of the process.
        if (ownCountryCode != null) {
            return ownCountryCode;
        }
        final URI myUri = AppUtils.getMyUri();
        ownCountryCode = myUri != null ? getCountryCode(myUri) : "";
        return ownCountryCode;
    }
}
