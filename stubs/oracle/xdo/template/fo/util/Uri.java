// Stand-in for the engine's URI helper (oracle.xdo.template.fo.util.Uri): a URL for a URL string
// or a file path.
package oracle.xdo.template.fo.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class Uri
{
  public static URL createURL(String s) throws IOException
  {
    try
    {
      return new URL(s);
    }
    catch (MalformedURLException e)
    {
      return new File(s).toURI().toURL();
    }
  }
}
