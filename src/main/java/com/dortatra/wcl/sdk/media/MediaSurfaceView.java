package com.dortatra.wcl.sdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.dortatra.wcl.ReportManagerAPI;

/**
 * The {@code SurfaceView} layout wrapper to handle scaling and aspect ratio.
 */
@UiThread
public class MediaSurfaceView extends SurfaceView
{
  private String TAG = "COMLib.Media.SurfaceView";

  private final MediaSurfaceIO.Listener mListener = new MediaSurfaceIO.Listener()
  {
    @Override
    public void onSizeChanged(int width, int height)
    {
      ReportManagerAPI.debug(TAG, "onSizeChanged | old-width=" + mInputWidth +
          "; old-height=" + mInputHeight + " new-width=" + width + "; new-height=" + height);

      // Skip the relayout when the size is unchanged. Otherwise every repeated report would
      // trigger a new measure pass.
      if (mInputWidth == width && mInputHeight == height)
      {
        return;
      }

      mInputWidth = width;
      mInputHeight = height;
      requestLayout();
    }
  };

  private int mInputWidth = 0;
  private int mInputHeight = 0;
  private float mMinViewScale = 0.0f;
  private float mMaxImageScale = 0.0f;
  private int mMaxRatioDeviation = 0;

  private Handler mHandler;
  private Surface mSurface = null;
  private MediaSurfaceIO mSurfaceIO = null;

  /**
   * Constructor with correct context.
   *
   * @param context the context
   */
  public MediaSurfaceView(Context context)
  {
    this(context, null);
  }

  /**
   * Constructor XML based with correct context and attributes.
   *
   * @param context the context
   * @param attrs   the attributes
   */
  public MediaSurfaceView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  /**
   * Constructor XML based with correct context, attributes, and default style attributes.
   *
   * @param context the context
   * @param attrs   the attributes
   * @param defStyleAttr the default style attributes
   */
  public MediaSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);

    // The handler is bound to the constructing thread's looper, or to the main looper when that
    // thread has none. Listener callbacks are posted through it.
    Looper looper = Looper.myLooper();
    if (looper != null)
    {
      mHandler = new Handler(looper);
    }
    else
    {
      mHandler = new Handler(Looper.getMainLooper());
    }

    setup();
  }

  private void setup()
  {
    getHolder().addCallback(new SurfaceHolder.Callback()
    {
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
      {
        Surface surface = holder.getSurface();
        ReportManagerAPI.debug(TAG, "surfaceChanged | surface-io=" + mSurfaceIO + "; surface=" +
            surface + "; width=" + width + "; height=" + height);

        // The first surfaceChanged after a destroy attaches the surface. Later ones on the same
        // surface only report a change.
        if (mSurface == null)
        {
          mSurface = surface;
          if (mSurfaceIO != null)
          {
            mSurfaceIO.attachOutputSurface(mSurface, mListener, mHandler);
          }
        }
        else
        {
          if (mSurfaceIO != null)
          {
            mSurfaceIO.outputSurfaceChanged(mSurface);
          }
        }
      }

      @Override
      public void surfaceCreated(SurfaceHolder holder)
      {
        ReportManagerAPI.debug(TAG, "surfaceCreated | surface=" + holder.getSurface());
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder)
      {
        ReportManagerAPI.debug(TAG, "surfaceDestroyed | surface-io=" + mSurfaceIO +
            "; surface=" + mSurface);

        if (mSurfaceIO != null)
        {
          mSurfaceIO.detachOutputSurface(mSurface);
        }
        // This is cleared so that the next surfaceChanged treats the new surface as a fresh
        // attach.
        mSurface = null;
      }
    });
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec)
  {
    // Until the first onSizeChanged reports a non-zero input size, use the default SurfaceView
    // measuring. This also guards the divisions below against zero.
    if (mInputWidth == 0 || mInputHeight == 0)
    {
      super.onMeasure(widthSpec, heightSpec);
      return;
    }

    int layoutWidth = MeasureSpec.getSize(widthSpec);
    int layoutHeight = MeasureSpec.getSize(heightSpec);
    int viewWidth, viewHeight;

    // Fit the input aspect ratio inside the layout. Example: a 1000x1000 layout with a 640x480
    // input gives 1000 < 1000*640/480 = 1333, so the width wins: 1000x750.
    if (layoutWidth < (layoutHeight * mInputWidth / mInputHeight))
    {
      viewWidth = layoutWidth;
      viewHeight = layoutWidth * mInputHeight / mInputWidth;
    }
    else
    {
      viewHeight = layoutHeight;
      viewWidth = layoutHeight * mInputWidth / mInputHeight;
    }

    // A scale of zero or less turns off the cap on image upscaling.
    if (mMaxImageScale > 0.0f)
    {
      // Aspect ratio is kept, so we can use just diameters to get the scale.
      float imageDiagonalSize = mInputWidth + mInputHeight;
      float scaledImageDiagonalSize = viewWidth + viewHeight;
      // Width plus height stands in for the diagonal. Example: 640x480 shown at 1333x1000 gives
      // (1333+1000)/(640+480) ≈ 2.08.
      float imageScale = scaledImageDiagonalSize / imageDiagonalSize;

      if (imageScale > mMaxImageScale)
      {
        // Example: with a max of 1.5 and a scale of 2.08, both sides shrink by 1.5/2.08 ≈ 0.72, so
        // 1333x1000 becomes about 960x720. The float multiply truncates when it is stored back
        // into the int.
        float scaleAdj = mMaxImageScale / imageScale;

        viewWidth *= scaleAdj;
        viewHeight *= scaleAdj;

        // The min view scale only applies after the max-image cap has shrunk the view. This keeps
        // the view from becoming too small relative to the layout, and it may push the image scale
        // back above the max.
        if (mMinViewScale > 0.0f)
        {
          // View scale is not the same as the image of course.
          float viewDiagonalSize = layoutWidth + layoutHeight;
          scaledImageDiagonalSize = viewWidth + viewHeight;
          float viewScale = scaledImageDiagonalSize / viewDiagonalSize;

          if (viewScale < mMinViewScale)
          {
            scaleAdj =  mMinViewScale / viewScale;

            viewWidth *= scaleAdj;
            viewHeight *= scaleAdj;
          }
        }
      }
    }

    // As a last resort, to provide some minimal space for UI elements, an optional max ratio
    // deviation can be set such that if the image is smaller than the layout in either size but
    // not both, then it is clipped so it exactly fits with the layout.
    if (viewWidth + mMaxRatioDeviation > layoutWidth &&
        viewHeight + mMaxRatioDeviation > layoutHeight)
    {
      viewWidth = layoutWidth;
      viewHeight = layoutHeight;
    }

    ReportManagerAPI.trace(TAG,
        "layout | width=" + viewWidth + "; height=" + viewHeight +
            "; layout-width=" + layoutWidth + "; layout-height=" + layoutHeight +
            "; img-width=" + mInputWidth + "; img-height=" + mInputHeight +
            "; min-view-scale=" + mMinViewScale + "; max-img-scale=" + mMaxImageScale +
            "; img-scale=" + ((float) (viewWidth + viewHeight) / (float) (mInputWidth + mInputHeight)) +
            "; max-ratio-deviation=" + mMaxRatioDeviation
    );

    this.setMeasuredDimension(viewWidth, viewHeight);
  }

  /**
   * Remove the media surface IO interface.
   *
   * @param surfaceIO the surface IO interface
   */
  public void removeSurfaceIO(@NonNull MediaSurfaceIO surfaceIO)
  {
    ReportManagerAPI.debug(TAG, "removeSurfaceIO | surface-io=" + surfaceIO +
        "; this-surface-io=" + mSurfaceIO);
    // Only the currently set IO can remove itself, so a stale caller cannot detach a newer IO.
    if (surfaceIO != mSurfaceIO)
    {
      return;
    }

    mSurfaceIO = null;

    if (mSurface != null)
    {
      surfaceIO.detachOutputSurface(mSurface);
    }
  }

  /**
   * Set the maximum deviation in pixels between the view size and the layout size.
   * We use this to automatically implement image zoom to fill.
   *
   * @param maxRatioDeviation the maximum deviation in pixels
   */
  public void setMaxRatioDeviation(int maxRatioDeviation)
  {
    mMaxRatioDeviation = maxRatioDeviation;

    // No relayout is needed before an input size is known, because onMeasure ignores these
    // settings until then.
    if (mInputWidth != 0 && mInputHeight != 0)
    {
      requestLayout();
    }
  }

  /**
   * Control image to view scaling.
   *
   * @param minViewScaling the min scaling of image to view
   * @param maxImgScaling the max scaling of image to view
   */
  public void setScalingConstrains(float minViewScaling, float maxImgScaling)
  {
    mMinViewScale = minViewScaling;
    mMaxImageScale = maxImgScaling;

    if (mInputWidth != 0 && mInputHeight != 0)
    {
      requestLayout();
    }
  }

  /**
   * Set media surface IO interface.
   *
   * @param surfaceIO the surface IO interface
   */
  public void setSurfaceIO(@Nullable MediaSurfaceIO surfaceIO)
  {
    ReportManagerAPI.debug(TAG, "setSurfaceIO | surface-io=" + surfaceIO + "; this-surface-io=" + mSurfaceIO);
    if (surfaceIO == mSurfaceIO)
    {
      return;
    }

    if (mSurfaceIO != null)
    {
      if (mSurface != null)
      {
        mSurfaceIO.detachOutputSurface(mSurface);
      }
    }

    // mSurfaceIO is null while the swap is in progress, so it is only set once the attach has been
    // done.
    mSurfaceIO = null;

    if (surfaceIO != null)
    {
      if (mSurface != null)
      {
        surfaceIO.attachOutputSurface(mSurface, mListener, mHandler);
      }
    }

    mSurfaceIO = surfaceIO;
  }
}
