package unnamed;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * REST interface of the content store, built by ServiceFactory.createStoreClient on the store URL
 * (/application/serviceproviderext/contentstore/storeurl) with the store's basic-auth client.
 * The catalog calls take the store URL and the catalog path
 * (/application/serviceproviderext/contentstore/catalogpath) of their request, so a catalog
 * request goes to storeurl/catalogpath/...; package and my-catalog calls are relative to the
 * store URL. A null query value is left out of the request.
 */
public interface StoreApi {

    /**
     * The base catalog of a catalog type (BaseCatalogOperation), returned as raw JSON so the
     * store can keep the bytes in its basecatalog.json cache.
     */
    @GET("{host}/{path}/basecatalog")
    Call<ResponseBody> getBaseCatalog(@Path(value = "host", encoded = true) String host,
            @Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> headers,
            @Query("type") String type, @Query("limit") Integer limit);

    /**
     * One page of catalog entries (CatalogOperation), filtered by label, category, search text
     * or recommendation.
     */
    @GET("{host}/{path}")
    Call<LibraryListRequest> getCatalog(@Path(value = "host", encoded = true) String host,
            @Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> headers,
            @Query("type") String type, @Query("offset") int offset, @Query("limit") int limit,
            @Query("label") String label, @Query("category") String category,
            @Query("search") String search, @Query("recommended") String recommended);

    /**
     * The store's category list (PackageUpdateOperation).
     */
    @GET("{host}/{path}/categories")
    Call<CategoryResponse> getCategories(@Path(value = "host", encoded = true) String host,
            @Path(value = "path", encoded = true) String path, @HeaderMap Map<String, String> headers);

    /**
     * Metadata of one package of a catalog type and version (PackageInfoOperation), as raw JSON.
     */
    @GET("packages/{packageId}")
    Call<ResponseBody> getPackageInfoByType(@Path("packageId") String packageId, @Query("type") String type,
            @Query("version") String version, @HeaderMap Map<String, String> headers);

    /**
     * The archive of one package (InstallRequestRunnable): content is "thumbnails", "resources"
     * or "full".
     */
    @Streaming
    @GET("packages/{packageId}/download")
    Call<ResponseBody> downloadPackage(@Path("packageId") String packageId, @Query("type") String type,
            @Query("version") String version, @Query("content") String content,
            @HeaderMap Map<String, String> headers);

    /**
     * The packages in the user's catalog (MyCatalogOperation request type 0).
     */
    @GET("mycatalog/{catalogId}/packages")
    Call<InstallEntriesResponse> getMyCatalogPackages(@Path("catalogId") String catalogId,
            @Query("locale") String locale, @Query("version") String version,
            @HeaderMap Map<String, String> headers, @Query("limit") int limit);

    /**
     * Deletes a package from the user's catalog (MyCatalogOperation request type 1).
     */
    @DELETE("mycatalog/{catalogId}/packages/{packageId}")
    Call<ResponseBody> deletePackage(@Path("catalogId") String catalogId, @Path("packageId") String packageId,
            @HeaderMap Map<String, String> headers);

    /**
     * Marks a package of the user's catalog as uninstalled (MyCatalogOperation request type 2).
     */
    @PUT("mycatalog/{catalogId}/packages/{packageId}/uninstall")
    Call<ResponseBody> uninstallPackage(@Path("catalogId") String catalogId, @Path("packageId") String packageId,
            @HeaderMap Map<String, String> headers);
}
