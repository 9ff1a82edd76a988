/*
 * Turns store server data into ActionData and StoreCategory objects. JSON strings are read with
 * Gson into response models, and response objects that are already parsed are walked directly.
 * Each entry's fields are copied one by one into a new ActionData, and date strings go through
 * parseDate, so a missing or unreadable date becomes null instead of failing. Catalog lists and
 * install entries give summary items, while parseAppDetails gives a full package whose isNew flag
 * comes from the StoreManager's cached package with the same id. Missing lists give empty lists
 * rather than null, and so do missing install or category responses.
 */
package unnamed;

import com.google.gson.Gson;
import com.calmetra.storelib.StoreManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/*
* Converts store API responses into store app objects.
*/
public final class CatalogParser
{
    
    /**
     * Reads a date in year-month-day hour:minute:second form. A null input, or a string that fails
     * to parse, returns null; a parse failure is also logged.
     */
    public static Date parseDate(final String date)
    {
        if (date == null)
        {
            return null;
        }
        
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; it uses the device's default locale and the default lenient parsing.
        final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        final Date expirationDate;
        try
        {
            expirationDate = format.parse(date);
        }
        catch (ParseException e)
        {
            SharedState.current.logError("StoreParser","getExpirationDate","ParseException = " + e.getMessage());
            return null;
        }
        return expirationDate;
    }

    /**
     * Deserializes the catalog JSON and converts its five lists, storing the top list in the
     * catalog's top field. Because convertAppList turns a null list into an empty one, every list
     * field of the catalog is non-null.
     */
    public static StoreBaseCatalog parseStoreResponse(final String storeResponse)
    {
        final Gson jsonMapper = new Gson();
        final ContentCatalog storeEntries = jsonMapper.fromJson(storeResponse, ContentCatalog.class);
            
        final ArrayList featured = convertAppList(storeEntries.getFeatured());
        final ArrayList recommended = convertAppList(storeEntries.getRecommended());
        final ArrayList<ActionData> newItems = convertAppList(storeEntries.getNewItems());
        final ArrayList<ActionData> free = convertAppList(storeEntries.getFree());
        final ArrayList<ActionData> topFree = convertAppList(storeEntries.getTop());

        final StoreBaseCatalog catalog = new StoreBaseCatalog();
        catalog.featured = featured;
        catalog.recommended = recommended;
        catalog.top = topFree;
        catalog.free = free;
        catalog.newItems = newItems;
        return catalog;
    }

    /**
     * Converts raw catalog entries into summary ActionData items, keeping the input order. The
     * list must hold CatalogEntry objects, or the cast throws ClassCastException during iteration;
     * a null or empty input yields a new empty list.
     */
    public static ArrayList convertAppList(final List entries)
    {
        final ArrayList<ActionData> list = new ArrayList<>();
        if (ListUtils2.isNullOrEmpty(entries))
        {
            return list;
        }
        for (final CatalogEntry entry : (List<CatalogEntry>)entries)
        {
            // An absent or unparseable expiration leaves expirationDate null instead of aborting
            // the whole list.
            final Date expirationDate = parseDate(entry.getExpiration());
            final String featuredImage = entry.getFeaturedImage();
            final String icon = entry.getIcon();
            final String id = entry.getId();
            final boolean isNew = entry.isNew();
            final double price = entry.getPrice();
            final String thumbnail = entry.getThumbnail();
            final String title = entry.getTitle();
            final String type = entry.getType();
            final String url = entry.getUrl();
            final String version = entry.getVersion();

            final ActionData app = new ActionData(0);
            app.expirationDate = expirationDate;
            app.featuredImage = featuredImage;
            app.icon = icon;
            app.id = id;
            app.isNew = isNew;
            app.price = price;
            app.thumbnail = thumbnail;
            app.title = title;
            app.type = type;
            app.url = url;
            app.version = version;
            // Catalog items are summaries; parseAppDetails is the method here that sets this flag
            // to true.
            app.isFullPackage = false;
            list.add(app);
        }

        return list;
    }

    /**
     * Builds one ActionData per install entry, parsing the downloaded and expiration dates like
     * catalog dates and mapping the install type to upper case. A null response, or a null or
     * empty entry list, returns an empty list.
     */
    public static ArrayList parseInstallEntries(final InstallEntriesResponse installEntries)
    {
        final ArrayList<ActionData> list = new ArrayList<ActionData>();
        if (installEntries == null)
        {
            return list;
        }
        final List<InstallEntriesResponse.Entry> entries = installEntries.getEntries();
        if (ListUtils2.isNullOrEmpty(entries))
        {
            return list;
        }

        for (final InstallEntriesResponse.Entry entry : entries)
        {
            final Date downloadedDate = parseDate(entry.getDownloadedDate());
            final Date expirationDate = parseDate(entry.getExpiration());
            final String icon = entry.getIcon();
            final String id = entry.getId();
            final String installTypeValue = entry.getInstallType();
            final String installType;
            // A null install type is switched on as an empty string so it is not dereferenced; a
            // null or unknown value is logged and mapped to null.
            switch (installTypeValue == null ? "" : installTypeValue)
            {
                // Matching is case-sensitive: "full" becomes "FULL", but "Full" falls to the
                // default branch and yields null.
                case "metadata":
                    installType = "METADATA";
                    break;
                case "no":
                    installType = "NO";
                    break;
                case "full":
                    installType = "FULL";
                    break;
                default:
                    SharedState.current.logError("StoreParser","getInstallType","invalid type = " + installTypeValue);
                    installType = null;
                    break;
            }
            final String thumbnail = entry.getThumbnail();
            final String title = entry.getTitle();
            final String type = entry.getType();
            final String url = entry.getUrl();
            final String version = entry.getVersion();

            final boolean isNew = entry.isNew();

            final ActionData app = new ActionData(0);
            app.downloadedDate = downloadedDate;
            app.expirationDate = expirationDate;
            app.icon = icon;
            app.id = id;
            app.thumbnail = thumbnail;
            app.title = title;
            app.type = type;
            app.url = url;
            app.version = version;
            app.isFullPackage = false;
            app.installType = installType;
            app.isNew = isNew;
            list.add(app);
        }

        return list;
    }

    /**
     * Parses one app's full details JSON into an ActionData marked as a full package. Title and
     * description are read through getValue() on their wrapped fields, and both dates go through
     * parseDate, so a bad expiry or share date becomes null.
     */
    public static ActionData parseAppDetails(final String details)
    {
        final Gson jsonMapper = new Gson();
        final AppUpdateInfo app = jsonMapper.fromJson(details, AppUpdateInfo.class);
        final String type = app.getType();
        String title = app.getTitle().getValue();
        String id = app.getId();
        String url = app.getUrl();
        final AppUpdateInfo.ProviderInfo appProvider = app.getProvider();
        final LabeledTriple provider = new LabeledTriple(appProvider.getId(), appProvider.getName(), 1, appProvider.getUrl());
        final double price = app.getPrice();
        final String thumbnail = app.getThumbnail();
        final String version = app.getVersion();
        final Date expirationDate = parseDate(app.getExpiry());
        final Date shareUntilDate = parseDate(app.getShared());
        final boolean isMandatoryUpdate = app.isMandatoryUpdate();
        final String description = app.getDescription().getValue();
        final String icon = app.getIcon();

        // isNew is not part of the details JSON; it is copied from the cached package with the
        // same id, and the cache is read only when the StoreManager reports it is initialized.
        final StoreManager storeManager = StoreManager.getInstance();
        final String appId = app.getId();
        ActionData installedApp = null;
        if (storeManager.initialized)
        {
            // The scan is linear and stops at the first id match; each cached package must be an
            // ActionData, or the cast throws.
            final Iterator iterator = storeManager.cache.packages.iterator();
            while (iterator.hasNext())
            {
                final ActionData storeApp = (ActionData) iterator.next();
                if (storeApp.id.equals(appId))
                {
                    installedApp = storeApp;
                    break;
                }
            }
        }

        // If the store is not initialized or no cached package matches, the app counts as not new.
        final boolean isNew = installedApp != null ? installedApp.isNew : false;

        final ActionData result = new ActionData(0);
        result.type = type;
        result.title = title;
        result.icon = icon;
        result.id = id;
        result.url = url;
        result.provider = provider;
        result.price = price;
        result.thumbnail = thumbnail;
        result.version = version;
        result.expirationDate = expirationDate;
        result.shareUntilDate = shareUntilDate;
        result.isMandatoryUpdate = isMandatoryUpdate;
        result.description = description;
        result.isNew = isNew;
        result.isFullPackage = true;
        return result;
    }

    /**
     * Maps each category in the response to a StoreCategory, in the same order. A null response, a
     * null category list or an empty list gives an empty result.
     */
    public static ArrayList convertLinks(final CategoryResponse categoryResponse)
    {
        final ArrayList<StoreCategory> categories = new ArrayList<>();
        if (categoryResponse == null)
        {
            return categories;
        }
        final List<CategoryResponse.Category> itemList = categoryResponse.getCategories();
        if (itemList == null)
        {
            return categories;
        }

        for (final CategoryResponse.Category entry : itemList)
        {
            categories.add(new StoreCategory(entry.getPublicId(), entry.getCategory(), entry.getImage(), entry.getLang(), entry.getPackageNumber()));
        }
        return categories;
    }
}
