package unnamed

import java.io.IOException
import java.io.OutputStreamWriter
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

/**
 * Writes a value as UTF-8 XML with the Simple XML persister and returns it as the request body.
 */
class SimpleXmlRequestBodyConverter<T>(persister: Persister) : Converter<T, RequestBody2> {
    @JvmField
    val serializer: Serializer = persister

    companion object {
        @JvmField
        val MEDIA_TYPE: MediaType2 = MediaType2.Companion.get("application/xml; charset=UTF-8")
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody2? {
        val s = Buffer2()
        try {
            // The writer must be flushed, or buffered characters never reach the buffer.
            val w = OutputStreamWriter(SinkOutputStream(s), "UTF-8")
            serializer.write(value, w)
            w.flush()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        // Reads the whole buffer, so the body holds every byte written.
        val r = s.readByteString(s.size)
        return RequestBody2.Companion.create(MEDIA_TYPE, r)
    }
}
