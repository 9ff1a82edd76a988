/*
 * Builds a user cert ticket from a stored parameter map and returns it as JSON text through Gson
 * each time a receipt code is asked for.
 */
package unnamed;

import com.google.gson.Gson;
import androidx.annotation.NonNull;

import com.welterel.idaasclient.ResultUserCertTicket;

import java.util.HashMap;
import java.util.Map;

/**
 * Serializes a user cert ticket built from the given parameters.
 */
public final class UserCertsRevocationTicketRequest implements CertChecker.ReceiptCodeSupplier {

    public final Map mParams;

    public UserCertsRevocationTicketRequest(@NonNull final HashMap hashMap) {
        mParams = hashMap;
    }

    @Override
    public String getCode() {
        final ResultUserCertTicket resultUserCertTicket = new ResultUserCertTicket();
        // The ticket is rebuilt from the map on every call, so changes made to the same map object
        // appear in the next code.
        resultUserCertTicket.set(mParams);
        final Gson mapper = new Gson();
        return mapper.toJson(resultUserCertTicket);
    }
}
