/*
 * Converts a value of type T into a ty4. b writes the value through the writer returned by a.j,
 * which sits over an in-memory s40 buffer. The buffered content is then paired with the media type
 * held in c.
 */
package unnamed

import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class cn2<T>(
    @JvmField val a: zm2,
    @JvmField val b: r76<T>
) :
    gm1<T, ty4> {
    @Throws(IOException::class)
    override fun a(value: T): ty4 {
        val buf = s40()
        // The OutputStreamWriter encodes characters as UTF-8, using d, before they reach the
        // buffer.
        val writer = OutputStreamWriter(t40(buf), d)
        val jsonWriter = a.j(writer)
        b.b(jsonWriter, value)
        jsonWriter.close()
        val content = buf.g(buf.b)
        return ry4(content, c)
    }

    companion object {
        @JvmField
        val c: vw3 = vw3.a_2.a("application/json; charset=UTF-8")
        @JvmField
        val d: Charset = Charset.forName("UTF-8")
    }
}
