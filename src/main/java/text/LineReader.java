/*
 * Reads lines of UTF-8 text from an InputStream through a reusable byte buffer of 8192 bytes
 * unless another size is given. readLine returns the bytes up to each newline, with the newline
 * and one preceding carriage return removed; a line longer than what is buffered is gathered
 * across refills. End of stream surfaces as an EOFException from fill, and close drops the buffer
 * so later reads fail.
 */
package text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

class LineReader implements Closeable {
    private final Charset charset;
    private byte[] buffer;

    private final InputStream input;
    private int readPos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only UTF-8 is accepted, so every byte-level split on newline or carriage return falls on
        // a character boundary.
        if (!charset.equals(Charsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.input = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    private void fill() throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        readPos = 0;
        limit = result;
    }

    public boolean isEof() {
        return limit == -1;
    }

    @Override
    public void close() throws IOException {
        // close and readLine both lock on the stream; close nulls the buffer once, so a second
        // close does nothing.
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (readPos >= limit) {
                fill();
            }

            for (int i = readPos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    String res;
                    int origin = readPos;
                    // Example: buffered ab\r\n with readPos 0 finds the newline at 3 and the
                    // carriage return at 2, returns ab and moves readPos to 4. The i != origin
                    // check keeps an empty line from inspecting the previous line's byte.
                    int len = ( i != origin && (buffer[i - 1] == '\r') ) ? (i - 1) : i;
                    res = new String(buffer, origin, len - origin, charset.name());
                    readPos = i + 1;
                    return res;
                }
            }

            // The line runs past the buffered bytes; collect chunks until a newline turns up.
            ByteArrayOutputStream temp = new ByteArrayOutputStream((limit - readPos) + 80) {
                @Override
                public String toString() {
                    // A carriage return that ends one chunk while the newline starts the next
                    // stays at the end of buf, because nothing is written for that chunk; it is
                    // dropped here.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                temp.write(buffer, readPos, limit - readPos);
                // limit stays -1 if fill throws, which is the only path that makes isEof report
                // true.
                limit = -1;
                fill();
                for (int end = readPos; end != limit; ++end) {
                    if (buffer[end] == '\n') {
                        if (end != readPos) {
                            temp.write(buffer, readPos, end - readPos);
                        }
                        readPos = end + 1;
                        return temp.toString();
                    }
                }
            }
        }
    }
}
