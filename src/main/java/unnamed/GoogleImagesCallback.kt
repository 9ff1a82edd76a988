/*
 * Handles the result of a Retrofit image search for GoogleImagesController: it drops the call from
 * the controller's shared requests map, then passes the body to onSearchResponse or, on an HTTP
 * failure, missing body or uncancelled error, asks for empty results.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.collection.ArrayMap

import com.lanretix.android.cmail.social.imagesearch.googleimages.response.GoogleImagesSearchResponse

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

class GoogleImagesCallback : Callback<GoogleImagesSearchResponse> {
    @JvmField
    val requestKey: Serializable

    @JvmField
    val controller: Any

    constructor() {
        requestKey = AtomicReference<Any>()
        controller = ArrayMap<Any, Any>()
    }

    /**
     * Uses the fixed key "GoogleImagesController", which both callbacks cast to String to look up
     * the requests map.
     */
    constructor(controller: GoogleImagesController) {
        requestKey = "GoogleImagesController"
        this.controller = controller
    }

    override fun onResponse(call: Call<GoogleImagesSearchResponse>, response: Response<GoogleImagesSearchResponse>
    ) {
        // The entry is removed before any outcome is handled, so every finished call, success or
        // not, leaves the controller's requests; the lock on GoogleImagesController guards that shared map.
        synchronized(GoogleImagesController) {
            // Identity comparison removes the entry only if it still points at this call, so a
            // newer call stored under the same key stays.
            if (GoogleImagesController.requests[requestKey as String] === call) {
                GoogleImagesController.requests.remove(requestKey as String)
            }
        }
        // A non-2xx HTTP status and a null body both end in empty results rather than
        // onSearchResponse.
        if (!response.raw().isSuccessful) {
            UiLog.warn("GoogleImagesAPI", "searchImages.onResponse", "Request failed! Code=${response.raw().code} Key=$requestKey")
            (controller as GoogleImagesController).deliverEmptyResults()
            return
        }

        if (response.body() == null) {
            UiLog.warn("GoogleImagesAPI", "searchImages.onResponse", "Invalid body! Code=${response.raw().code} Key=$requestKey")
            (controller as GoogleImagesController).deliverEmptyResults()
            return
        }

        UiLog.debug("GoogleImagesAPI", "searchImages.onResponse", "Success! Code=${response.raw().code} Key=$requestKey")
        val body: GoogleImagesSearchResponse = response.body()!!
        (controller as GoogleImagesController).onSearchResponse(body)
    }

    override fun onFailure(call: Call<GoogleImagesSearchResponse>, t: Throwable) {
        synchronized(GoogleImagesController) {
            if (GoogleImagesController.requests[requestKey as String] === call) {
                GoogleImagesController.requests.remove(requestKey as String)
            }
        }
        // A cancelled call is only logged; unlike other failures it delivers no empty results.
        if (call.isCanceled()) {
            UiLog.debug("GoogleImagesAPI", "searchImages.onFailure", "Call successfully cancelled! Key=$requestKey")
        } else {
            UiLog.error("GoogleImagesAPI", "searchImages.onFailure", "Error=${t.message} Key=$requestKey")
            (controller as GoogleImagesController).deliverEmptyResults()
        }
    }
}
