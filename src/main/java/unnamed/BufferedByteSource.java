/*
 * Declares a buffered source that is both a byte source and an NIO readable channel. It exposes
 * its backing buffer and offers reads of single bytes, shorts, ints, decimal longs, UTF-8 lines,
 * byte arrays and strings in a given charset, along with skipping, peeking and stream access.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

public interface BufferedByteSource extends ByteSource, ReadableByteChannel {
  @NotNull
  Buffer2 getBuffer();

  long indexOfBytes(@NotNull Buffer2 bytes) throws IOException;

  @NotNull
  String readUtf8Line() throws IOException;

  long readAllTo(@NotNull SearchKey sink) throws IOException;

  long readInto(@NotNull SearchKey sink) throws IOException;

  byte readByte() throws IOException;

  short readShort() throws IOException;

  int readInt() throws IOException;

  long readDecimalLong() throws IOException;

  @NotNull
  byte[] readByteArray() throws IOException;

  @NotNull
  String readUtf8Bytes(long byteCount) throws IOException;

  /**
   * Returns a boolean for whether the count can be served, while requireBytes takes the same
   * count, returns nothing and declares IOException.
   */
  boolean request(long byteCount) throws IOException;

  void requireBytes(long byteCount) throws IOException;

  @NotNull
  SearchKey rangeSource(long byteCount) throws IOException;

  int readFrom(@NotNull ce4 byteString) throws IOException;

  boolean exhausted() throws IOException;

  void skip(long byteCount) throws IOException;

  @NotNull
  InputStream inputStream();

  @NotNull
  qv4 peek();

  /**
   * Deprecated at warning level; the annotation points callers to the buffer property that
   * getBuffer backs.
   */
  @kotlin.Deprecated(
      message = "moved to val: use getBuffer() instead",
      replaceWith = @ReplaceWith(
          expression = "buffer",
          imports = {}
      ),
      level = DeprecationLevel.WARNING
  )
  @NotNull
  Buffer2 bufferLegacy();

  @NotNull
  String readString(@NotNull Charset charset) throws IOException;
}
