package unnamed;

import java.util.List;

/**
 * Search endpoints whose first argument replaces the request URL, so one interface serves several
 * search paths with the same query parameters.
 */
interface SearchApi2 {
	/**
	 * Each parameter maps to one query key; "i" is sent already encoded, so callers must escape it
	 * themselves, and "pl" repeats once per platform.
	 */
	@MethodDescription
	ApiCall<SearchResponse> search2(
			@RequestUrl String manualAds,
			@QueryParam("hl") String language,
			@QueryParam("callABot") Boolean callABot,
			@QueryParam("category") Integer category,
			@QueryParam("chatbot_version") String chatBotVersion,
			@QueryParam("client_vendor") String clientVendor,
			@QueryParam("client_version") String clientVersion,
			@QueryParam("featured") Boolean featured,
			@QueryParam("ho") String hours0fOperation,
			@QueryParam("new") Boolean isNew,
			@QueryParam("num") Integer num,
			@QueryParam("q") String query,
			@QueryParam("recommended") Boolean recommended,
			@QueryParam("sort") String sort,
			@QueryParam("start") Integer start,
			@QueryParam("subscribed") Boolean subscribed,
			@QueryParam(value = "i", encoded = true) String categories,
			@QueryParam("pl") List<String> platforms,
			@QueryParam("lat") Double lat,
			@QueryParam("lon") Double lon
	);

	/**
	 * Same parameters as search2 except that "hl" is absent and category is a string rather than
	 * an integer.
	 */
	@MethodDescription
	ApiCall<SearchResponse> searchCategory(
			@RequestUrl String staticCategory,
			@QueryParam("callABot") Boolean callABot,
			@QueryParam("category") String category,
			@QueryParam("chatbot_version") String chatBotVersion,
			@QueryParam("client_vendor") String clientVendor,
			@QueryParam("client_version") String clientVersion,
			@QueryParam("featured") Boolean featured,
			@QueryParam("ho") String hours0fOperation,
			@QueryParam("new") Boolean isNew,
			@QueryParam("num") Integer num,
			@QueryParam("q") String query,
			@QueryParam("recommended") Boolean recommended,
			@QueryParam("sort") String sort,
			@QueryParam("start") Integer start,
			@QueryParam("subscribed") Boolean subscribed,
			@QueryParam(value = "i", encoded = true) String categories,
			@QueryParam("pl") List<String> platforms,
			@QueryParam("lat") Double lat,
			@QueryParam("lon") Double lon
	);
}
