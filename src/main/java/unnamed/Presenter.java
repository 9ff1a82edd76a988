package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Implementations are asked to connect, filter, sort and edit entries; several lookups may return
 * nothing.
 */
public interface Presenter {
    void registerCategoriesListener ( ItemsLoadedCallback callback );

    void registerBaseCatalogListener ( BaseCatalogListener filter );

    void registerLabelListener ( LabelListener sorter );

    void registerStateListener ( WorkerResultListener3 policy );

    void unregisterStateListener ();

    void unregisterLabelListener ();

    void refreshBaseCatalog ( String address , int port , boolean secured , boolean trustAllCertificates );

    void registerSearchListener ( ArrayListResultCallback registration );

    void unregisterCategoriesListener ();

    void unregisterBaseCatalogListener ();

    /**
     * getAll, getEntry, listItems and findEntries may return null rather than an empty result;
     * callers must check.
     */
    @Nullable
    public ArrayList getBaseCatalogItems ();

    @Nullable
    public FeaturedResult getBaseCatalogFeaturedItem ( int id );

    @Nullable
    public ArrayList getCategories ( boolean append );

    boolean isFeatureEnabled ();

    boolean isPendingInstall ( String key );

    @Nullable
    public ArrayList getItemsFromLabel ( String name , int mode , String key , boolean ignoreCase );

    void installItem ( String tag );

    void cancelItemInstall ( String tag );

    void uninstallItem ( String key );

    void unregisterSearchListener ();

    void fetchItemsFromLabel ( int mode , int type , String body , String key );
}
