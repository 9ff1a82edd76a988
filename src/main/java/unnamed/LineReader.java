/*
 * Reads lines from a file stream through an 8192-byte buffer, splitting on line feed and dropping
 * a carriage return just before it. readLine scans the window from position to limit, refills
 * through fillBuf when it is empty, and gathers lines that span refills in a growable byte stream.
 * readLine and close both lock on the stream, and close nulls the buffer, which readLine then
 * treats as closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;
    public byte[] buf;
    public int position;
    public int limit;

    public LineReader(FileInputStream fileInputStream) {
        // The charset is always Charsets.DEFAULT; if that is null, throw null raises a
        // NullPointerException.
        Charset charset = Charsets.DEFAULT;
        if (charset == null) {
            throw null;
        } else if (!charset.equals(charset)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = fileInputStream;
            this.charset = charset;
            this.buf = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                if (this.position >= this.limit) {
                    this.fillBuf();
                }

                for (int i = this.position; i != this.limit; ++i) {
                    if (this.buf[i] == 10) {
                        int position = this.position;
                        String line;
                        // Drop a carriage return in front of the line feed
                        if (i != position && this.buf[i - 1] == 13) {
                            // Length leaves out both CR and LF: for "ab\r\n" at position 0 the LF
                            // is at 3, giving 3 - 1 - 0 = 2 bytes, "ab".
                            line = new String(this.buf, this.position, i - 1 - position, this.charset.name());
                        } else {
                            byte[] bytes = this.buf;
                            int start = this.position;
                            line = new String(bytes, start, i - start, this.charset.name());
                        }

                        this.position = i + 1;
                        return line;
                    }
                }

                // No LF in the window, so the line spans refills. Capacity is the leftover bytes
                // plus 80, and toString decodes with the reader's charset and drops one trailing
                // CR, covering a CR that ended one buffer when the LF opens the next.
                final ByteArrayOutputStream out =
                        new ByteArrayOutputStream(this.limit - this.position + 80) {
                            @Override
                            public String toString() {
                                int length = this.count;
                                if (length > 0 && this.buf[length - 1] == 13) {
                                    --length;
                                }

                                try {
                                    return new String(this.buf, 0, length, LineReader.this.charset.name());
                                } catch (UnsupportedEncodingException e) {
                                    throw new AssertionError(e);
                                }
                            }
                        };
                readLoop:
                while (true) {
                    out.write(this.buf, this.position, this.limit - this.position);
                    // With limit at -1, if fillBuf throws, the next readLine sees position >=
                    // limit and refills instead of rescanning consumed bytes.
                    this.limit = -1;
                    this.fillBuf();

                    // fillBuf reset position to 0; if no LF turns up, the next pass copies the
                    // whole buffer into out.
                    for (int i = 0; i != this.limit; ++i) {
                        if (this.buf[i] == 10) {
                            int position = this.position;
                            if (i != position) {
                                out.write(this.buf, position, i - position);
                            }

                            this.position = i + 1;
                            break readLoop;
                        }
                    }
                }

                return out.toString();
            }
        }
    }

    private void fillBuf() throws IOException {
        int length = this.buf.length;
        int read = this.stream.read(this.buf, 0, length);
        // End of stream is signalled by EOFException, not a null line, so callers must catch it;
        // buffered bytes of a last line with no LF are not returned.
        if (read == -1) {
            throw new EOFException();
        } else {
            this.position = 0;
            this.limit = read;
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            // The null check makes a second close do nothing, and the null buffer marks the reader
            // closed for readLine.
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }
        }
    }
}
