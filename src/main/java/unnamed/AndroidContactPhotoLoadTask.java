/*
 * Loads contact display photos for a map of contact ids to requested avatar sizes, hands each
 * result to the manager, and then notifies every non-null listener once. run walks each id and
 * each of its sizes, skips negative ids, and calls getContactPhoto. getContactPhoto opens the
 * photo through the content resolver and reads only the image bounds in a first pass. It then
 * rewinds the buffered stream and decodes again, with sampling and density scaling chosen from the
 * requested size. When the photo cannot be opened, marked or rewound, the result is null, and that
 * null is still passed to putProfilePhoto.
 */
package unnamed;

import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dortatra.wcl.COMLibApp;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

public final class AndroidContactPhotoLoadTask
        extends BaseAndroidContactPhotoTask
{
    /**
     * Receives every loaded photo through putProfilePhoto; the listeners inherited from the base
     * class only get the final onAction signal.
     */
    public final AndroidContactPhotoManager callback;

    public AndroidContactPhotoLoadTask( AndroidContactPhotoManager callback, ContactPhotosLoadedCallback listener, HashMap<Long, Set<AvatarSize>> param )
    {
        super( listener );
        this.callback = callback;
        mContactIds = param;
    }

    @Override
    public void run()
    {
        // An id listed with several sizes is decoded and put once per size, in the set's iteration
        // order.
        for( long id : mContactIds.keySet() )
        {
            for( AvatarSize avatarSize : mContactIds.get( id ) )
            {
                // negative ids get no photo and no callback
                if( id < 0 )
                {
                    continue;
                }
                callback.putProfilePhoto( id, getContactPhoto( id, avatarSize ) );
            }
        }
        // Runs after all ids are processed, whether or not any photo loaded, and also when every
        // id was negative.
        for( ContactPhotosLoadedCallback callback : listeners )
        {
            if( callback != null )
            {
                callback.onAction();
            }
        }
    }

    private static CachedPhoto getContactPhoto( long id, AvatarSize avatarSize )
    {
        // Builds the contact's content URI with the id appended, then the display_photo path
        // segment under which the Contacts provider serves the full-size photo.
        Uri uri = Uri.withAppendedPath( ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI, id ), "display_photo" );
        FileInputStream stream;
        try
        {
            // A contact without a photo makes this throw FileNotFoundException, an IOException, so
            // it lands in the catch below.
            AssetFileDescriptor descriptor = COMLibApp.getContext().getContentResolver().openAssetFileDescriptor( uri, "r" );
            if( descriptor != null )
            {
                stream = descriptor.createInputStream();
            }
            else
            {
                stream = null;
            }
        }
        catch( IOException e )
        {
            stream = null;
        }
        // A null stream covers both a null descriptor and a failed open.
        if( stream == null )
        {
            return null;
        }

        // The buffered wrapper gives the mark and reset support that the two decode passes need.
        InputStream input = new BufferedInputStream( stream );
        try
        {
            // The mark limit is the byte count available() reports. reset below only works while
            // the bounds pass has read no more than that; otherwise it throws and the method
            // returns null.
            input.mark( input.available() );
        }
        catch( IOException e )
        {
            UiLog.error( "AndroidContactsDataSource", "getContactPhoto", "Failed decoding contact photo: " + e.getMessage() );
            AppUtils.closeQuietly( input );
            return null;
        }

        // first pass only reads the image bounds
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream( input, null, bounds );
        try
        {
            // Rewinds to the first byte so the real decode sees the whole image again.
            input.reset();
        }
        catch( IOException e )
        {
            UiLog.error( "AndroidContactsDataSource", "getContactPhoto", "Failed decoding the contact thumbnail: " + e.getMessage() );
            AppUtils.closeQuietly( input );
            return null;
        }

        // With no avatar size, or a zero side, these default options decode at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if( avatarSize != null && avatarSize.height != 0 && avatarSize.width != 0 )
        {
            int height = avatarSize.height;
            int width = avatarSize.width;
            int outHeight = bounds.outHeight;
            // Scaling is set up only when the requested height or width is no larger than the
            // source's. A source smaller on both sides is decoded as is.
            if( height <= outHeight || width <= bounds.outWidth )
            {
                options.inScaled = true;
                int outWidth = bounds.outWidth;
                int sampleSize = 1;
                // Example: a 1000 high by 800 wide source with 100x100 requested gives halves 500
                // and 400. The size doubles to 2 (500>100, 400>100) and to 4 (250>100, 200>100),
                // and stops there because 200/4 = 50 is not above 100 (halfWidth 400 / 4 = 100 is
                // not above 100).
                if( outHeight > height || outWidth > width )
                {
                    // largest power of two that keeps both halved sides above the requested size
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    while( halfHeight / sampleSize > height && halfWidth / sampleSize > width )
                    {
                        sampleSize *= 2;
                    }
                }
                options.inSampleSize = sampleSize;
                // The decoder also scales by inTargetDensity/inDensity after sampling. In the
                // example: min(1000,800) = 800 and 100*4 = 400, so 0.5 is applied to the 250x200
                // sampled image, giving 125x100, whose width matches the request.
                options.inDensity = Math.min( bounds.outHeight, bounds.outWidth );
                options.inTargetDensity = width * options.inSampleSize;
            }
        }

        Bitmap bitmap = BitmapUtils.decodeBitmapFromStream( input, options );
        // The stream is closed after the decode, whether or not it produced a bitmap.
        AppUtils.closeQuietly( input );
        if( bitmap == null )
        {
            return null;
        }
        // The second argument is true only when the decoded width equals the source width, that
        // is, no downscaling took place.
        return new CachedPhoto( bitmap, bitmap.getWidth() == bounds.outWidth, true );
    }
}
