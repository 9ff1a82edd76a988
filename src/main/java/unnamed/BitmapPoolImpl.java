package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A pool that keeps nothing: bitmaps are always newly created and returned ones are recycled.
 */
public class BitmapPoolImpl implements BitmapPoolContract {

    @Override
    public final void clearMemory() { }

    @Override
    public final void trimMemory( int level ) {
    }

    @Override
    @NonNull
    public final Bitmap getDirtyBitmap( int width, int height, Bitmap.Config config ) {
        return Bitmap.createBitmap( width, height, config );
    }

    @Override
    @NonNull
    public final Bitmap getBitmap( int width, int height, Bitmap.Config config ) {
        return Bitmap.createBitmap( width, height, config );
    }

    @Override
    public void putBitmap( Bitmap bitmap ) {
        bitmap.recycle();
    }
}
