/*
 * Keeps List<BackupWhitelist> available at runtime for Gson deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ParticipantListType : TypeToken<List<BackupWhitelist>>()
