/*
 * Room entity: one row per contact id, the primary key, holding that contact's peer URI in column
 * PEER.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortatra.wcl.URI

@Entity(tableName = "VOICE_CALL_CONTACT_NUMBER")
class VoiceCallContactNumber(
    @ColumnInfo(name = "CONTACT_ID")
    @PrimaryKey
    val contactId: Long,
    @ColumnInfo(name = "PEER")
    val peer: URI
)
