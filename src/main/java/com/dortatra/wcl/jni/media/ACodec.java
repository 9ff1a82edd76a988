/*
 * Wraps an Android MediaCodec video encoder or decoder for native code. The codec runs on its own
 * looper thread, and each input and output buffer is passed to native callbacks. The constructor
 * starts that thread, which creates the codec by name and installs a Handler. Callers then
 * configure through configureVD or configureVE, call start, and later stop and release. Buffers
 * arrive either through the Callback subclass or by polling in asyncEmulation. Both paths lock
 * mLooperRun and check mRunning before calling postInputBuffer or postOutputBuffer. updateFormat
 * derives the stride, offsets and plane sizes that the raw-buffer paths use to cut Y, U and V
 * views out of one buffer.
 */
package com.dortatra.wcl.jni.media;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;

import java.nio.ByteBuffer;

/**
 * Every configuration and lifecycle method here is private. Results leave the class only through
 * the native methods declared at the end.
 */
class ACodec extends NativeRef
{
    /**
     * Handler bound to the codec thread's looper. mLooperRun sets it once the looper is prepared
     * and clears it after the loop ends. The constructor waits for the first change and release
     * waits for the second.
     */
    Handler mHandler;
    private String mName;
    private String mTag;
    private MediaCodec mCodec;
    private Surface mSurface;
    /**
     * Guarded by the mLooperRun lock. The callbacks and asyncEmulation ignore buffers while it is
     * false, so nothing reaches native code between stop and the next start.
     */
    private boolean mRunning;
    /**
     * True when updateFormat recognised a color format whose planes it can locate. For an encoder,
     * false means each input buffer goes out as a single plane with mStride.
     */
    private boolean mIsFlexible;
    private boolean mIsEncoder;
    private String mType;
    private int mWidth;
    private int mHeight;
    /**
     * Luma row stride in bytes; after updateFormat it is never below mWidth.
     */
    private int mStride;
    /**
     * Rows per plane in the buffer; after updateFormat it is never below mHeight.
     */
    private int mSliceH;
    private int mStrideUV;
    /**
     * Byte lengths of the Y view and of each chroma view. They exclude the padding after the last
     * visible row, so a view never runs past the final visible pixel.
     */
    private int mSizeY;
    private int mSizeUV;
    /**
     * Start of the visible luma in the codec buffer. A value of -1 means the format had no crop
     * keys, so postOutputBuffer takes it from the buffer's position.
     */
    private int mOffsetY;
    /**
     * U and V offsets, relative to mOffsetY.
     */
    private int mOffsetU;
    private int mOffsetV;
    /**
     * Holds COLOR_FormatSurface when a Surface is used. Otherwise it is the codec's color format,
     * which updateFormat rewrites to one canonical value per layout family.
     */
    private int mFormat;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;


    /**
     * Blocks until the codec thread has published mHandler. mCodec can still be null afterwards if
     * creation by name failed, which is why createByCodecType checks it.
     */
    private ACodec(String tag, String type, boolean encoder, String name)
    {
        mIsEncoder = encoder;
        mName = name;
        mType = type;
        mTag = tag;

        (new Thread(mLooperRun, encoder ? "WCLACodecEncoder" : "WCLACodecDecoder")).start();

        // The condition is tested before each wait, so a notify sent before this lock is taken is
        // not lost. Interrupts are swallowed and the wait resumes.
        synchronized (mLooperRun)
        {
            while (mHandler == null)
            {
                try { mLooperRun.wait(); } catch (InterruptedException exception) { }
            }
        }
    }


    // H264 specifications
    private static final int H264Level31 = 512;

    private static final int BITRATE_MODE_VBR  = 1;

    /**
     * Format key strings written as literals instead of MediaFormat constants.
     */
    private static final String KEY_STRIDE = "stride";
    private static final String KEY_SLICE_HEIGHT = "slice-height";
    private static final String KEY_COLOR_FORMAT = "color-format";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_PROFILE_LEVEL = "level";
    private static final String KEY_CSD_BUFFER_0 = "csd-0";
    private static final String KEY_CSD_BUFFER_1 = "csd-1";
    private static final String KEY_CROP_LEFT = "crop-left";
    private static final String KEY_CROP_TOP = "crop-top";
    private static final String KEY_CROP_RIGHT = "crop-right";
    private static final String KEY_CROP_BOTTOM = "crop-bottom";
    private static final String KEY_BITRATE_MODE = "bitrate-mode";
    private static final int COLOR_FormatSurface = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    private static final int COLOR_FormatYUV420Flexible = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    private static final int COLOR_FormatYCbYCr = MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr;
    private static final int COLOR_FormatYUV420Planar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    private static final int COLOR_FormatYUV420SemiPlanar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private static final int COLOR_FormatYUV420PackedSemiPlanar = 39;
    private static final int COLOR_FormatYUV420PackedPlanar = 20;
    private static final int COLOR_TI_FormatYUV420PackedSemiPlanar = 0x7F000100;
    private static final int COLOR_QCOM_FormatYUV420PackedSemiPlanar32m = 0x7FA30C04;
    private static final int COLOR_QCOM_FormatYUV420PackedSemiPlanar64x32Tile2m8ka = 0x7FA30C03;
    private static final int COLOR_QCOM_FormatYVU420SemiPlanar = 0x7FA30C00;
    /**
     * Order is the preference order. getSupportedColorFormat returns the first entry here that the
     * codec also lists, so flexible YUV wins whenever it is offered.
     */
    private static final int SUPPORTED_COLOR_FORMATS[] = { COLOR_FormatYUV420Flexible,
                                                           COLOR_FormatYUV420Planar,
                                                           COLOR_FormatYUV420PackedPlanar,
                                                           COLOR_FormatYUV420SemiPlanar,
                                                           COLOR_FormatYUV420PackedSemiPlanar,
                                                           COLOR_TI_FormatYUV420PackedSemiPlanar,
                                                           COLOR_QCOM_FormatYVU420SemiPlanar,
                                                           COLOR_QCOM_FormatYUV420PackedSemiPlanar32m,
                                                           COLOR_QCOM_FormatYUV420PackedSemiPlanar64x32Tile2m8ka };

    /**
     * Delivers codec events in asynchronous mode. Each method locks mLooperRun, so it cannot
     * overlap start, stop or asyncEmulation, and does nothing once mRunning is false.
     */
    @TargetApi(21)
    public static class Callback extends MediaCodec.Callback
    {
        private ACodec mCodec;


        public Callback(ACodec codec)
        {
            mCodec = codec;
        }


        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format)
        {
            synchronized (mCodec.mLooperRun)
            {
                if (mCodec.mRunning)
                {
                    // A decoder first re-derives geometry from the new output format. An encoder
                    // re-reports the values already read at configure time.
                    if (!mCodec.mIsEncoder) mCodec.updateFormat(format);
                    mCodec.onFormatChanged(mCodec.mWidth, mCodec.mHeight, mCodec.mFormat);
                }
            }
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index)
        {
            synchronized (mCodec.mLooperRun)
            {
                if (mCodec.mRunning)
                {
                    try
                    {
                        // Any IllegalStateException from the codec while fetching the buffer is
                        // passed to native code as a non-recoverable error.
                        mCodec.postInputBuffer(index);
                    }
                    catch (IllegalStateException exception)
                    {
                        mCodec.onError(false, exception.getMessage());
                    }
                }
            }
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info)
        {
            synchronized (mCodec.mLooperRun)
            {
                if (mCodec.mRunning)
                {
                    try
                    {
                        mCodec.postOutputBuffer(index, info);
                    }
                    catch (Exception exception)
                    {
                        mCodec.onError(false, exception.getMessage());
                    }
                }
            }
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException exception)
        {
            synchronized (mCodec.mLooperRun)
            {
                if (mCodec.mRunning)
                {
                    // Transient errors are dropped without notifying native code. Other errors
                    // pass along their recoverable flag and diagnostic string.
                    if (exception.isTransient()) return;
                    mCodec.onError(exception.isRecoverable(), exception.getDiagnosticInfo());
                }
            }
        }
    }

    /**
     * Body of the codec thread. The same object is the monitor that guards mRunning, mHandler and
     * all buffer delivery.
     */
    private final Runnable mLooperRun = new Runnable()
    {
        @Override
        public void run()
        {
            ReportManagerAPI.trace(mTag, "looper started");

            // Prepared before the Handler is built on Looper.myLooper(), which needs a looper on
            // this thread.
            Looper.prepare();

            try { mCodec = MediaCodec.createByCodecName(mName); }
            catch (Exception exception) { ReportManagerAPI.error(mTag, "createByCodecName(name=\"" + mName + "\")", exception); }

            // mHandler is published and waiters are woken even when creation failed, so the
            // constructor never waits forever. In that case the thread then returns without
            // looping.
            synchronized (this) { mHandler = new Handler(Looper.myLooper()); notify(); }
            if (mCodec == null) { return; }

            // Installed before any configure call, as MediaCodec requires for asynchronous mode.
            mCodec.setCallback(new ACodec.Callback(ACodec.this));

            // Runs until release calls quitSafely.
            Looper.loop();

            // Clearing mHandler and notifying is what lets the waiting release call go on.
            synchronized (this) { mHandler = null; notify(); }

            ReportManagerAPI.trace(mTag, "looper terminated");
        }
    };


    /**
     * Polling alternative to Callback. It drains every ready input buffer and then every ready
     * output buffer with zero timeouts, so it never blocks. Each buffer goes to the same post
     * methods the callbacks use. It returns false when stopped, or after reporting an error if a
     * codec call throws, and true otherwise. The caller's info object is reused for each output
     * buffer.
     */
    final boolean asyncEmulation(final MediaCodec.BufferInfo info)
    {
        synchronized (mLooperRun)
        {
            if (!mRunning) return false;

            try
            {
                // input buffers
                if (!mIsEncoder || mFormat != COLOR_FormatSurface)
                {
                    int index = -1;
                    while ((index = mCodec.dequeueInputBuffer(0)) >= 0)
                    {
                        postInputBuffer(index);
                    }
                }
                // output buffers
                for ( ; ; )
                {
                    int index = mCodec.dequeueOutputBuffer(info, 0);
                    if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
                    {
                        // Drops the cached array and keeps draining.
                        mOutputBuffers = null;
                    }
                    else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                    {
                        // Encoder format changes are not forwarded from this path.
                        if (!mIsEncoder)
                        {
                            updateFormat(mCodec.getOutputFormat());
                            onFormatChanged(mWidth, mHeight, mFormat);
                        }
                    }
                    else if (index >= 0)
                    {
                        postOutputBuffer(index, info);
                    }
                    else break;
                }
            }
            catch (Exception exception)
            {
                onError(false, exception.getMessage());
                return false;
            }

            return true;
        }
    }


    /**
     * After configure, reads the format on the side where native code exchanges raw frames: the
     * input format for an encoder, the output format for a decoder. The plane layout is therefore
     * known before the first buffer arrives.
     */
    private void configure(MediaFormat format, Surface surface, int flags)
    {
        mCodec.configure(format, surface, null, flags);
        if (mIsEncoder) updateFormat(mCodec.getInputFormat());
        else updateFormat(mCodec.getOutputFormat());
    }


    /**
     * A non-null surface makes the decoder render to it. buffer0 and buffer1 are attached as csd-0
     * and csd-1 only when non-null.
     */
    private void configureVD(int width, int height, Surface surface, ByteBuffer buffer0, ByteBuffer buffer1)
    {
        MediaFormat format= new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mType);
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);

        // Without a surface, the color format comes from the codec's capabilities. It is 0 when
        // none of SUPPORTED_COLOR_FORMATS is listed.
        mFormat = (surface != null) ? COLOR_FormatSurface : getSupportedColorFormat(mCodec.getCodecInfo().getCapabilitiesForType(mType).colorFormats);
        format.setInteger(KEY_COLOR_FORMAT, mFormat);

        if (buffer0 != null) format.setByteBuffer(KEY_CSD_BUFFER_0, buffer0);
        if (buffer1 != null) format.setByteBuffer(KEY_CSD_BUFFER_1, buffer1);

        ReportManagerAPI.debug(mTag, "configure decoder: width=" + width + " height=" + height + " format=" + mFormat + " csd0=" + buffer0 + " csd1=" + buffer1 + " surface=" + (surface != null));

        configure(format, surface, 0);
    }


    /**
     * Returns the encoder's input Surface when surface is true, else null. The key-frame interval
     * is set as a float from N_MR1 up and truncated to an int before that, so 1.5 becomes 1.
     */
    private  Surface configureVE(final int width, final int height, final int bitrate, final float framerate, final float iframe, final int profile, int level, final boolean surface)
    {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mType);
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(KEY_BITRATE_MODE, BITRATE_MODE_VBR);
        format.setFloat(MediaFormat.KEY_FRAME_RATE, framerate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) format.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, iframe);
        else format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (int)iframe);

        MediaCodecInfo.CodecCapabilities capabilities = mCodec.getCodecInfo().getCapabilitiesForType(mType);

        mFormat = surface ? COLOR_FormatSurface : getSupportedColorFormat(capabilities.colorFormats);
        format.setInteger(KEY_COLOR_FORMAT, mFormat);

        // Profile and level are set only when both are non-negative; otherwise the codec chooses.
        if (profile >= 0 && level >= 0)
        {
            // look for max profile level
            if (mType.equals(MediaFormat.MIMETYPE_VIDEO_AVC) && level > H264Level31)
            {
                int max = -1;
                for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels)
                {
                    if (profileLevel.profile == profile)
                    {
                        if (max < profileLevel.level) max = profileLevel.level;
                        if (profileLevel.level == level) break;
                    }
                }
                if (level > max && max >= 0)
                {
                    ReportManagerAPI.warn(mTag, "requested profile level=" + level + " has been limited to maximum supported level=" + max);
                    level = max;
                }
            }
            format.setInteger(KEY_PROFILE, profile);
            format.setInteger(KEY_PROFILE_LEVEL, level);
        }

        ReportManagerAPI.debug(mTag, "configure encoder: width=" + width + " height=" + height + " format=" + mFormat + " framerate=" + framerate + " i-frame-interval=" + iframe + " bitrate=" + bitrate + " profile=" + profile + " level=" + level + " surface=" + surface);

        configure(format, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // createInputSurface must follow configure and precede start. The surface is kept in
        // mSurface so release can free it.
        if (surface)
        {
            mSurface = mCodec.createInputSurface();
            return mSurface;
        }

        // A buffer-input encoder reports its input layout through a message posted to the codec
        // thread. A surface encoder gets no such report here.
        mHandler.post(new Runnable() { @Override public void run() { onFormatChanged(mWidth, mHeight, mFormat); } });

        return null;
    }


    /**
     * Returns null when no codec matches the type, or when creation by name failed. In the second
     * case the thread already started has returned without looping.
     */
    private static ACodec createByCodecType(String tag, String type, boolean encoder)
    {
        String name = ACodec.getCodecNameForType(tag, type, encoder);

        if (name == null) return null;

        ACodec codec = new ACodec(tag, type, encoder, name);
        if (codec.mCodec == null) return null;

        return codec;
    }


    /**
     * Runs on the codec thread. In asynchronous mode, flush leaves the codec waiting for start
     * before buffers flow again, hence the start call.
     */
    private void flush()
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mCodec.flush();
                mCodec.start();
            }
        });
    }


    /**
     * Returns the first codec, in MediaCodecList order, whose direction matches and which lists
     * type (case ignored). If there is none, it logs an error and returns null.
     */
    private static String getCodecNameForType(String tag, String type, boolean encoders)
    {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos)
        {
            if (info.isEncoder() != encoders) continue;
            String[] types = info.getSupportedTypes();
            for (String itype : types)
            {
                if (!type.equalsIgnoreCase(itype)) continue;
                return info.getName();
            }
        }

        ReportManagerAPI.error(tag, "no supported " + (encoders ? "encoder" : "decoder") + " found for type=" + type);
        return null;
    }


    private ByteBuffer getInputBuffer(int index)
    {
        return mCodec.getInputBuffer(index);
    }


    /**
     * Limits the buffer to the valid payload; the end is set to info.offset plus info.size.
     */
    private ByteBuffer getOutputBuffer(int index, MediaCodec.BufferInfo info)
    {
        ByteBuffer buffer = mCodec.getOutputBuffer(index);
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        return buffer;
    }


    /**
     * The outer loop walks the preference list, so preference order wins over the codec's own
     * order. Returns 0 when nothing matches, including for an empty array.
     */
    private static int getSupportedColorFormat(int[] formats)
    {
        for (int supported : SUPPORTED_COLOR_FORMATS)
        {
            for (int format : formats) if (supported == format) return format;
        }
        return 0;
    }


    /**
     * Decides on the first codec whose direction and type match. For AVC, it is true only if that
     * codec lists the profile at a level at or above the request, and other codecs are not tried.
     * For other types it is true without checking profile or level. When no codec matches, it logs
     * and returns false.
     */
    private static boolean isSupportedVideoProfile(String tag, String type, boolean encoder, int profile, int level)
    {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos)
        {
            if (info.isEncoder() != encoder) continue;
            String[] types = info.getSupportedTypes();
            for (String itype : types)
            {
                if (!type.equalsIgnoreCase(itype)) continue;
                if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC))
                {
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities.profileLevels)
                    {
                        if (profileLevel.profile == profile && level <= profileLevel.level) return true;
                    }
                    return false;
                }
                return true;
            }
        }

        ReportManagerAPI.error(tag, "isSupportedVideoProfile", "no supported " + (encoder ? "encoder" : "decoder") + " found for type=" + type);

        return false;
    }


    /**
     * Decoders get the raw input buffer. Encoders get a Y, U, V triple whose shape depends on how
     * updateFormat classified the color format.
     */
    private void postInputBuffer(int index)
    {
        if (!mIsEncoder) // regular buffers for decoder
        {
            onInputBufferAvailable(index, getInputBuffer(index));
        }
        else if (!mIsFlexible) // regular buffers
        {
            // Unrecognised layout: one plane with the luma stride, chroma arguments null.
            onInputBufferAvailable(index, getInputBuffer(index), mStride, null, 0, null, 0);
        }
        else if (mFormat == COLOR_FormatYUV420Flexible) // flexible buffers
        {
            Image image = mCodec.getInputImage(index);
            // A null image is reported as index -1 with no buffer.
            if (image == null)
            {
                onInputBufferAvailable(-1, null);
            }
            else
            {

                Image.Plane[] plane = image.getPlanes();
                onInputBufferAvailable(index, plane[0].getBuffer(), plane[0].getRowStride(), plane[1].getBuffer(), plane[1].getRowStride(), plane[2].getBuffer(), plane[2].getRowStride());
            }
        }
        else // regular buffers
        {
            // Cuts three views from one buffer. clear resets position and limit before each cut,
            // so every window is measured from the whole buffer. For semi-planar layouts the U and
            // V views overlap, one byte apart.
            final ByteBuffer buffer = getInputBuffer(index);

            buffer.clear();
            buffer.position(mOffsetY);
            buffer.limit(mOffsetY + mSizeY);
            ByteBuffer y = buffer.slice();
            buffer.clear();
            buffer.position(mOffsetY + mOffsetU);
            buffer.limit(mOffsetY + mOffsetU + mSizeUV);
            ByteBuffer u = buffer.slice();
            buffer.clear();
            buffer.position(mOffsetY + mOffsetV);
            buffer.limit(mOffsetY + mOffsetV + mSizeUV);
            ByteBuffer v = buffer.slice();

            onInputBufferAvailable(index, y, mStride, u, mStrideUV, v, mStrideUV);
        }
    }


    /**
     * Each branch releases the output buffer right after the native call returns. The views handed
     * out are therefore valid only during that call.
     */
    private void postOutputBuffer(int index, MediaCodec.BufferInfo info)
    {
        if (mIsEncoder) // regular buffers
        {
            onOutputBufferAvailable(info.presentationTimeUs, info.flags, getOutputBuffer(index, info).slice());
            mCodec.releaseOutputBuffer(index, false);
        }
        else if (mFormat == COLOR_FormatSurface) // surface
        {
            // The frame is rendered to the surface on release; native code gets only its timestamp
            // and flags.
            onOutputBufferAvailable(info.presentationTimeUs, info.flags, null);
            mCodec.releaseOutputBuffer(index, true);
        }
        else if (!mIsFlexible) // regular buffers
        {
            onOutputBufferAvailable(info.presentationTimeUs, info.flags, getOutputBuffer(index, info).slice(), mStride, null, 0, null, 0);
            mCodec.releaseOutputBuffer(index, false);
        }
        else if (mFormat == COLOR_FormatYUV420Flexible) // flexible buffers
        {
            Image image = mCodec.getOutputImage(index);
            if (image == null)
            {
                onOutputBufferAvailable(info.presentationTimeUs, info.flags, null);
                mCodec.releaseOutputBuffer(index, false);
            }
            else
            {
                Image.Plane[] plane = image.getPlanes();
                onOutputBufferAvailable(info.presentationTimeUs, info.flags, plane[0].getBuffer(), plane[0].getRowStride(), plane[1].getBuffer(), plane[1].getRowStride(), plane[2].getBuffer(), plane[2].getRowStride());
                mCodec.releaseOutputBuffer(index, false);
            }
        }
        else // regular buffers
        {
            ByteBuffer buffer = getOutputBuffer(index, info);
            // With no crop keys, the luma start is wherever the valid data begins.
            if (mOffsetY < 0) mOffsetY = buffer.position();

            int length = buffer.limit() - buffer.position();

            // Detects a stride that the payload cannot hold: stride wider than width, slice height
            // equal to height, yet less than stride*height*3/2 bytes. The stride is then
            // recomputed from the real length. For example, 460800 bytes at height 480 gives
            // 460800*2/1440 = 640.
            if (mStride > mWidth && mSliceH == mHeight && length < mStride * mHeight * 3 / 2)
            {
                // bogus driver bug

                mOffsetY = buffer.position();
                mStrideUV = mStride = length * 2 / (mHeight * 3);

                // Keeps the existing chroma order. Interleaved UV or VU keeps its one-byte offset
                // after the new luma plane; otherwise planar offsets are rebuilt.
                if (mOffsetU == mOffsetV - 1) mOffsetV = (mOffsetU = mStride * mSliceH) + 1;
                else if (mOffsetV == mOffsetU - 1) mOffsetU = (mOffsetV = mStride * mSliceH) + 1;
                else
                {
                    mOffsetU = mStride * mSliceH;
                    mStrideUV = (mStride + 1) / 2;
                    mOffsetV = mOffsetU + ((mSliceH + 1) / 2) * mStrideUV;
                }

                // Sizes are recomputed with the corrected strides, using the same formula as
                // updateFormat.
                mSizeY = mStride * mHeight - (mStride - mWidth);
                mSizeUV = ((mHeight + 1) / 2) * mStrideUV - (mStrideUV - ((mWidth + 1) / 2));

                ReportManagerAPI.warn(mTag, "fixed bogus image stride: size-y=" + mSizeY + " stride-uv=" + mStrideUV + " size-uv=" + mSizeUV + " offset-u=" + mOffsetU + " offset-v=" + mOffsetV);
            }

            buffer.clear();
            buffer.position(mOffsetY);
            buffer.limit(mOffsetY + mSizeY);
            ByteBuffer y = buffer.slice();
            buffer.clear();
            buffer.position(mOffsetY + mOffsetU);
            buffer.limit(mOffsetY + mOffsetU + mSizeUV);
            ByteBuffer u = buffer.slice();
            buffer.clear();
            buffer.position(mOffsetY + mOffsetV);
            buffer.limit(mOffsetY + mOffsetV + mSizeUV);
            ByteBuffer v = buffer.slice();

            onOutputBufferAvailable(info.presentationTimeUs, info.flags, y, mStride, u, mStrideUV, v, mStrideUV);
            mCodec.releaseOutputBuffer(index, false);
        }
    }


    private void queueInputBuffer(int index, int length, long pts, int flags)
    {
        // Data always starts at offset 0 of the input buffer.
        mCodec.queueInputBuffer(index, 0, length, pts, flags);
    }


    /**
     * Order matters. stop posts stopCodec to the looper, and quitSafely lets that pending message
     * run before the loop exits. The wait then holds until the thread clears mHandler. Only after
     * that are the surface and the codec released, so no work on the codec thread touches a
     * released codec.
     */
    private void release()
    {
        stop();

        mHandler.getLooper().quitSafely();

        synchronized (mLooperRun)
        {
            while (mHandler != null)
            {
                try { mLooperRun.wait(); } catch (InterruptedException exception) { }
            }
        }

        if (mSurface != null)
        {
            mSurface.release();
            mSurface = null;
        }

        mCodec.release();
        mCodec = null;
    }


    /**
     * Applied at once from the calling thread; the encoder is asked to make its next frame a sync
     * frame.
     */
    private void requestKeyFrame()
    {
        Bundle bundle = new Bundle();
        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mCodec.setParameters(bundle);
    }


    private void setBitrate(int bitrate)
    {
        ReportManagerAPI.debug(mTag, "setBitrate: " + bitrate);
        Bundle bundle = new Bundle();
        bundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
        mCodec.setParameters(bundle);
    }


    private void signalEndOfInputStream()
    {
        // Valid only for an encoder fed through createInputSurface.
        mCodec.signalEndOfInputStream();
    }


    /**
     * Does nothing if already running. mRunning is set under the lock before the codec actually
     * starts, so the first callbacks after start on the codec thread are not dropped.
     */
    private void start()
    {
        synchronized (mLooperRun)
        {
            if (mRunning) return;
            mRunning = true;

            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!startCodec()) return;

                    // A surface encoder has no input buffers, so native code gets one notification
                    // with index -1 and no buffer.
                    if (mIsEncoder && mFormat == COLOR_FormatSurface)
                    {
                        onInputBufferAvailable(-1, null); // start encoding from surface
                    }
                }
            });
        }
    }


    /**
     * A failure is reported to native code as non-recoverable, and false is returned.
     */
    private boolean startCodec()
    {
        try { mCodec.start(); return true; }
        catch (Exception exception) { onError(false, exception.getMessage()); }

        return false;
    }


    /**
     * Clears mRunning under the lock first, so callbacks already queued ignore their buffers. The
     * codec itself is stopped later, on the looper thread.
     */
    private void stop()
    {
        synchronized (mLooperRun)
        {
            if (!mRunning) return;
            mRunning = false;

            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    stopCodec();

                    mInputBuffers = mOutputBuffers = null;
                }
            });
        }
    }


    /**
     * A failure is only logged. release still goes on to release the codec.
     */
    private boolean stopCodec()
    {
        try { mCodec.stop(); return true; }
        catch (Exception exception) { ReportManagerAPI.error(mTag, "failed to stop codec: error=" + exception.getMessage()); }

        return false;
    }


    /**
     * In surface mode only width and height are read. Otherwise stride and slice height come from
     * the format only when useStrideAndSliceH allows it, else from width and height. Crop keys
     * then shrink width and height to the visible rectangle and place mOffsetY. If any crop key is
     * missing, getInteger throws and mOffsetY becomes -1.
     */
    private void updateFormat(MediaFormat format)
    {
        mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

        if (mFormat == COLOR_FormatSurface)
        {
            ReportManagerAPI.info(mTag, "update format: width=" + mWidth + " height=" + mHeight + " model=" + Build.MODEL);
            return;
        }

        mFormat = format.getInteger(KEY_COLOR_FORMAT);
        mStride = useStrideAndSliceH(format, mName) ? format.getInteger(KEY_STRIDE) : mWidth;
        mSliceH = useStrideAndSliceH(format, mName) ? format.getInteger(KEY_SLICE_HEIGHT) : mHeight;

        // Clamps so that a reported stride or slice height smaller than the picture cannot make
        // planes overlap.
        mStride = Math.max(mWidth, mStride);
        mSliceH = Math.max(mHeight, mSliceH);

        try // crop info inside of stride and slice
        {
            int left = format.getInteger(KEY_CROP_LEFT);
            int top = format.getInteger(KEY_CROP_TOP);
            int right = format.getInteger(KEY_CROP_RIGHT);
            int bottom = format.getInteger(KEY_CROP_BOTTOM);
            // Crop bounds are inclusive: left 0 and right 639 give width 640. With stride 1024,
            // top 8 and left 0, mOffsetY is 8192.
            mWidth = right + 1 - left;
            mHeight = bottom + 1 - top;
            mOffsetY = mStride * top + left;
            ReportManagerAPI.info(mTag, "update format: crop x=" + left + " y=" + top + " right=" + right + " bottom=" + bottom);
        }
        catch (Exception exception) // no crop info
        {
            mOffsetY = -1;
        }

        ReportManagerAPI.info(mTag, "update format: width=" + mWidth + " height=" + mHeight + " stride=" + mStride + " slice-height=" + mSliceH + " format=" + mFormat + " model=" + Build.MODEL);

        mIsFlexible = false;

        mStrideUV = mStride;
        mOffsetU = mOffsetV = 0;

        // Maps each recognised layout to U and V offsets, relative to mOffsetY, and marks it
        // flexible. An unknown format keeps mIsFlexible false and offsets 0.
        switch (mFormat)
        {
        // YCbYCr falls through to the semi-planar case only for the one decoder name shown. For
        // any other codec it breaks and stays non-flexible.
        case COLOR_FormatYCbYCr: if (!mName.equals("OMX.k3.video.decoder.avc")) break;
        case COLOR_TI_FormatYUV420PackedSemiPlanar:
        case COLOR_QCOM_FormatYUV420PackedSemiPlanar32m:
        case COLOR_FormatYUV420SemiPlanar:
        case COLOR_FormatYUV420PackedSemiPlanar:

            // Chroma is interleaved after slice-height luma rows: U first, V one byte later, with
            // the luma stride. Every variant here is then reported as
            // COLOR_FormatYUV420SemiPlanar.
            mIsFlexible = true;

            mStrideUV = mStride;
            mOffsetV = (mOffsetU = mStrideUV * mSliceH) + 1;
            mFormat = COLOR_FormatYUV420SemiPlanar;
            break;

        case COLOR_FormatYUV420Planar:
        case COLOR_FormatYUV420PackedPlanar:

            // Separate half-size U and V planes. For 640x480 with stride 640: strideUV 320, U at
            // 307200, V at 307200 + 240*320 = 384000.
            mIsFlexible = true;

            mStrideUV = (mStride + 1) / 2;
            mOffsetU = mStride * mSliceH;
            mOffsetV = mOffsetU + ((mSliceH + 1) / 2) * mStrideUV;
            mFormat = COLOR_FormatYUV420Planar;
            break;

        case COLOR_QCOM_FormatYVU420SemiPlanar:

            // V comes first and U sits one byte after it; mFormat keeps the codec's own value.
            mIsFlexible = true;

            mStrideUV = mStride;
            mOffsetU = (mOffsetV = mStride * mSliceH) + 1;
            break;

        case COLOR_FormatYUV420Flexible:

            // Planes come from Image objects, so the offsets stay unused.
            mIsFlexible = true;
            break;

        default:

            break;
        }

        // The last row carries no padding. For stride 1024, width 640 and height 480, Y is
        // 1024*480 - 384 = 491136 bytes. Semi-planar UV is 240*1024 - 704 = 245056 bytes.
        mSizeY = (mStride * mHeight - (mStride - mWidth));
        mSizeUV = ((mHeight + 1) / 2) * mStrideUV - (mStrideUV - ((mWidth + 1) / 2));

        ReportManagerAPI.info(mTag, "update format: size-y=" + mSizeY + " stride-uv=" + mStrideUV + " size-uv=" + mSizeUV + " offset-u=" + mOffsetU + " offset-v=" + mOffsetV);
    }


    /**
     * True only when the lower-cased codec name contains the substring shown and the format
     * carries both keys.
     */
    private static boolean useStrideAndSliceH(MediaFormat format, String name)
    {
        return (name.toLowerCase().contains("qcom") &&
                format.containsKey(KEY_STRIDE) && format.containsKey(KEY_SLICE_HEIGHT));

    }


    /**
     * Implemented in native code through JNI. They are called on the codec thread, or on whichever
     * thread calls asyncEmulation.
     */
    private native void onError(boolean recoverable, String message);
    private native void onFormatChanged(int width, int height, int format);
    /**
     * The single-buffer form is used for decoder input, for a missing image, and for the
     * surface-encoder start signal; index -1 with a null buffer means there is nothing to fill.
     */
    private native void onInputBufferAvailable(int index, ByteBuffer buffer);
    private native void onInputBufferAvailable(int index, ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV);
    /**
     * The buffer is null for frames rendered to a surface and for a missing output image.
     */
    private native void onOutputBufferAvailable(long pts, int flags, ByteBuffer buffer);
    private native void onOutputBufferAvailable(long pts, int flags, ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV);
}
