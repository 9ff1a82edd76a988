/*
 * Retrofit service with two GET searches. Each sends its request to a URL supplied by the caller
 * and returns a PageResponse. Every other argument becomes a query parameter, and Retrofit leaves
 * out any parameter passed as null, so callers send only the filters they set.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface PagedSearchApi {
	/**
	 * Retrofit sends the platforms list as one repeated pl parameter per element. The categories
	 * value under i is marked encoded, so Retrofit sends it as given without escaping it, and
	 * callers must pass it already encoded. searchByCategory below follows the same rules.
	 */
	@GET
	Call<PageResponse> search(
			@Url String manualAds,
			@Query("hl") String language,
			@Query("callABot") Boolean callABot,
			@Query("category") Integer category,
			@Query("chatbot_version") String chatBotVersion,
			@Query("client_vendor") String clientVendor,
			@Query("client_version") String clientVersion,
			@Query("featured") Boolean featured,
			@Query("ho") String hours0fOperation,
			@Query("new") Boolean isNew,
			@Query("num") Integer num,
			@Query("q") String query,
			@Query("recommended") Boolean recommended,
			@Query("sort") String sort,
			@Query("start") Integer start,
			@Query("subscribed") Boolean subscribed,
			@Query(value = "i", encoded = true) String categories,
			@Query("pl") List<String> platforms,
			@Query("lat") Double lat,
			@Query("lon") Double lon
	);

	/**
	 * Same parameters as search except that "hl" is absent and category is a string rather than
	 * an integer.
	 */
	@GET
	Call<PageResponse> searchByCategory(
			@Url String staticCategory,
			@Query("callABot") Boolean callABot,
			@Query("category") String category,
			@Query("chatbot_version") String chatBotVersion,
			@Query("client_vendor") String clientVendor,
			@Query("client_version") String clientVersion,
			@Query("featured") Boolean featured,
			@Query("ho") String hours0fOperation,
			@Query("new") Boolean isNew,
			@Query("num") Integer num,
			@Query("q") String query,
			@Query("recommended") Boolean recommended,
			@Query("sort") String sort,
			@Query("start") Integer start,
			@Query("subscribed") Boolean subscribed,
			@Query(value = "i", encoded = true) String categories,
			@Query("pl") List<String> platforms,
			@Query("lat") Double lat,
			@Query("lon") Double lon
	);
}
