/*
 * Writes each added string straight to a BufferedWriter and keeps nothing to read back, so size is
 * always 0, get returns null, and remove, addAll and removeAllElements do nothing. The constructor
 * fetches the writer from the session state. putSessionStreamValue also stores it there, so lists
 * created later in the same session pick it up.
 */
package oracle.xdo.dataengine.perf;

import java.io.BufferedWriter;
import java.io.IOException;

import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * String list that writes every added string straight to a writer.
 **/
public class StreamStringList extends StringList {
  /**
   * Is set in the session table.
   */
  private BufferedWriter m_bufferedWriter;

  /**
   * Session Key for the Buffered Writer.
   */
  private final static String OUTPUT_STREAM_KEY = "OUTPUT_STREAM_KEY"; 

  public StreamStringList() {
    // If no writer has been stored for this session, the field stays null until setOutStream or
    // putSessionStreamValue supplies one.
    m_bufferedWriter = (BufferedWriter)getSessionValue(OUTPUT_STREAM_KEY);

  }
  
  public void cleanup()
  {

    removeSession();
  }

  public void setOutStream(BufferedWriter bw) {
    m_bufferedWriter = bw;
  }

  public void putSessionStreamValue(BufferedWriter bw) {
    m_bufferedWriter = bw;
    putSessionValue(OUTPUT_STREAM_KEY,bw);
  }
  
  public void add(String str)
  {
    try {
      m_bufferedWriter.write(str);
    } catch (IOException e) {
      Logger.log("Error on writing StreamStringList ....", 1);
      Logger.log(e);      
      // add declares no checked exception, so the IOException is wrapped in an unchecked one after
      // it is logged.
      throw new RuntimeException("Error on writing StreamStringList", e);
    }
  }

  public void add(String str, String str2, String str3)
  {
    add(str+str2+str3);
  }

  public void addAll(StringList anotherList)
  {

  }

  public void remove(int indexToRemove)
  {
  
  }

  public int size() {
    return 0;
  }

  public String get(int i) {
    return null;
  }

  public void removeAllElements() {

  }
}
