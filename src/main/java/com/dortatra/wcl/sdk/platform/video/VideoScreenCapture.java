/*
 * Captures the device screen through a MediaProjection into an RGBA ImageReader and hands each
 * frame's pixel buffer to native code. start reads the default display's metrics and lets init
 * size the reader so the capture's orientation matches the display's. It then creates a virtual
 * display that renders into the reader's surface. The reader's listener runs on the main looper
 * and rebuilds the reader and resizes the virtual display whenever the screen's orientation flips
 * away from the capture's. stop releases the virtual display and reader on the main thread,
 * blocking a calling thread until that is done.
 */
package com.dortatra.wcl.sdk.platform.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;

import java.nio.ByteBuffer;

public class VideoScreenCapture
{
    private static String TAG = "COMLib.VideoScreenCapture";
    private int               m_width;
    private int               m_height;
    private int               m_frameRate;
    /**
     * Capture size actually used by the reader and the virtual display: either the requested width
     * and height, or the two swapped to match the display's orientation.
     */
    private int               m_capWidth;
    private int               m_capHeight;
    private Display           m_display;
    private ImageReader       m_reader;
    private VirtualDisplay    m_capture;
    private MediaProjection   m_projection;


    /**
     * Only stores the settings and looks up the default display; no capture runs until start.
     */
    public VideoScreenCapture(int width, int height, int frameRate, MediaProjection projection)
    {
        m_width     = width;
        m_height    = height;
        m_capWidth  = width;
        m_capHeight = height;
        m_frameRate = frameRate;
        WindowManager wm = (WindowManager) COMLibApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        m_display   = wm.getDefaultDisplay();
        m_reader    = null;
        m_capture   = null;
        m_projection= projection;
    }
    
    /**
     * Keeps the requested size when its orientation agrees with the display's and swaps it
     * otherwise. Example: a request of 1280x720 on a 1080x2400 display fails both tests, so the
     * capture is 720x1280; a square request always passes one of the tests and is kept.
     */
    private void init(DisplayMetrics metrics)
    {
        if (    (m_width >= m_height && metrics.widthPixels >= metrics.heightPixels)
             || (m_width <= m_height && metrics.widthPixels <= metrics.heightPixels))
        {
            m_capWidth  = m_width;
            m_capHeight = m_height;
        }
        else
        {
            m_capWidth  = m_height;
            m_capHeight = m_width;
        }
        m_reader = ImageReader.newInstance(m_capWidth, m_capHeight, PixelFormat.RGBA_8888, 2);
        m_reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener()
        {
            @Override
            public void onImageAvailable(ImageReader reader)
            {
                // Takes the newest frame and discards older queued ones; null means nothing is
                // ready yet.
                Image img = reader.acquireLatestImage();
                if (img == null)
                    return;
                DisplayMetrics metrics = new DisplayMetrics();
                m_display.getMetrics(metrics);
                // Checks against live metrics: a landscape capture on a portrait screen, or the
                // reverse, triggers reconfiguration, while a square capture never does.
                if (    (m_capWidth > m_capHeight && metrics.widthPixels < metrics.heightPixels)
                     || (m_capWidth < m_capHeight && metrics.widthPixels > metrics.heightPixels))
                {
                    // The old reader is closed before init replaces m_reader, so the virtual
                    // display must be pointed at the new surface right after.
                    m_reader.close();
                    init(metrics);
                    ReportManagerAPI.info(TAG, "reconfiguring: " +
                            "this=" + this +
                            " width=" + m_width +
                            " height=" + m_height +
                            " fps=" + m_frameRate +
                            " cap-width=" + m_capWidth +
                            " cap-height=" + m_capHeight +
                            " dpi=" + metrics.densityDpi +
                            " display-width=" + metrics.widthPixels +
                            " display-height=" + metrics.heightPixels);
                    // Resizes the existing virtual display instead of recreating it, then attaches
                    // the new reader's surface.
                    m_capture.resize(m_capWidth, m_capHeight, metrics.densityDpi);
                    m_capture.setSurface(m_reader.getSurface());
                }
                else
                {
                    Image.Plane[] planes = img.getPlanes();
                    // Passes the first plane's buffer with its row stride, which can exceed width
                    // times four bytes. resize is true when the capture dimensions are swapped
                    // from the request, and portrait is true when the display is taller than it is
                    // wide.
                    onScreenCaptureImageAvailable(
                            planes[0].getBuffer(),
                            m_capWidth,
                            m_capHeight,
                            planes[0].getRowStride(),
                            m_width != m_capWidth,
                            metrics.heightPixels > metrics.widthPixels);
                    // Closing the image returns its slot to the reader, which holds at most two.
                    img.close();
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public void start()
    {
        DisplayMetrics  metrics = new DisplayMetrics();
        
        m_display.getMetrics(metrics);
        init(metrics);
        ReportManagerAPI.info(TAG, "start: " +
                "this=" + this +
                " width=" + m_width +
                " height=" + m_height +
                " fps=" + m_frameRate +
                " cap-width=" + m_capWidth +
                " cap-height=" + m_capHeight +
                " dpi=" + metrics.densityDpi +
                " display-width=" + metrics.widthPixels +
                " display-height=" + metrics.heightPixels);
        // Created after init because it renders into m_reader's surface; the capture size and the
        // display density come from the metrics read above.
        m_capture   = m_projection.createVirtualDisplay(TAG,
                m_capWidth,
                m_capHeight,
                metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                m_reader.getSurface(),
                null,
                null);
    }

    public void stop()
    {
        ReportManagerAPI.info(TAG, "stop: this=" + this);
        // The release runs on the main thread, where the reader's callbacks also run, so it cannot
        // interleave with a frame callback. The runnable synchronizes and notifies on itself.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                synchronized (this)
                {
                    m_capture.release();
                    m_reader.close();
                    m_reader = null;
                    m_capture = null;
                    this.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            r.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(r);
            // The caller waits on the same runnable object. The loop rechecks m_capture, so a
            // spurious wakeup, or a release that finished before this lock was taken, cannot leave
            // it waiting forever.
            synchronized (r)
            {
                boolean interrupted = false;
                while (m_capture != null)
                {
                    try {
                        r.wait();
                    }
                    catch (InterruptedException e)
                    {
                        interrupted = true;
                    }
                }
                // Restores the interrupt flag that was swallowed while waiting for the release.
                if (interrupted)
                    Thread.currentThread().interrupt();
            }
        }
    }

    private static native void onScreenCaptureImageAvailable(ByteBuffer buffer, int width, int height, int stride, boolean resize, boolean portrait);
}
