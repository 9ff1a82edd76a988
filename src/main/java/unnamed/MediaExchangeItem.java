/*
 * An immutable pair of a file path and its media type, one for each page of the media preview
 * pager.
 */
package unnamed;

import com.dortatra.wcl.MediaType;

public final class MediaExchangeItem {
    public final String filePath;
    public final MediaType mediaType;

    public MediaExchangeItem(final String filePath, final MediaType mediaType) {
        super();
        this.filePath = filePath;
        this.mediaType = mediaType;
    }
}
