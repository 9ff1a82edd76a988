/*
 * Turns a sticker resource into one UrlData entry. supports accepts only StickerResource, and
 * loadServices builds the entry from the sticker's id, its URL path and a MIME type tagged with
 * "basic-sticker".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public final class StickerResourceHandler implements ResourceAgentProvider {

    @Override
    public final List<FileResult> loadServices(@NonNull Context context, @NonNull ParcelableHolder serviceEntity) throws MalformedURLException {
        UiLog.debug("StickerResourceHandler", "getResourceData", "resource=" + serviceEntity);
        // Unchecked cast, so callers must pass only entities for which supports returned true.
        Sticker sticker = ((StickerResource) serviceEntity).value;
        MimeType mimeType = new MimeType(sticker.contentType);
        new HashMap<>();
        String path = sticker.url.getPath();
        // Throws MalformedURLException, which this method declares, if the path cannot be parsed
        // as a URL.
        URL url = new URL(path);
        String baseMimeType = FileNames.join(mimeType.majorType, "/", mimeType.minorType);
        // The tested literal is non-empty, so the form joined with "basic-sticker" is always
        // chosen.
        String convertedMimeType = !TextUtils.isEmpty("basic-sticker")
                ? FileNames.join(baseMimeType, "|", "basic-sticker")
                : baseMimeType;
        String id = sticker.id;
        return ListUtils2.listOf(new UrlData(id, convertedMimeType, path, url));
    }

    @Override
    public final boolean supports(@NonNull ParcelableHolder serviceEntity) {
        return serviceEntity instanceof StickerResource;
    }
}
