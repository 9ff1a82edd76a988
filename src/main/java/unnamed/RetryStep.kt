/*
 * Creates the NETWORK_RATING table, then copies each entry of a JSON whitelist kept in preferences
 * into it as a NetworkRating row. checkDatabase always returns false. applyDatabase first runs the
 * table DDL, then reads the whole preference into a map, and only after that inserts the rows.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanretix.android.cmail.db.WmcDatabase
import org.json.JSONObject

class RetryStep : DatabaseMigration {

    override fun checkDatabase(database: SupportSQLiteDatabase): Boolean {
        return false
    }

    override fun applyDatabase(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this statement run again without error when the table already exists.
        database.execSQL("CREATE TABLE IF NOT EXISTS NETWORK_RATING (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT, latitude REAL NOT NULL, longitude REAL NOT NULL, has_location INTEGER NOT NULL, whitelisted INTEGER NOT NULL, rating REAL NOT NULL, successive_call_count INTEGER NOT NULL, last_updated INTEGER, address TEXT)")
        val preferencesManager = PreferencesManager.getInstance(false);

        //for migrating vowifi whitelisted value to network rating value from preferences
        val map: HashMap<String, Boolean> = HashMap<String, Boolean>()
        try {
            // A missing preference falls back to an empty JSON object string, so the loop reads no
            // keys and nothing is inserted.
            val obj = JSONObject(preferencesManager.preferences.getString("vowifi_whitelist", JSONObject().toString()))
            val it = obj.keys()
            while (it.hasNext()) {
                val key = it.next()
                // A value that is not a Boolean throws here and is caught below. Keys read before
                // that one stay in the map and are still copied.
                map[key] = obj[key] as Boolean
            }
        } catch (e: Exception) {
            UiLog.warn("Preferences", "getMap", "Error while loading map from shared preference. Reason:" + e.message)
        }

        for (key in map.keys) {
            val isWhitelisted = map[key]
            UiLog.debug("NetworkRatingTableCreate", "run", "Copying : " + key + " whitelisted: " + isWhitelisted)
            // Rows are written through the DAO from WmcDatabase.getInstance(), not through the
            // database handle passed in, one insert per map entry.
            val dao = WmcDatabase.getInstance().networkRatingDao
            val networkRating = NetworkRating(key, isWhitelisted!!)
            dao.insert(networkRating)
        }
    }
}
