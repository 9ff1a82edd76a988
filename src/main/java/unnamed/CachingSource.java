package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Wraps another body and passes its length and type through unchanged, reading its content through
 * a progress-reporting source.
 */
public final class CachingSource extends ResponseBody {

    /**
     * The wrapped body
     */
    public final ResponseBody source;

    public final StarredToggleCallback decoder;

    /**
     * The buffered source, created on first use
     */
    public BufferedSource cachedSource;

    public CachingSource(ResponseBody source, StarredToggleCallback decoder) {
        this.source = source;
        this.decoder = decoder;
    }

    @Override
    public final long contentLength() {
        // Return the length of the source
        return this.source.contentLength();
    }

    @Override
    public final MediaType contentType() {
        // Return the type of the source
        return this.source.contentType();
    }

    @Override
    public final BufferedSource source() {
        // Return cached source
        if (this.cachedSource == null) {
            // Wrap and cache the source
            BufferedSource upstream = this.source.source();
            // The upstream source is opened only once; later calls return the same buffered
            // source, so the content can be read only one time.
            this.cachedSource = Okio.buffer(new ProgressSource(this, upstream));
        }
        return this.cachedSource;
    }

}
