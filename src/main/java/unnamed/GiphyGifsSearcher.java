/*
 * Loads pages of GIFs from Giphy through a Retrofit interface. An empty query fetches trending
 * GIFs from a path set in remote config, and any other query searches. The listener gets the
 * original query back every time: with an empty list on failure or a null body, otherwise with the
 * fetched data after invalid entries are removed. api and apiKey must be set before loadPage is
 * called.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.social.imagesearch.gifsearch.entities.GiphyResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GiphyGifsSearcher implements ImageSearchPresenter<ListItemParcel> {
    public GiphyApi api;
    public String apiKey;

    @Override
    public final void loadPage(@NonNull final String str, int i, @NonNull final SearchResultListener<ListItemParcel> listener) {
        // At most 32 results are paged, 10 at a time
        int i2 = i + 10 > 32 ? 32 - i : 10;
        // Nothing is left to fetch, so the listener gets an empty list without any request.
        if (i2 <= 0) {
            listener.onSearchResults(str, new ArrayList<>());
            return;
        }
        // The offset sent is one past the start index, so i=0 requests offset 1.
        int i3 = i + 1;
        final Callback apiCallback = new Callback<GiphyResponse>() {
            @Override
            public final void onFailure(Call<GiphyResponse> apiCall, Throwable th) {
                UiLog.warn("GiphyGifsController", "searchImages.onFailure", "Request = [" + apiCall.request() + "], throwable = [" + th + "]");
                ArrayList list = new ArrayList<>();
                listener.onSearchResults(str, list);
            }

            @Override
            public final void onResponse(Call<GiphyResponse> apiCall, Response<GiphyResponse> response) {
                Object body = response.body();
                if (body != null) {
                    List<ListItemParcel> data = ((GiphyResponse) body).getData();
                    // Drop gifs without a url or with no size
                    Iterator<ListItemParcel> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        ListItemParcel item = iterator.next();
                        if (!TextUtils.isEmpty(item.url) && item.width > 0 && item.height > 0) {
                            continue;
                        }
                        UiLog.info("GiphyGifsController", "validateGiphyGifResults", "Discard invalid gif. " + item);
                        // Removed in place through the iterator, so the listener receives the
                        // response's own list.
                        iterator.remove();
                    }
                    listener.onSearchResults(str, data);
                } else {
                    listener.onSearchResults(str, new ArrayList<>());
                }
            }
        };
        if (TextUtils.isEmpty(str)) {
            // The path comes from remote config and defaults to "/v1/gifs/trending". Because of
            // @Url, it replaces the relative URL of the request.
            this.api.fetchTrendingGifs(RemoteConfig.instance.getString("/application/serviceproviderext/giphyapi/defaultquerypart", "/v1/gifs/trending"), i3, i2, this.apiKey).enqueue(apiCallback);
        } else {
            this.api.searchGifs(str, i3, i2, this.apiKey).enqueue(apiCallback);
        }
    }

    public interface GiphyApi {
        /**
         * Has no fixed path. The caller passes the path as the query argument.
         */
        @GET
        Call<GiphyResponse> fetchTrendingGifs(@Url String query, @Query("offset") int j, @Query("limit") int j2, @Query("api_key") String str);

        @GET("/v1/gifs/search")
        Call<GiphyResponse> searchGifs(@Query("q") String str, @Query("offset") int j, @Query("limit") int j2, @Query("api_key") String str2);
    }
}
