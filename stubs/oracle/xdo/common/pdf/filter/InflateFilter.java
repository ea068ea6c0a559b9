// Stand-in for the PDF engine's Flate decoder (oracle.xdo.common.pdf.filter.InflateFilter): zlib
// decompression through java.util.zip.
package oracle.xdo.common.pdf.filter;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class InflateFilter
{
  public static byte[] inflate(byte[] data)
  {
    Inflater inf = new Inflater();
    inf.setInput(data);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    try
    {
      while (!inf.finished())
      {
        int n = inf.inflate(buf);
        if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
          break;
        out.write(buf, 0, n);
      }
    }
    catch (DataFormatException e)
    {
      throw new IllegalArgumentException("Not Flate data: " + e.getMessage(), e);
    }
    finally
    {
      inf.end();
    }
    return out.toByteArray();
  }
}
