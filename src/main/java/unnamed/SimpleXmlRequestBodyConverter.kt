package unnamed

import java.io.IOException
import java.io.OutputStreamWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister

/**
 * Serializes a value to XML with the given Persister and returns it as a UTF-8 XML request body.
 */
class SimpleXmlRequestBodyConverter<T>(persister: Persister) : Converter<T, RequestBody> {
    @JvmField
    val serializer: Serializer = persister

    companion object {
        @JvmField
        val MEDIA_TYPE: MediaType = "application/xml; charset=UTF-8".toMediaType()
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody? {
        val s = Buffer()
        // RuntimeException and IOException pass through unchanged. Any other checked exception
        // from the serializer is wrapped in a RuntimeException.
        try {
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

        // Reads every byte written to the buffer, after the flush above has pushed the writer's
        // pending characters into it.
        val r = s.readByteString(s.size)
        return RequestBody.create(MEDIA_TYPE, r)
    }
}
