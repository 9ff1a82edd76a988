package unnamed

import org.json.JSONObject

/**
 * Reads the phone and email entries of the additional presence data file, in the form
 * DeferredAction5 writes them: "value" and "typeId" (no label is stored).
 */
object PresenceJsonParser {

    @JvmStatic
    fun parsePhone(json: JSONObject): PhoneNumber {
        return PhoneNumber(json.getString("value"), json.getInt("typeId"), null)
    }

    @JvmStatic
    fun parseEmail(json: JSONObject): Email {
        return Email(json.getString("value"), json.getInt("typeId"), null)
    }
}
