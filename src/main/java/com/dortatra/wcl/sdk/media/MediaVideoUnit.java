package com.dortatra.wcl.sdk.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.ReportManagerAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The unit for combined media object.
 */
public final class MediaVideoUnit implements AutoCloseable
{
  /**
   * The video codec hints for the codec creation.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      CodecHint.DEFAULT,
      CodecHint.HARDWARE,
      CodecHint.SOFTWARE
  })
  public @interface CodecHint
  {
    /** The system default codec. */
    int DEFAULT = 0;

    /** The system's hardware codec. */
    int HARDWARE = 1;

    /** The system's software codec. */
    int SOFTWARE = 2;
  }

  private String TAG = "COMLib.Media.VideoUnit";

  @Nullable
  private MediaCodec mCodec;
  private int mCodecHint;
  private MediaKeyValueMap mConfig;
  private final Object mLock = new Object();
  private AtomicBoolean mRequestIdr = new AtomicBoolean(false);
  private MediaSource mSource;
  private Thread mThread;
  private final MediaSurfaceIO mMediaSurfaceIO;
  private MediaSink mSink;

  /**
   * This runs on mThread when a sink is set. It reads encoded output from the codec and writes it
   * to the sink until the thread is interrupted. The codec is released on exit, even if init
   * fails.
   */
  private final Runnable mEncoderRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        ReportManagerAPI.debug(TAG, "thread starting");

        if (!codecInit())
        {
          return;
        }

        MediaSample sample = MediaSample.make(0);
        while (!mThread.isInterrupted())
        {
          // compareAndSet consumes the request exactly once, even if requestIdr is called from
          // another thread in the meantime.
          if (mRequestIdr.compareAndSet(true, false))
          {
            // Flag 1 marks an IDR request.
            mCodec.write(MediaSample.make(1), 0);
          }

          if (mCodec.read(sample, 0))
          {
            mSink.write(sample, 0);
          }

          // The flag is cleared so it does not carry over to the next reuse of the sample.
          sample.removeFlag(1);
        }


        ReportManagerAPI.debug(TAG, "thread stopping");
      }
      finally
      {
        threadCleanup();
      }
    }
  };

  /**
   * This runs on mThread when a source is set. It feeds samples from the source into the codec,
   * and exits when the source read fails or the thread is interrupted.
   */
  private final Runnable mDecoderRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        ReportManagerAPI.debug(TAG, "thread starting");

        if (!codecInit())
        {
          return;
        }

        MediaSample sample = MediaSample.make(0);
        while (!mThread.isInterrupted())
        {
          if (mRequestIdr.compareAndSet(true, false))
          {
            sample.addFlag(1);
          }

          if (!mSource.read(sample, 0))
          {
            ReportManagerAPI.debug(TAG, "stopping video decoding");
            break;
          }

          // When the write fails, an IDR flag is requested on the next sample.
          if (!mCodec.write(sample, 0))
          {
            mRequestIdr.set(true);
          }

          sample.removeFlag(1);
        }

        ReportManagerAPI.debug(TAG, "thread stopping");
      }
      finally
      {
        threadCleanup();
      }
    }
  };

  /**
   * Constructor with {@code TAG} for logging.
   */
  public MediaVideoUnit()
  {
    mMediaSurfaceIO = new MediaSurfaceIO(TAG);
  }

  /**
   * Constructor with {@code TAG} for logging.
   *
   * @param tag the logging TAG
   */
  public MediaVideoUnit(String tag)
  {
    TAG = tag;
    mMediaSurfaceIO = new MediaSurfaceIO(tag);
  }

  /**
   * This runs on the worker thread. The codec name is built as [hint
   * prefix][encoder.|decoder.][mime with '/' replaced by '.']. Example: the hardware hint, a sink,
   * and "video/avc" give "hardware.encoder.video.avc". The notifyAll wakes start(), which is
   * waiting for mCodec to be set, on both success and failure.
   */
  private boolean codecInit()
  {
    synchronized (mLock)
    {
      // Add the surface to the configuration.
      mConfig.setObject(2054, mMediaSurfaceIO);

      String prefix = "";
      // An unknown hint value leaves the prefix empty, which is the same as DEFAULT.
      switch (mCodecHint)
      {
        case 0:
        {
          prefix = "";
          break;
        }
        case 1:
        {
          prefix = "hardware.";
          break;
        }
        case 2:
        {
          prefix = "software.";
          break;
        }
      }

      prefix += (mSink != null ? "encoder." : "decoder.");

      // Key 1 holds the mime type.
      mCodec = MediaFactory.createCodec(prefix + mConfig.getString(1).
          replace('/', '.'));
      if (!mCodec.init(mConfig))
      {
        ReportManagerAPI.error(TAG, "codec init error");

        // On failure mCodec stays non-null until threadCleanup, so start() may return before the
        // cleanup has run.
        mLock.notifyAll();
        return false;
      }

      mLock.notifyAll();
      return true;
    }
  }

  /**
   * Create a video MediaKeyValue configuration.
   *
   * @param mimeType The mime type.
   * @param width    The width of the video.
   * @param height   The height of the video.
   * @return the MediaKeyValue video configuration
   */
  @Deprecated
  public static MediaKeyValueMap createVideoConfig(String mimeType, int width, int height)
  {
    return MediaConfig.makeVideoConfig(mimeType, width, height);
  }

  /**
   * Clearing mThread and notifying all waiters releases both start() and stop() from their waits.
   */
  private void threadCleanup()
  {
    synchronized (mLock)
    {
      mThread = null;
      if (mCodec != null)
      {
        mCodec.release();
        mCodec = null;
      }
      mLock.notifyAll();
    }
  }

  /**
   * Close the Media Object and free all resources.  This method will be called automatically when
   * the object is garbage collected, but can be called explicitly to release resources
   * immediately.
   */
  @Override
  public void close()
  {
    stop();
    mMediaSurfaceIO.release();
  }

  /**
   * Enqueue an input image to be rendered.  This method allows static images to be encoded to
   * video.
   *
   * @param bitmap the bitmap to be enqueued
   */
  public void enqueueInputImage(@NonNull Bitmap bitmap)
  {
    mMediaSurfaceIO.enqueueInputImage(bitmap, 0);
  }

  /**
   * Deallocation of the object.
   *
   * @throws Throwable throwable
   */
  @Override
  public void finalize() throws Throwable
  {
    // close() also runs here, so it must tolerate a second call after an explicit close.
    close();
    super.finalize();
  }

  /**
   * Get the input surface texture.
   *
   * @return input surface texture
   */
  public SurfaceTexture getInputSurfaceTexture()
  {
    return mMediaSurfaceIO.getInputSurfaceTexture();
  }

  /**
   * Get the media surface I/O interface.
   *
   * @return media surface IO
   */
  public MediaSurfaceIO getSurfaceIO()
  {
    return mMediaSurfaceIO;
  }

  /**
   * Pre-initialize the video unit.
   *
   * @param videoConfig the video configuration
   * @param object      the sink or source object
   * @param codecHint   the codec hint for choosing a codec
   */
  public void init(MediaKeyValueMap videoConfig, MediaObject object, @CodecHint int codecHint)
  {
    // Configuration can only change while no worker thread exists.
    synchronized (mLock)
    {
      if (mThread != null)
      {
        throw new IllegalStateException("Cannot initialize unit while running");
      }
      mConfig = videoConfig;
      mCodecHint = codecHint;

      if (object instanceof MediaSink)
      {
        mSink = (MediaSink) object;
        mSource = null;
      }
      else if (object instanceof MediaSource)
      {
        mSource = (MediaSource) object;
        mSink = null;
      }
      else
      {
        throw new IllegalArgumentException("MediaObject must be a MediaSource or MediaSink");
      }
    }
  }

  /**
   * Pre-initialize the video unit with the default codec hint.
   *
   * @param videoConfig the video configuration
   * @param object      the sink or source object
   */
  @Deprecated
  public void init(MediaKeyValueMap videoConfig, MediaObject object)
  {
    init(videoConfig, object, CodecHint.DEFAULT);
  }

  /**
   * Releases the resources.
   */
  public void release()
  {
    close();
  }

  /**
   * Request that the next output sample will be an IDR.
   */
  public void requestIdr()
  {
    mRequestIdr.set(true);
  }

  /**
   * Set the bitrate of the video unit.
   *
   * @param bitrate the bitrate
   * @return {@code true} if the bitrate was successfully set
   */
  public boolean setBitrate(int bitrate)
  {
    synchronized (mLock)
    {
      if(mCodec != null)
      {
        MediaKeyValueMap videoConfig = new MediaKeyValueMap();
        videoConfig.setInt(2, bitrate);
        return mCodec.modify(videoConfig);
      }
    }
    return false;
  }

  /**
   * Set the video unit configuration.
   *
   * @param videoConfig the configuration
   */
  public void setConfig(MediaKeyValueMap videoConfig)
  {
    synchronized (mLock)
    {
      if (mThread != null)
      {
        throw new IllegalStateException("Cannot set config while running");
      }
      mConfig = videoConfig;
    }
  }

  /**
   * Set the cropping mode, image scaling and translation.
   * @param cropMode the crop mode
   */
  public void setCropMode(int cropMode)
  {
    mMediaSurfaceIO.setCropMode(cropMode);
  }

  /**
   * Set the input image dimensions.  The configured frame width and height are passed along to
   * the surface cropping.
   *
   * @param width  the width of the input image
   * @param height the height of the input image
   */
  public void setInputDimensions(int width, int height)
  {
    // This reads the configured frame size from keys 2048 and 2049, so mConfig must be set first.
    mMediaSurfaceIO.setCropRatio(width, height, mConfig.getInt(2048),
        mConfig.getInt(2049));
  }

  /**
   * Set the desired output image rotation.
   *
   * @param degrees the degrees to rotate the image
   */
  public void setRotation(int degrees)
  {
    mMediaSurfaceIO.setRotation(degrees);
  }

  /**
   * Set the media sink.  This call overrides any connected media source.
   *
   * @param sink         the sink
   * @param codecHint the codec hint for choosing a codec
   */
  public void setSink(MediaSink sink, @CodecHint int codecHint)
  {
    synchronized (mLock)
    {
      if (mThread != null)
      {
        throw new IllegalStateException("Cannot set sink while running");
      }
      mSink = sink;
      mSource = null;
      mCodecHint = codecHint;
    }
  }

  /**
   * Set the media source.  This call overrides any connected media sink.
   *
   * @param source     the source
   * @param codecHint the codec hint for choosing a codec
   */
  public void setSource(MediaSource source, @CodecHint int codecHint)
  {
    synchronized (mLock)
    {
      if (mThread != null)
      {
        throw new IllegalStateException("Cannot set sink while running");
      }
      mSink = null;
      mSource = source;
      mCodecHint = codecHint;
    }
  }

  /**
   * Initializes, configures and starts the codec as either encoder or decoder.
   */
  public void start()
  {
    // start() is idempotent while running. It blocks until the codec is created or the thread has
    // finished, and interrupts of the calling thread are ignored during that wait.
    synchronized (mLock)
    {
      if (mThread == null)
      {
        if (mSink != null)
        {
          mThread = new Thread(mEncoderRunnable, TAG);
        }
        else if (mSource != null)
        {
          mThread = new Thread(mDecoderRunnable, TAG);
        }
        else
        {
          throw new IllegalStateException("Unable to start codec due to incorrect initialization");
        }

        mThread.start();
      }

      while (mThread != null && mCodec == null)
      {
        try
        {
          mLock.wait();
        }
        catch (InterruptedException ignored)
        {
        }
      }
    }
  }

  /**
   * Stops and releases the codec.
   */
  public void stop()
  {
    // stop() blocks until the worker thread has released the codec and cleared mThread.
    synchronized (mLock)
    {
      // The interrupt ends the loop only if the thread gets past its blocking read. stop() waits
      // for that to happen.
      if (mThread != null)
      {
        mThread.interrupt();
        while (mThread != null)
        {
          try
          {
            mLock.wait();
          }
          catch (InterruptedException ignored)
          {
          }
        }
      }
    }
  }
}
