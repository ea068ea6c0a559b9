/*
 * Keeps the viewer configuration in memory and writes changes back to it.
 * loadDefaultViewerProperties parses a property-definition document into s_defaultValues.
 * getServerProperties lays the /Configuration/viewer.cfg resource from the config provider over a
 * copy of those defaults and caches the result. That cache is rebuilt only when the resource's
 * modification time changes or the resource is missing, so defaults should be loaded before the
 * first read. writeProperties reads the same resource as a DOM, merges a name-value set into its
 * properties element and stores the printed document back through the provider.
 */
package oracle.xdo.servlet.config.viewer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.config.ConfigReader;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.runtime.ConfigCategory;
import oracle.xdo.servlet.config.runtime.ConfigProperty;
import oracle.xdo.servlet.config.runtime.RuntimePropertiesHandler;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.XMLReader;

public class ViewerConfigHelper
{
        /**
         * Namespace URI given to each element this class creates: config, properties and property.
         */
        public static final String XDO_CFG_NS = "http://xmlns.oracle.com/oxp/config/";
  
  /**
   * Modification time of the resource the cache was built from; reset to 0 when the resource is
   * missing.
   */
  private static long s_xdoConfigLastModifiedTime;
  /**
   * Cached merged configuration returned by getServerProperties; each rebuild assigns a new object
   * rather than editing the old one.
   */
  private static Properties s_xdoConfig;
  /**
   * Null until loadDefaultViewerProperties runs, and empty if that method was given a null stream.
   */
  private static Properties s_defaultValues;    // the default viewer cfg
  /**
   * Monitor that serializes cache rebuilds, so only one thread at a time reads the resource and
   * replaces the cache.
   */
  private static Object s_xdoConfigLock = new Object();

  /**
   * Reads nothing and returns a new, empty Properties object on every call.
   */
  static public Properties getDefLocProperties()
  {
    Properties values = new Properties();

    return values;
  }

  static public Properties getServerProperties()
  {
    ConfigProvider configProvider;
    configProvider = GlobalContext.getConfigProvider();
    InputStream servercfg = null;
    try
    {
      long lastModified;
      Resource xdoCfg = configProvider.getResource("/Configuration/viewer.cfg");
      // With no resource, the cache becomes a copy of the defaults and the time becomes 0, so any
      // later nonzero time from the file triggers a rebuild.
      if (xdoCfg == null)
      {
        Properties p = new Properties();
        if (s_defaultValues != null)
        {
          p.putAll(s_defaultValues);
        }
        s_xdoConfig = p;

        s_xdoConfigLastModifiedTime = 0;
        Logger.log("/Configuration/viewer.cfg" + " not found.", 1);
      }
      else
      {
        lastModified = xdoCfg.lastModified();

        // This unlocked check lets the common case, an unchanged file, return the cache without
        // taking the lock.
        if ((s_xdoConfigLastModifiedTime != lastModified) ||
            (s_xdoConfig == null))
        {
          // reload the cached configuration
          synchronized (s_xdoConfigLock)
          {
            // Checked again under the lock because another thread may have rebuilt the cache while
            // this one waited.
            if ((s_xdoConfig == null) ||
                (s_xdoConfigLastModifiedTime != lastModified))
            {
              // A copy of the defaults is the base handed to ConfigReader.update, so
              // s_defaultValues itself is never passed in.
              Properties p = new Properties();
              if (s_defaultValues != null)
              {
                p.putAll(s_defaultValues);
              }
              servercfg = xdoCfg.getInputStream();

              // read the viewer configuration for the default locale
              p = ConfigReader.update(p, servercfg,
                                      Locale.getDefault().toString());
              // Time and cache are set only after ConfigReader.update returns; if it throws, both
              // keep their old values and the next call tries again.
              s_xdoConfigLastModifiedTime = lastModified;
              s_xdoConfig = p;
            }
          }
        }
      }

      // Callers all receive the same shared object until the next rebuild replaces it.
      return s_xdoConfig;
    }
    finally
    {
      // servercfg is non-null only when this call rebuilt the cache; a failure while closing it is
      // logged, not thrown.
      if (servercfg != null)
      {
        try
        {
          servercfg.close();
        }
        catch (Exception ignored)
        {
          Logger.log(ignored, 4);
        }
      }
    }
  }

    /**
     * @param values Name-value pairs of all the properties to save into the configuration document.
     * A value of "" for a property will cause it to be deleted.  Any values not specified
     * in <code>values</code> are left untouched
     *
     * @return <code>true</code> if the configuration document was written
     */
    public static boolean writeProperties(Properties values)
    {
      // Stays false when any of the caught exceptions below occurs, since each is logged rather
      // than rethrown.
      boolean status =false;
        try
        {
            // The stream is closed before editing starts; a null stream makes getConfigDocument
            // build a new, empty document.
            InputStream in = null;
            XMLDocument doc;
            try
            {
                in = getConfigInputStream();
                doc = getConfigDocument(in);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        Logger.log(e, 4);
                    }
                }
            }

            XMLElement docElement = (XMLElement)doc.getDocumentElement();

            XMLElement properties=null;

            // Find the <properties> element if exists or create a new one
            NodeList propertiesNL = docElement.getElementsByTagName("properties");
            if (propertiesNL == null || propertiesNL.getLength() == 0) {
                properties = (XMLElement)doc.createElementNS(XDO_CFG_NS, "properties");
                docElement.appendChild(properties);
            }
            else {
                properties = (XMLElement)propertiesNL.item(0);
            }

            // Update the <properties> children
            NodeList propertyNL = properties.getElementsByTagName("property");
            for (int i=0; i<propertyNL.getLength(); i++) {
                XMLElement currentProp = (XMLElement)propertyNL.item(i);
                String currentName = currentProp.getAttribute("name");

                // Each name found in the document is removed from the caller's values below, so
                // the caller's object is changed and the later loop sees only names not yet in the
                // document.
                String value = values.getProperty(currentName);
                // if a null value, do nothing
                if (value != null) {
                    // save-or-delete the property depending on presence of value
                    // If empty string, we consider it is the deletion of the previous property value
                    if (value.length() > 0) {
                        // Update the value
                        Node valueTextNode = currentProp.getFirstChild();
                        // The value goes into the property element's first child node, which holds
                        // the text for elements this method creates.
                        valueTextNode.setNodeValue(value);
                    }
                    else {
                        // Delete the property, if the value is already blank
                        properties.removeChild(currentProp);
                        // the node list is live, so the next element now sits at this index
                        i--;
                    }
                    // remove the current element from the values collection
                    values.remove(currentName);
                }
            }

            // will only get here for new property additions
            if (values.size() > 0) {
                // list the enumeration of properties not yet processed
                Enumeration e = values.propertyNames();
                // New property elements are appended at the end in enumeration order, which
                // Properties does not define.
                while (e.hasMoreElements()) {
                    String propName = (String)e.nextElement();
                    String propValue = values.getProperty(propName);
                    // If empty string, we consider nothing to do, do not create a new property  value
                    if (propValue.length() > 0) {
                        // Create a new <property> element and name
                        Element propElement = doc.createElementNS(XDO_CFG_NS, "property");
                        propElement.setAttribute("name", propName);
                        propElement.appendChild(doc.createTextNode(propValue));

                        // append it to the list
                        properties.appendChild(propElement);
                    }
                }
            }
            // The result is whatever the provider's writeResource reports.
            status = writeConfigDocument(doc);
        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (XMLParseException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }
        return status;
    }

    /**
     * Returns null when the provider reports the resource missing; writeProperties then starts
     * from a new document.
     */
    private static InputStream getConfigInputStream()
    {
        InputStream in = null;
        try
        {
            in = GlobalContext.getConfigProvider().getConfigInputStream("/Configuration/viewer.cfg");
        }
        catch (ResourceNotFoundException e)
        {
            Logger.log(e, 4);
        }
        
        return in;
    }

    /**
     * The whole document is printed into memory first, then handed to the provider as one byte
     * stream.
     */
    private static boolean writeConfigDocument(XMLDocument doc)
            throws ResourceNotFoundException, IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.print(out);
        out.flush();
        out.close();

        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());

        boolean status = false;

        status = GlobalContext.getConfigProvider().writeResource("/Configuration/viewer.cfg", in);

        in.close();
        return status;
    }

    /**
     * A null stream yields a new document whose root is config, version 1.0.0, in XDO_CFG_NS.
     * Otherwise the stream is parsed with DOMParser, and parse errors propagate to
     * writeProperties, which logs them and returns false.
     */
    private static XMLDocument getConfigDocument(InputStream in)
        throws XMLParseException, SAXException, IOException
    {
        XMLDocument doc;
        if (in == null)
        {
            doc = new XMLDocument();
            XMLElement docElement = (XMLElement)doc.createElementNS(XDO_CFG_NS, "config");
            docElement.setAttribute("version", "1.0.0");
            doc.appendChild(docElement);
        }
        else
        {
            DOMParser parser = new DOMParser();
            parser.parse(in);
            doc = parser.getDocument();
        }

        return doc;
    }
    
    /**
     * A null stream sets empty defaults. Otherwise every property with both a name and a default
     * value is copied, and a name found in several categories keeps the last value read. The
     * stream is closed in any case; if parsing throws, s_defaultValues keeps its old value.
     */
    public static void loadDefaultViewerProperties( InputStream in ) throws IOException, SAXException, SAXNotRecognizedException
    {
      Properties p = new Properties();
      if( in==null )
      {
        s_defaultValues = p;
        return; 
      }
      
      try
      {          
        Vector categories = new Vector();
        RuntimePropertiesHandler handler = new RuntimePropertiesHandler(categories);
            
        XMLReader parser = new SAXParser();
        parser.setContentHandler(handler);
        parser.setErrorHandler(handler);
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.setFeature("http://xml.org/sax/features/namespace-prefixes",true);
        parser.parse(new InputSource(in) );
        
        // RuntimePropertiesHandler fills the categories vector during parsing, so it is read only
        // after parse returns.
        ConfigCategory[] xdocfgProperties = (ConfigCategory[])categories.toArray(new ConfigCategory[0]);

        for (int i = 0; i < xdocfgProperties.length; i++)
        {
            ConfigCategory category = xdocfgProperties[i];
            Enumeration e = category.getProperties();
            while (e.hasMoreElements())            
            {
                ConfigProperty prop = (ConfigProperty)e.nextElement();
                String propertyName = prop.getPropertyName();
                String defaultValue = prop.getDefaultValue();
                if (propertyName != null && defaultValue != null)
                {
                    p.setProperty(propertyName, defaultValue);
                }
            }
        }
      }
      finally
      {
        IOUtil.closeInputStream( in );
      }
      
      s_defaultValues = p;            
    }
    
}
