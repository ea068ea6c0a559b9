/*
 * Reads a TopLink session XML document and pulls the login credentials of the session named xmlp
 * out of it into a Properties object. It then writes the stripped document to the given stream.
 * Encrypted passwords are decrypted through the security handler. The whole document is logged
 * before and after stripping only when debug logging and UNLIMITED_DEBUG_MODE are both on. Callers
 * get the credentials back under the keys "user-name" and "password".
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * This class is to provide utility methods to access the TOPLink configuration
 *
 */
public class ToplinkConfigUtil
{
  private ToplinkConfigUtil()
  {
  }

  /**
   * The input must be parsable XML, and parse or read failures propagate. The output is flushed
   * but not closed, so the caller owns both streams.
   */
  static Properties decryptPasswordAndWrite(InputStream in,
                                            OutputStream out) throws
    IOException, SAXException
  {
    String encryptedPassword = null;
    String password = null;
    Properties prop = new Properties();
    XMLDocument doc = null;
    XMLElement docElement = null;
    DOMParser parser = new DOMParser();

    parser.parse(in);
    doc = parser.getDocument();
    docElement = (XMLElement)doc.getDocumentElement();

    // The raw config still holds the credentials
    if (Logger.isEnabled(1) &&
        (GlobalContext.getProperty("UNLIMITED_DEBUG_MODE") != null))
    {
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      IOUtil.printPrettyXML(doc, o);
      o.flush();
      Logger.log("Toplink config : \n" + o.toString(), 1);
    }

    // Every session element found, at any depth, must have a name child with text, or the lookup
    // throws.
    NodeList sessionNL = docElement.getElementsByTagName("session");

    Element xmlpSession = null;
    for (int i = 0; i < sessionNL.getLength(); i++)
    {
      XMLElement currentSession =
        (XMLElement)sessionNL.item(i);
      Node currentNameElem =
        currentSession.getChildrenByTagName("name").item(0);
      String currentName =
        currentNameElem.getFirstChild().getNodeValue();

      // Only the first session named exactly xmlp is used; without one the document is written
      // unchanged and the returned properties are empty.
      if (currentName.equals("xmlp"))
      {
        xmlpSession = currentSession;
        break;
      }
    }

    if (xmlpSession != null)
    {
      NodeList loginNL =
        xmlpSession.getElementsByTagName("login");
      Element loginElem = null;
      for (int i = 0; i < loginNL.getLength(); i++)
      {
        loginElem =
            (Element)loginNL.item(i);
        // A successful decryption becomes the password property. On failure the log level depends
        // on whether a plain password element exists, which the later block can then use.
        if (loginElem.getElementsByTagName("encrypted-password").getLength() >
            0)
        {
          encryptedPassword =
              loginElem.getElementsByTagName("encrypted-password").item(0).getFirstChild().getNodeValue();
          password =
              SecurityHandler.getHandler().decrypt(encryptedPassword);

          if (password == null)
          {
            if (loginElem.getElementsByTagName("password").getLength() == 0)
            {
              Logger.log("Failed to decrypt password in the toplink config file." +
                         " Toplink connection will fail because no password available. ",
                         4);

            }
            else
            {
              Logger.log("Failed to decrypt password in the toplink config file." +
                         " Using plain password for the toplink connection. ",
                         1);
            }
          }
          else
          {
            prop.setProperty("password", password);
          }

          // The encrypted element is removed whether or not decryption succeeded, so it never
          // reaches the output.
          loginElem.removeChild(loginElem.getElementsByTagName("encrypted-password").item(0));
        }

        if (loginElem.getElementsByTagName("user-name").getLength() > 0)
        {
          String username =
            loginElem.getElementsByTagName("user-name").item(0).getFirstChild().getNodeValue();
          if (username != null)
          {
            prop.setProperty("user-name", username);
          }
          // The user-name element is removed after its text is copied.
          loginElem.removeChild(loginElem.getElementsByTagName("user-name").item(0));
        }

        if (loginElem.getElementsByTagName("password").getLength() > 0)
        {
          // A plain password only fills the property when decryption gave null or an empty string;
          // e.g. an encrypted value decrypting to "s" alongside a plain "p" yields "s". The
          // element itself is removed either way.
          if ((password == null) || (password.length() == 0))
          {
            prop.setProperty("password",
                             loginElem.getElementsByTagName("password").item(0).getFirstChild().getNodeValue());
          }
          loginElem.removeChild(loginElem.getElementsByTagName("password").item(0));
        }
      }
    }

    if (Logger.isEnabled(1) &&
        (GlobalContext.getProperty("UNLIMITED_DEBUG_MODE") != null))
    {
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      IOUtil.printPrettyXML(doc, o);
      o.flush();
      Logger.log("Toplink config : \n" + o.toString(), 1);
    }

    // The written document has its credentials stripped, so they reach the caller only through the
    // returned Properties.
    IOUtil.printPrettyXML(doc, out);
    out.flush();
    return prop;
  }
}
