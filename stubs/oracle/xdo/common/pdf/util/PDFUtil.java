// Stand-in for the PDF engine's file helper (oracle.xdo.common.pdf.util.PDFUtil).
package oracle.xdo.common.pdf.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFUtil
{
  public static InputStream getInputStream(String fileName) throws IOException
  {
    return new BufferedInputStream(new FileInputStream(fileName));
  }
}
