/*
 * Holds a Retrofit service that POSTs a rating as the request body to submit and returns the raw
 * response.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class RemoteApi implements RatingSubmitter, ActivityHooks {

    public interface RemoteSubmitService {
        @POST("submit")
        Call<ResponseBody> submit(@Body NetworkRating networkRating);
    }
}
