package unnamed;

import com.google.gson.Gson;
import com.welterel.idaasclient.ResultSignCertUserCertSerial;

import java.util.HashMap;
import java.util.Map;

public final class IdaasSerialRequestBody implements IdaasRequest.SerialSource {

    public final Map serialFields;

    public IdaasSerialRequestBody(HashMap serialFields) {
        this.serialFields = serialFields;
    }

    @Override
    public final String serialize() {
        ResultSignCertUserCertSerial serial = new ResultSignCertUserCertSerial();
        serial.set(serialFields);
        // Serialises the map contents through the library type, so its field names shape the JSON.
        return new Gson().toJson(serial);
    }
}
