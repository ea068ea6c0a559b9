// Stand-in for the PDF engine's form helper (oracle.xdo.template.pdf.util.FormUtil): a URL for a
// URL string or a file path.
package oracle.xdo.template.pdf.util;

import java.io.IOException;
import java.net.URL;

import oracle.xdo.template.fo.util.Uri;

public class FormUtil
{
  public static URL createURL(String s) throws IOException
  {
    return Uri.createURL(s);
  }
}
