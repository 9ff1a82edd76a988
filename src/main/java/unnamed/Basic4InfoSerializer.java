/*
 * Wraps one ResultBasic4Info and returns it as JSON text through Gson when the card request
 * handler asks for the ticket result.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.annotation.NonNull;

import com.welterel.idaasclient.ResultBasic4Info;

/**
 * Serializes a {@link ResultBasic4Info}.
 */
public final class Basic4InfoSerializer implements CardRequestHandler.TicketResult {

    public final ResultBasic4Info mResultBasic4Info;

    public Basic4InfoSerializer(@NonNull final ResultBasic4Info resultBasic4Info) {
        mResultBasic4Info = resultBasic4Info;
    }

    @Override
    public String serialize() {
        // A new Gson instance is made on each call, so no state is kept between calls.
        final Gson mapper = new Gson();
        return mapper.toJson(mResultBasic4Info);
    }
}
