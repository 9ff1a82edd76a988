package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logs the outcome of posting a VoWiFi network rating (CallRatingManager.RatingService.postRating).
 */
class NetworkRatingPostCallback : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            UiLog.debug("CallRatingManagerImpl", "postNetworkRating", "Rating posted. code=" + response.code())
        } else {
            UiLog.warn("CallRatingManagerImpl", "postNetworkRating", "Rating not accepted. code=" + response.code())
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        UiLog.error("CallRatingManagerImpl", "postNetworkRating", "Rating post failed: " + t.message)
    }
}
