/*
 * Gson model for an error response whose "message" JSON field maps to a CardsConfig. getMessage
 * returns null when that field is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

final class ErrorBody {

    @SerializedName("message")
    private CardsConfig message;

    public ErrorBody() {
    }

    @Nullable
    public CardsConfig getMessage() {
        return message;
    }
}
