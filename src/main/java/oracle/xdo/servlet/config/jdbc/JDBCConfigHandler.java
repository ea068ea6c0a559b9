package oracle.xdo.servlet.config.jdbc;

import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 *
 * JDBCConfigHandler is responsible for reading values defined
 * in jdbcdefaults.xml and returning JDBCAttributes objects.
 * e.g. name, description, driver, url
 */
public class JDBCConfigHandler
{
  private static String DEFAULT_VALUE = "defaultvalue";

  private static String NAME = "name";

  private static String DESCRIPTION = "description";

  private static String DRIVER = "driver";

  private static String URL = "url";


  /**
   * 
   * Method to extract values for variables e.g. name, 
   * description, driver, url from jdbcdefaults.xml.
   *
   * @return array of JDBCAttributes object with values picked 
   *         for each driver from jdbcdefaults.xml
   */
  public static JDBCAttributes[] getJDBCAttributes()
  {
    // Entries keep document order in the returned array, which matters because the lookups below
    // take the first match.
    Vector results = new Vector();
    try
    {
      InputStream in = null;
      XMLDocument doc = null;
      try
      {
        in = getConfigInputStream("/DataSource/jdbcdefaults.xml");

        if (in != null)
        {
          doc = getConfigDocument(in);
        }
      }
      finally
      {
        // The stream is closed before the DOM is walked. A failed close is only logged, and the
        // parsed document is still used.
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

      // A missing or unreadable file gives null. A file with no defaultvalue elements gives an
      // empty array.
      if (doc != null)
      {
        XMLElement docElement = (XMLElement) doc.getDocumentElement();

        NodeList driverTypeNL = null;

        driverTypeNL = docElement.getElementsByTagName(DEFAULT_VALUE);

        for (int i = 0; i < driverTypeNL.getLength(); i++)
        {
          XMLElement currentDriver = (XMLElement) driverTypeNL.item(i);

          // getAttribute returns an empty string for an absent attribute, so name.equals cannot
          // throw here.
          String name = currentDriver.getAttribute(NAME);

          //For cloud/css environments, skip the "Others" type data source.
          if((GlobalContext.isCssEnabled() || AdminUtils.isCloudBIP()) && name.equals(JDBCDataSource.OTHER))
                continue;
          
          String description = currentDriver.getAttribute(DESCRIPTION);

          String driver = currentDriver.getAttribute(DRIVER);

          String url = currentDriver.getAttribute(URL);

          JDBCAttributes attributes = null;

          attributes = new JDBCAttributes(name,description,driver,url);

          results.addElement(attributes);
        }
        return (JDBCAttributes[]) results.toArray(new JDBCAttributes[0]);
      }
    }
    catch (java.io.IOException e)
    {
        // I/O and parse failures are logged and fall through to the null return.
        Logger.log(e,4);
    }
    catch (org.xml.sax.SAXException e)
    {
        Logger.log(e,4);
    }
    return null;
  }

  /**
   * Method to find and return JDBCAttributes object 
   * with the specified driverTypeName.
   *
   * @param driverTypeName - name of the driver type
   * @return JDBCAttributes - variables stored for the driver
   *         e.g. name, description, driver, url
   */
  public static JDBCAttributes getJDBCAttributes(String driverTypeName)
  {
    JDBCAttributes result = null;
    // Each call rereads and reparses the file. The first entry whose name equals driverTypeName
    // wins, and null means no match or an unreadable file. In CSS or cloud mode, looking up the
    // OTHER name also gives null.
    JDBCAttributes[] attributes = getJDBCAttributes();
    if (attributes != null)
    {
      for (int i = 0; i < attributes.length; i++)
      {
        if (attributes[i].getName().equals(driverTypeName))
        {
          result = attributes[i];
          break;
        }
      }
    }
    return result;
  }

  /**
   * Method to return the name found in the jdbcdefaults file for the
   * specified driver, or JDBCDataSource.OTHER if none matches.
   *
   * @param selectedDriver - driver name e.g. class name from the driver file
   * @return driverTypeName - name as found in defaults file for the specified driver
   */
  public static String getDefaultDriverName(String selectedDriver)
  {
    String driverTypeName = JDBCDataSource.OTHER;
    JDBCAttributes[] attributes = getJDBCAttributes();
    // A missing, unreadable or empty list falls back to OTHER.
    if (attributes == null || attributes.length <= 0)
    {
      return driverTypeName;
    }   
    for (int i = 0; i < attributes.length; i++)
    {
      // Matching is exact and case-sensitive on the driver attribute. A null selectedDriver never
      // matches, so the result stays OTHER.
      if (attributes[i].getDriver().equals(selectedDriver))
      {
        driverTypeName = attributes[i].getName();
        break;
      }
    }
    return driverTypeName;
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
      if ((null != path) && (0 != path.length()))
        in = GlobalContext.getConfigProvider().getConfigInputStream(path);
      else
        in = GlobalContext.getConfigProvider().getConfigInputStream("/DataSource/jdbcdefaults.xml");
    }
    catch (ResourceNotFoundException e)
    {
      // A missing file is only logged, and the caller receives a null stream.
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
