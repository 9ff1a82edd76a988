/*
 * Image search fragment that looks up GIFs through the Giphy web API. createPresenter builds the
 * searcher with an API key, an OkHttp client made from pinning options and BASIC logging, and
 * Retrofit with a Gson converter whose ListItemParcel items go through GiphyGifDeserializer.
 * Results whose query no longer matches searchQuery are dropped before reaching the base class.
 * Every query is accepted, and the clear button is shown only for a non-blank query.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GiphyGifsShareFragment extends BaseImageSearchFragment
{
    public GiphyGifsShareFragment() {
        this.logTag = "GiphyGifsSearchShareFragment";
    }
    
    @Override
    public final LoadMoreAdapter<ListItemParcel, GiphyGifsSearcher> createAdapter() {
        final GiphyGifsAdapter adapter = new GiphyGifsAdapter(this);
        // getDimensionPixelOffset converts the dimension to whole pixels by truncating.
        adapter.itemHeight = this.getContext().getResources().getDimensionPixelOffset(R.dimen.image_search_item_height);
        return adapter;
    }
    
    @Override
    public final void onSearchResults(@NonNull final String query, @NonNull final List results) {
        // Discards results from an earlier query that arrive after searchQuery has changed.
        if (!query.contentEquals(this.searchQuery)) {
            UiLog.debug(this.logTag, "onSearchResult", "Not the same query, discard event.");
            return;
        }
        super.onSearchResults(query, results);
    }
    
    @Override
    public final GiphyGifsSearcher createPresenter(@Nullable final Bundle savedInstanceState) {
        final GiphyGifsSearcher giphyGifsSearchPresenter = new GiphyGifsSearcher();
        // Reads the API key through AppUtils.getMetaDataString under this metadata name.
        giphyGifsSearchPresenter.apiKey = AppUtils.getMetaDataString("com.giphy.images.API_KEY");
        final OkHttpClient.Builder clientBuilder = OkHttpClientBuilderFactory.buildClientBuilder(new PinningOptions(true, true, "Gifs", ""), HttpLoggingInterceptor.Level.BASIC, "", "", OkHttpClientBuilderFactory.defaultAuthTypes(), 10000L);
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.giphy.com/");
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Every ListItemParcel in a response is built by GiphyGifDeserializer instead of Gson's
        // default reflection.
        gsonBuilder.registerTypeAdapter(ListItemParcel.class, new GiphyGifDeserializer());
        final Gson converterFactory = gsonBuilder.create();
        final GsonConverterFactory build = GsonConverterFactory.create(converterFactory);
        builder.addConverterFactory(build);
        // Requests go through the OkHttp client built above, so its pinning and logging settings
        // apply.
        builder.callFactory(clientBuilder.build());
        giphyGifsSearchPresenter.api = builder.build().create(GiphyGifsSearcher.GiphyApi.class);
        return giphyGifsSearchPresenter;
    }
    
    @Override
    public final int getHintResId() {
        return R.string.quick_share_web_giphy_gifs;
    }
    
    @Override
    public final boolean isValidQuery(final String s) {
        // Any string is accepted, including an empty one.
        return true;
    }
    
    @Override
    public final void search(@NonNull final String s) {
        super.search(s);
        // 8 is View.GONE and 0 is View.VISIBLE, so the clear button hides when the text is blank.
        this.clearButton.setVisibility((AppUtils.isBlank(s) ? 8 : 0));
    }
}
