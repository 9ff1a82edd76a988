package unnamed;

/**
 * Wraps another body and passes its length and type through unchanged, reading its content through
 * a progress-reporting source.
 */
public final class CachingSource extends HttpBody {

    /**
     * The wrapped body
     */
    public final HttpBody source;

    public final StarredToggleCallback decoder;

    /**
     * The buffered source, created on first use
     */
    public BufferedContentSource cachedSource;

    public CachingSource(HttpBody source, StarredToggleCallback decoder) {
        this.source = source;
        this.decoder = decoder;
    }

    @Override
    public final long contentLength() {
        // Return the length of the source
        return this.source.contentLength();
    }

    @Override
    public final MediaType2 contentType() {
        // Return the type of the source
        return this.source.contentType();
    }

    @Override
    public final ContentSource source() {
        // Return cached source
        if (this.cachedSource == null) {
            // Wrap and cache the source
            ContentSource upstream = this.source.source();
            // The upstream source is opened only once; later calls return the same buffered
            // source, so the content can be read only one time.
            this.cachedSource = IoUtils.buffer(new ProgressSource(this, upstream));
        }
        return this.cachedSource;
    }

}
