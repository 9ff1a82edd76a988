/*
 * Turns an image search result into one downloadable file description. supports() accepts only
 * ImageResultResource holders, and loadServices reads the image's URL and type to build a single
 * UrlResolvedFile.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class ImageResultResourceHandler implements ResourceAgentProvider {

    @Override
    public boolean supports(@NonNull ParcelableHolder holder) {
        return holder instanceof ImageResultResource;
    }

    @NonNull
    @Override
    public List<FileResult> loadServices(
        @NonNull Context context,
        @NonNull ParcelableHolder holder
    ) throws MalformedURLException {
        UiLog.debug("ImageResultResourceHandler", "getResourceData", "resource=" + holder);
        final GoogleImageData image = ((ImageResultResource) holder).value;
        final MimeType contentType;
        final String imageType;
        // Type 1 takes both types from the URL's file extension, and type 2 is fixed to GIF with
        // its own content-type marker; any other type throws. A URL that java.net.URL cannot parse
        // throws MalformedURLException to the caller.
        switch (image.getType()) {
            case 1:
                contentType = MediaTypeUtils.parseContentType(image.url);
                imageType = MimeTypes.getMimeTypeFromExtension(MimeTypes.getExtensionFromUrl(image.url));
                break;
            case 2:
                contentType = new MimeType("image/gif|giphy");
                imageType = "image/gif";
                break;
            default: throw new UnsupportedOperationException("Image result type" + image.getType() + " not supported");
        }
        // The file name is guessed from the URL alone, because no content disposition or MIME type
        // is passed.
        final String fileName = URLUtil.guessFileName(image.url, null, null);
        return ListUtils2.listOf(
            new UrlResolvedFile(fileName, contentType.toString(1), image.url, new URL(image.url),
                imageType, MimeTypes.getExtensionFromMimeType(imageType))
        );
    }

}
