// Stand-in for the PDF engine's Flate encoder (oracle.xdo.common.pdf.filter.DeflateFilter): zlib
// compression through java.util.zip.
package oracle.xdo.common.pdf.filter;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class DeflateFilter
{
  public static byte[] deflate(byte[] data)
  {
    Deflater d = new Deflater();
    d.setInput(data);
    d.finish();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    while (!d.finished())
      out.write(buf, 0, d.deflate(buf));
    d.end();
    return out.toByteArray();
  }
}
