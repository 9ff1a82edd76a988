/*
 * Rebuilds a map from contact to ringtone uri. The input is a JSON object whose "ringtones" array
 * holds entries with a contact object (contactId, lookupKey) and a ringtone_uri string.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RingtoneJsonParser {

    public static void parseRingtones(@NonNull JSONObject ringtonesJson, @NonNull HashMap<ContactKey, Uri> ringtones) throws JSONException {
        // The map is cleared first, so a JSONException midway leaves it holding only the entries
        // parsed before the failure.
        ringtones.clear();

        // The strict get accessors throw JSONException when a key is missing or has the wrong
        // type.
        JSONArray ringtonesJsonArray = ringtonesJson.getJSONArray("ringtones");
        for (int i = 0; i < ringtonesJsonArray.length(); i++) {
            JSONObject element = ringtonesJsonArray.getJSONObject(i);

            JSONObject contactObject = element.getJSONObject("contact");
            ContactKey contactKey = new ContactKey();
            contactKey.id = contactObject.getLong("contactId");
            contactKey.name = contactObject.getString("lookupKey");

            ringtones.put(contactKey, Uri.parse(element.getString("ringtone_uri")));
        }
    }
}
