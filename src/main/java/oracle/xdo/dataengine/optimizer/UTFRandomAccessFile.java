package oracle.xdo.dataengine.optimizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * UTFRandomAccessFile is to read the data file with
 * non-ascii handling.
 * By using RandomAccessFile API (super) of this class, the data of the field
 * which has non-ascii data will be corrupted.
 * This class has handler to overcome the corruption issue with RandomAccessFile
 */
public class UTFRandomAccessFile extends RandomAccessFile {
  /**
   * Bytes are buffered in blocks of this size before being copied into the line buffer.
   */
  private static final int DATA_LENGTH = 1024;

  public UTFRandomAccessFile(File f, String mode)
                             throws FileNotFoundException {
    super(f, mode);
  }

  /**
   * Read a line from the data file as UTF-8, byte block method
   * @return the line excluding linesepataor
   * @throws IOException
   */
  public String readUTFLine() throws IOException {
    ByteArrayOutputStream input = new ByteArrayOutputStream();
    byte[] data = new byte[DATA_LENGTH];
    int c = -1;
    boolean eol = false;
    int count = 0;

    while (!eol) {
      switch (c = super.read()) {
      case -1:
      case '\n':
        eol = true;
        break;
      case '\r':
        eol = true;
        long cur = getFilePointer();
        // Peeks past \r. If the next byte is not \n, the pointer is moved back so that byte starts
        // the next line.
        if ((read()) != '\n') {
          seek(cur);
        }
        break;
      default:
        if (count >= DATA_LENGTH) {
          input.write(data, 0, count);
          count = 0;
        }
        data[count] = (byte)c;
        count++;
        break;
      }
    }
    input.write(data, 0, count);
    // Returns null only at end of file with no bytes read; an empty line yields "".
    if ((c == -1) && (input.size() == 0)) {
      return null;
    }
    // decode the whole line at once so multi-byte characters are not split
    return input.toString("UTF-8");
  }

  /** True when the file pointer has reached the end of the file. */
  public boolean isEOF() throws IOException {
    return getFilePointer() >= length();
  }
}
