package oracle.xdo.service.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import oracle.xdo.common.log.Logger;

/**
 * Converts a {@link Reader} into an {@link InputStream}
 */
public final class ReaderInputStream extends InputStream {

    /** The reader to convert */
    private Reader reader = null;

    /** Character encoding to use. */
    private String encoding = System.getProperty("file.encoding");

    /** Internal buffer of encoded bytes, <code>null</code> if
     *  the buffer has been consumed and a refill is needed. */
    private byte[] buffer = null;

    /** Current read position in the buffer. */
    private int index = 0;

    /**
     * Create the input stream with the default encoding set
     * from the <code>file.encoding</code> system property.
     *
     * @param reader the reader to convert to an input stream.
     */
    public ReaderInputStream(Reader reader) {
        this.reader = reader;
    }

    /**
     * Construct a new input stream
     *
     * @param reader the reader to convert to an input stream.
     * @param encoding the character encoding name.
     *
     * @throws NullPointerException if <code>reader</code>
     *         or <code>encoding</code> is <code>null</code>
     */
    public ReaderInputStream(Reader reader, String encoding) {
        if (reader == null) {
            throw new NullPointerException("Null reader");
        }
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }

        this.reader = reader;
        this.encoding = encoding;
    }

    /**
     * Read a single byte from the stream.
     *
     * @return the next byte from the reader.
     * @exception IOException if an error occurs.
     */
    public synchronized int read() throws IOException {
        // Serves leftover encoded bytes first. Only when they are used up does it fall back to a
        // one-byte bulk read.
        if (buffer != null) {
            int result = buffer[index] & 0xFF;
            index++;

            // Give GC a chance to free consumed buffer
            if (index >= buffer.length) {
                buffer = null;
            }
            return result;
        }

        byte[] b = new byte[1];
        int read = read(b, 0, 1);
        if (read == -1)
            return -1;
        // Bytes are signed, so negative values are shifted into 0..255; for example, -1 becomes
        // 255.
        int result = b[0];
        if (result < 0)
            result += 256;
        return result;
    }

    /**
     * Read the specified number of bytes into an array.
     *
     * @param b the byte array to read into.
     * @return the number of bytes read.
     * @exception IOException if an error occurs.
     */
    public synchronized int read(byte[] b, int off, int len)
           throws IOException {
        // Bytes left over from an earlier fill are served before the reader is touched again.
        int byteAvailable =
            ((buffer != null)) ? (buffer.length - index) : 0;
        if (len == 0)
            return 0;
        
        while(buffer == null) {
            // Asks for len characters, which can encode to more than len bytes. With len 4 and
            // four two-byte characters the fill gives 8 bytes: 4 are returned now and 4 wait for
            // the next call.
            byteAvailable = fillBuffer(len);
            // End of the reader ends the stream with -1.
            if (byteAvailable == -1)
                return byteAvailable;
        }
        assert buffer != null;

        int copyLen = ((len <= byteAvailable)) ? len : byteAvailable;
        System.arraycopy(buffer, index, b, off, copyLen);
        index += copyLen;

        // if we've exausted the data from the buffer, we indicate a
        // refill is needed by setting buffer = null
        if (index >= buffer.length) {
            buffer = null;
        }
        return copyLen;
    }

    /**
     * Fills the internal buffer from the reader using its encoding.
     *
     * @return the number of bytes available in the buffer.
     * @exception IOException if an error occurs.
     */
    private int fillBuffer(int len)
            throws IOException {
        // The position is reset because each fill replaces the whole buffer.
        index = 0;
        char[] chars = new char[len + 1];
        int charRead = reader.read(chars, 0, len);
        if (charRead > 0 && Character.isHighSurrogate(chars[charRead - 1])) {
            int next = reader.read();
            if (next != -1)
                chars[charRead++] = (char) next;
        }
        int result = charRead;
        if (charRead > 0) {
            // Only the characters actually read are encoded. An empty read leaves the buffer null.
            buffer =  new String(chars, 0, charRead).getBytes(encoding);
            result = buffer.length;
        } else {
            buffer = null;
        }
        return result;
    }

    /**
     * The number of bytes left in the internal buffer, or 1
     * if the buffer is empty and the reader is ready.
     *
     * @return the number of bytes available in the buffer.
     * @exception IOException
     */
    public synchronized int available() throws IOException {
        if (buffer != null) {
            return  buffer.length - index;
        } else {
            // Without buffered bytes the real count is unknown, so 1 only signals that the reader
            // is ready.
            return (reader.ready()) ?  1 :  0;
        }
    }

    /**
     * Does the reader support <code>mark()</code>?
     *
     * @return whether <code>mark()</code> is supported by the reader.
     */
    public boolean markSupported() {
        // Marking and resetting go straight to the reader, so mark limits count characters, not
        // encoded bytes.
        return reader.markSupported();
    }

    /**
     * Set the current position as the mark.
     *
     * @param limit how many characters can be read before the mark
     *        become invalid.
     */
    public synchronized void mark(int limit) {
        try {
            reader.mark(limit);
        } catch (IOException e) {
            // A reader that refuses mark is only logged; the call does not fail.
            Logger.log(this, e, 4);
        }
    }

    /**
     * Reset the reader to the last mark.
     *
     * @exception IOException if the reader does not support <code>mark()</code>.
     */
    public synchronized void reset() throws IOException {
        reader.reset();
    }

    /**
     * Close the underlying reader.
     *
     * @exception IOException if an error occurs.
     */
    public synchronized void close()  throws IOException {
        reader.close();
    }

    /**
     * Garbage collect the InputStream.
     *
     * @exception Throwable if an error occurs.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        reader.close();
    }
}
