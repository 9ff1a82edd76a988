package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Implementations are asked to connect, filter, sort and edit entries; several lookups may return
 * nothing.
 */
public interface Presenter {
    void registerCallback ( ItemsLoadedCallback callback );

    void setFilter ( BaseCatalogListener filter );

    void setSorter ( LabelListener sorter );

    void setPolicy ( WorkerResultListener3 policy );

    void refresh ();

    void reset ();

    void connect ( String address , int port , boolean secured , boolean trustAllCertificates );

    void setRegistration ( ArrayListResultCallback registration );

    void disconnect ();

    void close ();

    /**
     * getAll, getEntry, listItems and findEntries may return null rather than an empty result;
     * callers must check.
     */
    @Nullable
    public ArrayList getAll ();

    @Nullable
    public ListWrapperAttachment getEntry ( int id );

    @Nullable
    public ArrayList listItems ( boolean append );

    boolean isReady ();

    boolean hasEntry ( String key );

    @Nullable
    public ArrayList findEntries ( String name , int mode , String key , boolean ignoreCase );

    void addTag ( String tag );

    void removeTag ( String tag );

    void removeEntry ( String key );

    void clearAll ();

    void updateRecord ( int mode , int type , String body , String key );
}
