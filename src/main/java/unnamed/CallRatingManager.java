package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * VoWiFi call rating: the ratings given to Wi-Fi networks are stored locally and posted to the
 * call rating service configured in the remote configuration.
 */
public final class CallRatingManager {

    /**
     * The call rating service, built on the configured call rating URL.
     */
    public interface RatingService {

        /**
         * Posts the rating of one network; only its exposed fields are sent.
         */
        @POST("./")
        Call<Void> postRating(@Body NetworkRating rating);
    }
}
