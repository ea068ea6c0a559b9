// Stand-in for the PDF signing engine (oracle.xdo.common.pdf.signature.PDFSignatureUtil). Signing
// needs a CMS signature library, which this build does not have, so every request is refused.
package oracle.xdo.common.pdf.signature;

import java.util.Properties;

import oracle.xdo.XDOException;

public class PDFSignatureUtil
{
  public static void applySignature(String inFile, String outFile, Properties config) throws XDOException
  {
    throw new XDOException("PDF signing is not available in this build");
  }
}
