package oracle.xdo.servlet.config.hyperion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * 
 * BIPInstConfigHandler is responsible for reading and writing values related to connection 
 * element in bip.instance file e.g. protocol, server, port, uri 
 */
public class BIPInstConfigHandler
{
  private static String CONNECTION = "connection";

  private static String SERVER = "server";

  private static String PORT = "port";

  private static String URI = "uri";

  private static String PROTOCOL = "protocol";

  /**
   *
   * Method to add/modify existing attributes view server,port and uri e.g. http, localhost,9000,/analytics 
   *
   * @param protocol - name to set as value for protocol variable e.g. http 
   * @param server - name to set as value for server variable e.g. localhost
   * @param port - name to set as value for port variable e.g. 9000
   * @param uri - name to set as value for uri variable e.g. /analytics
   */
  public static void setBIPInstanceValues(String protocol,String server,String port,String uri) throws Exception
  {
    // The stream and document start as null so that the finally block only closes a stream that
    // was opened, and so that a null stream or an unparsed document skips the write and returns
    // normally.
    InputStream in = null;
    XMLDocument doc = null;
    try
    {
      in = getConfigInputStream("/Security/bip.instance");

      if (in != null)
      {
        doc = getConfigDocument(in);
      }

      if (doc != null)
      {
        XMLElement docElement = (XMLElement) doc.getDocumentElement();

        NodeList driverTypeNL = null;

        driverTypeNL = docElement.getElementsByTagName(CONNECTION);

        // Every connection element anywhere under the root gets the same four values. If there are
        // none, the document is still written back unchanged.
        for (int i = 0; i < driverTypeNL.getLength(); i++)
        {
          XMLElement currentConnection = (XMLElement) driverTypeNL.item(i);
          //set these values on each connection element
          currentConnection.setAttribute(PROTOCOL,protocol);
          currentConnection.setAttribute(SERVER,server);
          currentConnection.setAttribute(PORT,port);
          currentConnection.setAttribute(URI,uri);
        }
        
        // The file is written once, after all connection elements are updated, so it is replaced
        // by the whole edited document in one call.
        if (!writeConfigDocument(doc))
          throw new java.io.IOException("Could not write to bip.instance file");
      }
    }
    catch (java.io.IOException e)
    {
        Logger.log(e, 4);        
	throw new Exception("Could not write to bip.instant file"); 
    }
    catch (org.xml.sax.SAXException e)
    {
        Logger.log(e, 4);        
	throw new Exception("Failed to parse bip.instance file");
	
    }
    catch (ResourceNotFoundException e)
    {
        Logger.log(e,4);
        throw new Exception("Could not find bip.instant file");
    }
    finally
    {
      // The stream is closed here whether parsing and writing succeeded or threw.
      try
      {
        if (in != null)
          in.close();
      }
      catch (Exception e)
      {
          Logger.log(e,4);
          throw e;
      }
    }
  }
  
  /**
   * This method returns the InputStream of the particular file.
   * The location of this file can be anywhere within the configured system folder.
   * @param path - Absolute path for the resource within the config folder.
   * @return InputStream
   */
  private static InputStream getConfigInputStream(String path) throws ResourceNotFoundException
  {
    InputStream in = null;
    try
    {
      // A null or empty path falls back to the bip.instance resource.
      if ((null != path) && (0 != path.length()))
        in = GlobalContext.getConfigProvider().getConfigInputStream(path);
      else
        in = GlobalContext.getConfigProvider().getConfigInputStream("/Security/bip.instance");
    }
    catch (ResourceNotFoundException e)
    {
      Logger.log(e,4);        
      // The exception is logged and rethrown so the caller can report that the file was not found.
      throw e;
    }
    return in;
  }

  private static XMLDocument getConfigDocument(InputStream in)
    throws oracle.xml.parser.v2.XMLParseException , org.xml.sax.SAXException , java.io.IOException
  {
    XMLDocument doc = null;

    // A null stream yields a null document rather than a parse attempt.
    if (in != null)
    {
      DOMParser parser = new DOMParser();
      parser.parse(in);
      doc = parser.getDocument();
    }

    return doc;
  }

  /**
   * 
   * Method to save the file to a system folder.
   *  @param doc - XMLDocument with newly added attributes e.g.protocol,server,port 
   */
  private static boolean writeConfigDocument(XMLDocument doc)  
                  throws ResourceNotFoundException,
                  java.io.IOException
  {
    boolean status = false;
    // The document is printed into memory first because writeResource takes an input stream, not a
    // document.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    doc.print(out);
    out.flush();
    out.close();

    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
    // This returns whatever the config provider reports for the write.
    status = GlobalContext.getConfigProvider().writeResource("/Security/bip.instance", in);
    in.close();

    return status;
  }
}
