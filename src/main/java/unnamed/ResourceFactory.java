package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Resource factory class
 */
public abstract class ResourceFactory
{
    /**
     * Create image resources from image results
     *
     * @param items image result list
     * @return image resources list
     */
    @NonNull
    public static ArrayList createImageResources(@NonNull ArrayList items)
    {
        ArrayList<ImageResultResource> newResources = new ArrayList<>();

        for (GoogleImageData data : (ArrayList<GoogleImageData>)items)
        {
            if (data == null)
            {
                UiLog.error("BaseResourceFactory", "createImageResultResources", "image result is null so it will be ignored");
            }
            else
            {
                newResources.add(new ImageResultResource(data));
            }
        }

        return newResources;
    }

    /**
     * Create resources from simple resource objects
     *
     * @param resourceObjects collection of simple resource objects
     * @return resources list
     */
    @NonNull
    public static ArrayList createSimpleResources(@NonNull Collection resourceObjects)
    {
        ArrayList<SimpleResource> newResources = new ArrayList<>();

        for (SimpleResourceObject resourceObject : (Collection<SimpleResourceObject>)resourceObjects)
        {
            if (resourceObject == null)
            {
                UiLog.error("BaseResourceFactory", "createSimpleResources", "simple resource object is null so it will be ignored");
            }
            else
            {
                newResources.add(new SimpleResource(resourceObject));
            }
        }

        return newResources;
    }

    /**
     * Create sticker resources from stickers
     *
     * @param stickers list of stickers
     * @return sticker resources list
     */
    @NonNull
    public static ArrayList createStickerResources(@NonNull ArrayList stickers)
    {
        ArrayList<StickerResource> newResources = new ArrayList<>();

        for (Sticker sticker : (ArrayList<Sticker>)stickers)
        {
            if (sticker == null)
            {
                UiLog.error("BaseResourceFactory", "createStickerResources", "sticker is null so it will be ignored");
            }
            else
            {
                newResources.add(new StickerResource(sticker));
            }
        }

        return newResources;
    }

    /**
     * Create resources from Uris
     *
     * @param uris list of Uris
     * @return resources list
     */
    @NonNull
    public static ArrayList createUriResources(@NonNull ArrayList uris)
    {
        ArrayList<UriResource> newResources = new ArrayList<>();

        for (Uri uri : (ArrayList<Uri>)uris)
        {
            if (uri == null)
            {
                UiLog.error("BaseResourceFactory", "createUriResources", "uri is null so it will be ignored");
            }
            else
            {
                newResources.add(new UriResource(uri));
            }
        }

        return newResources;
    }
}
