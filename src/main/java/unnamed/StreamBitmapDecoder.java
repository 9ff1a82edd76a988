/*
 * Decodes a bitmap from an InputStream by handing it to the Downsampler inside a buffered,
 * exception-recording, mark-enforcing wrapper chain. decode reuses a RecyclableBufferedInputStream
 * it is given, or creates one from the array pool. It takes an ExceptionCatchingStream from a
 * shared pool and, in a finally block, returns it and releases any buffer it created.
 * DecodeCallbacks lets the downsampler widen the mark limit and, after decoding, rethrow a stored
 * IOException after giving the bitmap back to the bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from input streams through the {@link Downsampler}.
 */
public final class StreamBitmapDecoder implements DataDecoder {

    public final ObjectPool arrayPool;
    public final Downsampler decoder;

    public StreamBitmapDecoder(Downsampler downsampler, LruObjectPool byteArrayPool) {
        decoder = downsampler;
        arrayPool = byteArrayPool;
    }

    @Override
    public final boolean canDecode(@NonNull Object source, @NonNull LoadOptions options) throws IOException {
        // Every source is accepted; a source that is not an InputStream fails at the cast in
        // decode.
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object source,
                                 int width,
                                 int height,
                                 @NonNull LoadOptions options) throws IOException {
        final InputStream stream = (InputStream) source;
        // The buffered stream is only released here when it was created here.
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        if (stream instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) stream;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(stream, arrayPool);
            ownsBufferedStream = true;
        }

        ExceptionCatchingStream bufferedStreamBucket;
        // The pool is shared static state, so both polling and offering lock it.
        synchronized (ExceptionCatchingStream.POOL) {
            bufferedStreamBucket = (ExceptionCatchingStream) ExceptionCatchingStream.POOL.poll();
        }
        // An empty pool yields null, so a new wrapper is created.
        if (bufferedStreamBucket == null) {
            bufferedStreamBucket = new ExceptionCatchingStream();
        }
        bufferedStreamBucket.wrapped = bufferedStream;
        MarkEnforcingStream exceptionCatchingInputStream = new MarkEnforcingStream(bufferedStreamBucket);
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, bufferedStreamBucket);
        try {
            return decoder.decode(exceptionCatchingInputStream, width, height, options, callbacks);
        } finally {
            // Clearing the exception and the wrapped stream before the offer keeps a pooled
            // wrapper from carrying state into the next decode.
            bufferedStreamBucket.exception = null;
            bufferedStreamBucket.wrapped = null;
            synchronized (ExceptionCatchingStream.POOL) {
                ExceptionCatchingStream.POOL.offer(bufferedStreamBucket);
            }
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    /**
     * Callbacks passed to the downsampler while decoding.
     */
    public static final class DecodeCallbacks implements Downsampler.Callbacks {
        public final RecyclableBufferedInputStream stream;
        public final ExceptionCatchingStream pool;

        public DecodeCallbacks(RecyclableBufferedInputStream recyclableBufferedInputStream,
                               ExceptionCatchingStream exceptionStreamPool) {
            stream = recyclableBufferedInputStream;
            pool = exceptionStreamPool;
        }

        @Override
        public final void onObtainBounds() {
            // Raise the mark limit to the full buffer
            synchronized (stream) {
                // Locks the stream itself, so this write does not overlap other code synchronized
                // on the same stream.
                stream.markLimit = stream.buffer.length;
            }
        }

        @Override
        public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
                throws IOException {
            IOException e = pool.exception;
            // A stored IOException overrides the decode result: any bitmap goes back to the bitmap
            // pool, and the exception reaches decode's caller.
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw e;
            }
        }
    }
}
