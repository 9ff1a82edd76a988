/*
 * Decodes a body object into a value of T with the stored type adapter, and requires that the
 * whole JSON document is read.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class JsonDecoder<T> implements gm1 {
    public final r76<T> typeAdapter;
    public final zm2 gson;

    public JsonDecoder(zm2 gson, r76<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public Object a(Object obj) throws IOException {
        m05 body = (m05) obj;
        m05.a_2 reader = body.a;
        // The body's reader is built once and cached in its field a. It uses the charset from
        // body.e() when one is given and UTF-8 otherwise.
        if (reader == null) {
            c50 source = body.h();
            vw3 mediaType = body.e();
            Charset charset;
            if (mediaType != null) {
                charset = mediaType.a(Charsets.UTF_8);
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
            } else {
                charset = Charsets.UTF_8;
            }
            reader = new m05.a_2(source, charset);
            body.a = reader;
        }
        yf3 newJsonReader = new yf3(reader);
        newJsonReader.b = this.gson.k;
        try {
            Object read = this.typeAdapter.a(newJsonReader);
            // Trailing content after the value makes the read throw instead of returning a partial
            // result. The finally block closes the body whether reading succeeds or throws.
            if (newJsonReader.M() == dg3.END_DOCUMENT) {
                return read;
            }
            throw new JsonDocumentException("JSON document was not fully consumed.");
        } finally {
            body.close();
        }
    }
}
