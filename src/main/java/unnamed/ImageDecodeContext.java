/*
 * Immutable holder for the inputs to an image decode: the query, an object pool, the content
 * resolver used to open content URIs, and the Glide header parsers that detect image type and
 * orientation.
 */
package unnamed;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageDecodeContext {

    public final ImageQuery query;

    public final ObjectPool pool;

    public final ContentResolver contentResolver;

    public final List<ImageHeaderParser> parsers;

    public ImageDecodeContext(ArrayList arrayList, ImageQuery query, ArrayObjectPool pool, ContentResolver contentResolver) {
        this.query = query;
        this.pool = pool;
        this.contentResolver = contentResolver;
        this.parsers = arrayList;
    }
}
