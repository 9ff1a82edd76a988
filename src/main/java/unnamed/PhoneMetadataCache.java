/*
 * Keeps phone number metadata in two concurrent maps, one keyed by region string and one by
 * integer country code, both starting empty. It also holds a fixed resource path prefix and the
 * metadata source read from MetadataSourceHolder when the object is built.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataCache {
    public final ConcurrentHashMap<String, PhoneRegionMetadata> regionMetadataMap;
    public final ConcurrentHashMap<Integer, PhoneRegionMetadata> countryCodeMetadataMap;
    public final String metadataPath;
    public final MetadataSource metadataSource;

    public PhoneMetadataCache() {
        MetadataSource source = MetadataSourceHolder.source;
        this.regionMetadataMap = new ConcurrentHashMap<>();
        this.countryCodeMetadataMap = new ConcurrentHashMap<>();
        this.metadataPath = "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto";
        this.metadataSource = source;
    }
}
