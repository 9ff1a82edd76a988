/*
 * Finds the image view's top and bottom limit views by id under its root view and passes each one
 * to validateLimitView.
 */
package unnamed;

import android.view.View;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class LimitViewsTask implements Runnable
{
    public final boolean       mLimitTop;
    public final boolean       mLimitBottom;
    public final int           mTopViewId;
    public final int           mBottomViewId;
    public final WMCImageView  mImageView;

    // ─── METHODS ──────────────────────────────────────────────────────

    public LimitViewsTask( final WMCImageView imageView, final boolean limitTop, final int topViewId, final boolean limitBottom, final int bottomViewId )
    {
        mImageView = imageView;
        mLimitTop = limitTop;
        mTopViewId = topViewId;
        mLimitBottom = limitBottom;
        mBottomViewId = bottomViewId;
    }

    @Override
    public final void run()
    {
        final View rootView = mImageView.getRootView();

        // Without a root view nothing is looked up or validated, and the error is logged under the
        // image view's tag.
        if ( rootView == null )
        {
            AppLogger.INSTANCE.logError( mImageView.logTag, "setLimitViews", "Invalid root view!" );
            return;
        }

        // Each side is handled only when its flag is set. findViewById yields null for an id not
        // found under the root, and that null is still stored and validated, with true for the top
        // view and false for the bottom one.
        if ( mLimitTop )
        {
            mImageView.topLimitView = rootView.findViewById( mTopViewId );
            mImageView.validateLimitView( mImageView.topLimitView, true );
        }

        if ( mLimitBottom )
        {
            mImageView.bottomLimitView = rootView.findViewById( mBottomViewId );
            mImageView.validateLimitView( mImageView.bottomLimitView, false );
        }
    }
}
