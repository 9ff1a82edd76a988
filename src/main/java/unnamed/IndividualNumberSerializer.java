/*
 * Exposes an individual-number lookup result as a ticket result whose serialize() returns the
 * result's JSON form, produced by Gson's default mapping.
 */
package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultBasic4InfoIndividualNumber;

public final class IndividualNumberSerializer implements CardRequestHandler.TicketResult {

    public final ResultBasic4InfoIndividualNumber individualNumberResult;

    public IndividualNumberSerializer(ResultBasic4InfoIndividualNumber r) {
        this.individualNumberResult = r;
    }

    @Override
    public final String serialize() {
        return new Gson().toJson(individualNumberResult);
    }
}
