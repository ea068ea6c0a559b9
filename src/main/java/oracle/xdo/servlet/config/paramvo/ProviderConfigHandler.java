package oracle.xdo.servlet.config.paramvo;

import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Reads provider elements from providers.xml into PVOProvider objects. The file is reread on every
 * call.
 */
public class ProviderConfigHandler
{
  private static String PROVIDER = "provider";

  private static String NAME = "name";

  private static String URI = "uri";

  private static String NON_SSO_URI = "nonSSOUri";

  private static String WSM_CLIENT_POLICY = "wsm-client-policy";

  /**
   * Method to retrieve all children of provider node.
   *
   * @return PVOProvider[] - array of PVOProvider objects for all the children
   *         of provider node.
   */
  public static PVOProvider[] getPVOProviders()
  {
    // Providers keep document order, so getPVOProvider returns the first one with a given name.
    Vector results = new Vector();
    try
    {
      InputStream in = null;
      XMLDocument doc = null;
      try
      {
        in = getConfigInputStream("/Configuration/providers.xml");

        if (in != null)
        {
          doc = getConfigDocument(in);
        }
      }
      finally
      {
        // The stream is closed before the DOM is walked. A failed close is only logged.
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (Exception e)
          {
              Logger.log(e,4);
          }
        }
      }

      // A missing or unreadable file gives null. A file with no provider elements gives an empty
      // array.
      if (doc != null)
      {
        XMLElement docElement = (XMLElement) doc.getDocumentElement();

        NodeList driverTypeNL = null;

        driverTypeNL = docElement.getElementsByTagName(PROVIDER);

        for (int i = 0; i < driverTypeNL.getLength(); i++)
        {
          XMLElement currentDriver = (XMLElement) driverTypeNL.item(i);

          String name = currentDriver.getAttribute(NAME);

          String uri = currentDriver.getAttribute(URI);
          
          String nonSSOUri = currentDriver.getAttribute(NON_SSO_URI);
          
          // An absent wsm-client-policy attribute comes back as an empty string, matching
          // PVOProvider's empty default.
          String policy = currentDriver.getAttribute(WSM_CLIENT_POLICY);

          PVOProvider provider = null;

          provider = new PVOProvider(name,uri,nonSSOUri,policy);

          results.addElement(provider);
        }
        return (PVOProvider[]) results.toArray(new PVOProvider[0]);
      }
    }
    catch (java.io.IOException e)
    {
        Logger.log(e,4);
    }
    catch (org.xml.sax.SAXException e)
    {
        Logger.log(e,4);
    }
    // I/O and parse failures are logged and fall through to null.
    return null;
  }

  /**
   * Method to retrieve one provider object, with attributes stored,
   * for the provider with matching name i.e. name parameter.
   *
   * @param name   -   String name to find PVOProvider object with
   *                   matching provider name.
   * @return PVOProvider - PVOProvider object defining the attributed for
   *                       the matching, given provider name.
   */
  public static PVOProvider getPVOProvider(String name)
  {
    PVOProvider result = null;
    // The first provider with an equal name wins. A null name never matches, and null is returned
    // when nothing matches or the file cannot be read.
    PVOProvider[] providers = getPVOProviders();
    if (providers != null)
    {
      for (int i = 0; i < providers.length; i++)
      {
        if (providers[i].getName().equals(name))
        {
          result = providers[i];
          break;
        }
      }
    }
    return result;
  }

  /**
   * This method returns the InputStream of the particular file.
   * The location of this file can be anywhere within the configured system folder.
   * @param path - Absolute path for the resource within the config folder.
   * @return InputStream
   */
  private static InputStream getConfigInputStream(String path)
  {
    InputStream in = null;
    try
    {
      // A null or empty path falls back to providers.xml.
      if ((null != path) && (0 != path.length()))
        in = GlobalContext.getConfigProvider().getConfigInputStream(path);
      else
        in = GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/providers.xml");
    }
    catch (ResourceNotFoundException e)
    {
      // A missing file is only logged. The null stream leads getPVOProviders to return null.
      Logger.log(e,4);        
     
    }
    return in;
  }

  private static XMLDocument getConfigDocument(InputStream in)
    throws oracle.xml.parser.v2.XMLParseException , org.xml.sax.SAXException , java.io.IOException
  {
    XMLDocument doc = null;

    if (in != null)
    {
      DOMParser parser = new DOMParser();
      parser.parse(in);
      doc = parser.getDocument();
    }

    return doc;
  }
}
