/*
 * Room entity for the VOICE_CALL_ACTION table. Because peer is the primary key, there is one row
 * per peer, holding an optional phone account id and a voice call value.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dortatra.wcl.URI

@Entity(tableName = "VOICE_CALL_ACTION")
class VoiceCallAction(@PrimaryKey
                      @ColumnInfo(name = "PEER") val peer: URI,
                      @ColumnInfo(name = "PHONE_ACCOUNT_ID") val phoneAccountId: String?,
                      @ColumnInfo(name = "VOICE_CALL") val voiceCall: Int
) {
    /**
     * The phone account id is labelled "line" in the text.
     */
    override fun toString(): String {
        return "VoiceCallAction [peer=" +
                peer +
                ", voice call=" + voiceCall +
                ", line=" + phoneAccountId +
                "]"
    }
}
