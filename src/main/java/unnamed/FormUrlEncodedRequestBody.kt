/*
 * Form body whose names and values arrive already encoded and are written as name=value pairs
 * joined by '&'. One routine serves both contentLength and writeTo: when measuring, it writes into
 * a scratch buffer, reads the size and clears the buffer; when writing, it fills the sink's buffer
 * and returns 0. Example: names [a, b] and values [1, 2] give a=1&b=2, length 7.
 */
package unnamed

import java.io.IOException
import java.nio.charset.Charset

/**
 * An `application/x-www-form-urlencoded` `<form>` body.
 */
class FormUrlEncodedRequestBody(encodedNames: List<String>, encodedValues: List<String>) :
        HttpRequestBody() {
    val EN: List<String>
    val EV: List<String>

    override fun contentType(): HttpMediaType {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
        return writeOrMeasurebool(null, true)
    }

    @Throws(IOException::class)
    override fun writeTo(sink: HttpBufferedSink) {
        writeOrMeasurebool(sink, false)
    }

    /**
     * Pairs are matched by index over the names list, so values needs at least as many entries or
     * get throws.
     */
    fun writeOrMeasurebool(sink: HttpBufferedSink?, measurebool: Boolean): Long {
        val s: HttpBuffer
        if (measurebool) {
            s = HttpBuffer()
        } else {
            s = sink!!.buffer
        }
        var i = 0
        val size: Int = EN.size
        while (i < size) {
            if (i > 0) s.writeByte('&'.code)
            s.writeUtf8(EN.get(i))
            s.writeByte('='.code)
            s.writeUtf8(EV.get(i))
            i++
        }
        var l = 0L
        if (measurebool) {
            l = s.size
            s.clear()
        }
        return l
    }

    /** Builder for [FormUrlEncodedRequestBody].  */
    class Builder
    /** Creates a new form encoder with an empty body.  */
    @JvmOverloads constructor() {
        val charset: Charset? = null
        val EN: ArrayList<String> = ArrayList()
        val EV: ArrayList<String> = ArrayList()
    }

    companion object {
        @JvmField
        val CONTENT_TYPE: HttpMediaType = HttpMediaType.get("application/x-www-form-urlencoded")
    }

    init {
        EN = HttpUtils.toImmutableList(encodedNames)
        EV = HttpUtils.toImmutableList(encodedValues)
    }
}
