// Stand-in for the outside diagnostic-log handler (oracle.core.ojdl.logging): appends the records it
// is given, formatted by its formatter, to a log file in the given encoding.
package oracle.core.ojdl.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class ODLHandler extends StreamHandler
{
  public ODLHandler(Formatter formatter, String path, String encoding) throws IOException
  {
    super(new FileOutputStream(path, true), formatter);
    setEncoding(encoding);
    setLevel(Level.ALL);
  }

  public synchronized void publish(LogRecord record)
  {
    super.publish(record);
    flush();
  }
}
