package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultCardFaceInfo;

/**
 * Serializes a card face info result to the JSON that the ticket request sends.
 */
public final class CardFaceInfoSerializer implements CardRequestHandler.TicketResult {
    public final ResultCardFaceInfo result;

    public CardFaceInfoSerializer(ResultCardFaceInfo result) {
        this.result = result;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(this.result);
    }
}
