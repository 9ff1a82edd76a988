/*
 * Converts a response body into an object of the given class with a Simple XML serializer, passing
 * the strict flag on to read. The body is read through a reader cached on the body and is closed
 * in the finally block whether reading succeeds or fails. A null result becomes an
 * IllegalStateException that names the class.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class SimpleXmlBodyConverter<T> implements Converter {
    public final Class<T> type;
    public final Serializer serializer;
    public final boolean strict;

    public SimpleXmlBodyConverter(final Class type, final Persister serializer, final boolean strict) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public final Object convert(final Object body) throws IOException {
        final ResponseBody value = (ResponseBody) body;
        final Class<T> c = this.type;
        final Object read;
        try {
            final Serializer o = this.serializer;
            ResponseBody.BomAwareReader reader = value.reader;
            // Without a cached reader, one is built from the body's source. It uses the content
            // type's charset, falls back to UTF-8 when there is no content type or no charset, and
            // is stored back on the body.
            if (reader == null) {
                final BufferedSource source = value.source();
                final MediaType contentType = value.contentType();
                Charset charset;
                if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                    charset = Charsets.UTF_8;
                }
                reader = new ResponseBody.BomAwareReader(source, charset);
                value.reader = reader;
            }
            read = o.read(c, reader, this.strict);
            if (read == null) {
                throw new IllegalStateException("Could not deserialize body as " + c);
            }
        }
        catch (RuntimeException | IOException ex2) {
            // Runtime and IO exceptions pass through unchanged; any other checked exception is
            // wrapped in a RuntimeException.
            throw ex2;
        }
        catch (Exception ex) {
        	throw new RuntimeException(ex);
        }
        finally {
            value.close();
        }

        return read;
    }
}
