package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultIndividualNumber;

public final class IndividualNumberSupplier implements CardRequestHandler.TicketResult {
    public final ResultIndividualNumber individualNumberResult;

    public IndividualNumberSupplier(ResultIndividualNumber individualNumberResult) {
        this.individualNumberResult = individualNumberResult;
    }

    @Override
    public final String serialize() {
        // Returns the individual number result as a JSON string.
        return new Gson().toJson(individualNumberResult);
    }
}
