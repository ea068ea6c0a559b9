package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of {@link InputStream} that reads from a <tt>String</tt>.
 */
public class StringInputStream extends InputStream {
  /**
   * Constructs a new <tt>StringInputStream</tt> that can be used for reading
   * from a <tt>String</tt>
   *
   */
  public StringInputStream() {
    // With no string set, read() keeps returning 0 and never returns -1.
    super();
  }
  
  /**
   * Constructs a new <tt>StringInputStream</tt> that can be used for reading
   * the specified <tt>String</tt>.
   * 
   * @param string
   *   containing the characters to be read
   */
  public StringInputStream(String string) {
    super();
    mString = string;
    mIndex = 0;
  }
  
  /**
   * Reads the next character from the string.
   * 
   * @return  the next character of this string,
   *          0 if no string is set, or -1 if all characters have
   *          already been read
   * @throws  IOException
   */
  public int read() throws IOException {
    if ( mString == null )
      return 0;
    if ( mIndex >= mString.length() )
      return -1;
    // Returns the char value, one call per char; chars above 255 are read as '?'. mIndex only
    // ever increases.
    char c = mString.charAt(mIndex++);
    return c <= 0xFF ? c : '?';
  }
  
  /**
   * The string value to read from.
   */
  String mString = null;
  
  /**
   * The index of the next character to read from the string.
   */
  int mIndex = 0;


}
