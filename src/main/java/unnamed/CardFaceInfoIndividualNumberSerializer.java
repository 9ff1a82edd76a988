package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultCardFaceInfoIndividualNumber;

/**
 * Serializes a card face info and individual number result to the JSON that the ticket request sends.
 */
public final class CardFaceInfoIndividualNumberSerializer implements CardRequestHandler.TicketResult {
    public final ResultCardFaceInfoIndividualNumber result;

    public CardFaceInfoIndividualNumberSerializer(ResultCardFaceInfoIndividualNumber result) {
        this.result = result;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(this.result);
    }
}
