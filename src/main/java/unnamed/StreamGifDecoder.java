/*
 * Glide resource decoder for GIFs that arrive as an InputStream. handles accepts a stream only
 * when animation is not disabled in the load options and the header parsers identify the data as a
 * GIF. decode reads the whole stream into memory and hands the bytes as a ByteBuffer to the
 * wrapped GIF decoder, so a large GIF is held entirely in memory while it is decoded.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
   public final List<ImageHeaderParser> parsers;
   public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
   public final ObjectPool arrayPool;

   public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder gifDecoder, ByteArrayPool arrayPool) {
      this.parsers = parsers;
      this.gifDecoder = gifDecoder;
      this.arrayPool = arrayPool;
   }

   @Override
   public final boolean handles(@NonNull Object source, @NonNull LoadOptions options) throws IOException {
      InputStream stream = (InputStream)source;
      // Type detection reads the stream's header using the parsers and the array pool.
      return !(Boolean)options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(this.parsers, stream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
   }

   @Override
   public final Resource decode(@NonNull Object source, int width, int height, @NonNull LoadOptions options) throws IOException {
      InputStream stream = (InputStream)source;
      Resource<GifDrawable> result = null;
      // The buffer starts at 16 KiB and grows as the stream is copied in 16 KiB chunks until read
      // returns -1.
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);

      byte[] data;
      readData: {
         try {
            byte[] buffer = new byte[16384];

            while(true) {
               int read = stream.read(buffer);
               if (read == -1) {
                  output.flush();
                  break;
               }

               output.write(buffer, 0, read);
            }
         } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
               Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            data = null;
            break readData;
         }

         data = output.toByteArray();
      }

      if (data != null) {
         ByteBuffer byteBuffer = ByteBuffer.wrap(data);
         // The requested width and height pass unchanged to the ByteBuffer decoder, which produces
         // the result.
         result = this.gifDecoder.decode(byteBuffer, width, height, options);
      }

      return result;
   }
}
