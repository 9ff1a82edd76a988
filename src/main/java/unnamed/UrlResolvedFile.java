package unnamed;

import java.net.URL;

/**
 * A web image picked as a file to send: the UrlData of its address plus the image's own MIME type
 * and file extension.
 */
public final class UrlResolvedFile extends UrlData {
    public final String imageType;
    public final String extension;

    public UrlResolvedFile(String fileName, String type, String urlPath, URL url, String imageType, String extension) {
        super(fileName, type, urlPath, url);
        this.imageType = imageType;
        this.extension = extension;
    }
}
