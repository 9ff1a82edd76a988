package unnamed

import android.content.Context
import java.io.File

/**
 * Builds the MMS part that carries a file.
 */
interface PartBuilder {
    fun buildPart(context: Context, file: File, mimeType: MimeType): PduPart
}
