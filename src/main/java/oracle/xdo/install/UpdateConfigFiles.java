/*
 * Rewrites configuration files under a domain home so that they carry the given ports, host and
 * data source names. The entry point or a constructor chooses the work. The two-argument form, and
 * the five-argument form with both BI ports "0", only rewrite the JMS JNDI URL. The full
 * five-argument form updates the server port and JMS settings, the scheduler data source and
 * default scheduler, the BI data source URL and the PS server connection, and then replaces the
 * security file. Most steps load one file, change only entries they find and write the file back
 * only when something changed; the security step always overwrites its file. XML is queried
 * through a lazily created XPath factory and namespace context shared by all steps.
 */
package oracle.xdo.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Holds no state per run beyond the two lazily built XPath helpers, and the constructors do all
 * the work, so creating an instance performs the updates. The no-argument constructor does
 * nothing, which leaves updateJMSURL and the four-argument updateBIServerPort to be called
 * directly on such an instance.
 */
public class UpdateConfigFiles
{
  /**
   * Created on first use by getNamespaceContext and then set on every XPath that selectElements
   * builds.
   */
  private UpdateConfigNamespaceContext _namespaceContext;

  /**
   * Created on first use by getXPathFactory; each selectElements call draws a fresh XPath object
   * from it.
   */
  private XPathFactory _xpathFactory;

  /**
   * Resolves only two prefixes, xsd and xsi, to the XML Schema and schema-instance URIs; any other
   * prefix resolves to no namespace.
   */
  private class UpdateConfigNamespaceContext implements NamespaceContext
  {
    /**
     * Built lazily by getNamespaceMap and never changed afterwards; its two URIs differ, so each
     * URI maps back to exactly one prefix.
     */
    private Map<String, String> _namespaceMap;

    /*
     * Method retrieves the namespace for a given namespace prefix.
     * 
     * @param String prefix for xmlp-config namespace uri
     * @return String representing the namespace uri
     */
    public String getNamespaceURI(String prefix)
    {
      // The null test comes before the lookup, so a null prefix never reaches the map and falls
      // through to the no-namespace result, as an unknown prefix does.
      if (null != prefix && getNamespaceMap().containsKey(prefix))
        return getNamespaceMap().get(prefix);
      return XMLConstants.NULL_NS_URI;
    }

    /*
     * Method retrieves a prefix for a respective namespace.
     * 
     * @param String namespace uri from namespace
     * @return String representing the namespace | null if namespace uri is not known (not supported in this case). 
     */
    public String getPrefix(String namespaceURI)
    {
      String prefixUriStr = null;
      // containsValue guards the loop, so an unknown or null URI returns null without iterating;
      // otherwise the first key whose value equals the URI is returned.
      if (null != namespaceURI && getNamespaceMap().containsValue(namespaceURI))
      {
        for (String prefix : getNamespaceMap().keySet())
        {
          String uri = getNamespaceMap().get(prefix);
          if (uri.equals(namespaceURI))
          {
            // exact one prefix is expected for the given URI
            prefixUriStr = prefix;
            break;
          }
        }
      }
      return prefixUriStr;
    }

    /*
     * Method retrieves an Iterator of all prefixes bound to the namespace. (not supported in this case)
     * 
     * @param String namespaceURI uri representing the namespace
     * @return Iterator the Iterator 
     */
    public Iterator getPrefixes(String namespaceURI)
    {
      throw new UnsupportedOperationException();
    }

    /*
     * Method to initialize and retrieve the xmlp namespace context map.
     * 
     * @param none
     * @return Map xmlp namespace prefix-uri pair map
     */
    private Map<String, String> getNamespaceMap()
    {
      // Filled on the first call only; later calls return the same two-entry map.
      if (null == _namespaceMap)
      {
        _namespaceMap = new HashMap<String, String>();
        _namespaceMap.put("xsd", XMLConstants.W3C_XML_SCHEMA_NS_URI);
        _namespaceMap.put("xsi", XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI);
      }
      return _namespaceMap;
    }
  }

  public static void main(String[] args)
  {
    // The five arguments are server port, BI server port, PS server port, JNDI name and domain
    // home. Any other count is taken as JMS URL and domain home, so a run with fewer than two
    // arguments throws ArrayIndexOutOfBoundsException.
    if (args.length == 5)
    {
      new UpdateConfigFiles(args[0], args[1], args[2], args[3], args[4]);
    }
    else
    {
      new UpdateConfigFiles(args[0], args[1]);
    }
  }

  public UpdateConfigFiles()
  {
  }

  /**
   * Only the JMS JNDI URL is rewritten, and the URL is stored exactly as passed.
   */
  public UpdateConfigFiles(String jmsURL, String domainHome)
  {
    updateJMSURL(jmsURL, domainHome);
  }

  /**
   * Updates the configuration files of the domain with the given ports and jndi name.
   * 
   * @param serverPort
   * @param biServerPort
   * @param biPSServerPort
   * @param jndiName
   * @param domainHome
   */
  public UpdateConfigFiles(String serverPort, String biServerPort, String biPSServerPort, String jndiName, String domainHome)
  {
    if (biServerPort != null && biServerPort.trim().equals("0") && biPSServerPort != null && biPSServerPort.trim().equals("0"))
    {
      updateJMSURL("t3://" + getHostName() + ":" + serverPort, domainHome); // both BI ports unset: only the JMS URL is updated
    }
    else
    {
      // Each step throws unchecked on failure, so an error while handling an earlier file leaves
      // every later file in this list untouched.
      updateServerPort(serverPort, domainHome);
      updateJndiName(jndiName, domainHome);
      updateBIServerPort(biServerPort, domainHome);
      updatePSServerPort(biPSServerPort, domainHome);
      resetSecurity(domainHome);
    }
  }

  /**
   * Getter for default xmlp namespace context instance.
   * 
   * @param none
   */
  private final UpdateConfigNamespaceContext getNamespaceContext()
  {
    // Lazy creation; the same context object is then reused for every query.
    if (null == _namespaceContext)
    {
      _namespaceContext = new UpdateConfigNamespaceContext();
    }
    return _namespaceContext;
  } // getNamespaceContext()

  /**
   * Getter for default xpath factory instance.
   * 
   * @param none
   */
  private XPathFactory getXPathFactory()
  {
    if (null == _xpathFactory)
    {
      _xpathFactory = XPathFactory.newInstance();
    }
    return _xpathFactory;
  } // getXPathFactory()

  /**
   * select an elements using the xpath expression
   * 
   * @param xpathStr the xpath expression
   */
  private final NodeList selectElements(Document doc, String xpathStr) throws XPathExpressionException
  {
    // A new XPath is made for each call from the shared factory. Relative paths are evaluated
    // against the Document node itself, so "./x" selects the root element only when that root is
    // named x.
    XPath xpath = getXPathFactory().newXPath();
    xpath.setNamespaceContext(getNamespaceContext());
    XPathExpression expr = xpath.compile(xpathStr);
    return (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
  } // selectElements()

  /**
   * reset the security.xml
   * 
   */
  private void resetSecurity(String domainHome)
  {

    // For a domain home of /d on Unix, this resolves to
    // /d/config/bipublisher/repository/Admin/Security/security.xml.
    String securityConfig =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar +
      "repository" + File.separatorChar + "Admin" + File.separatorChar + "Security" + File.separatorChar + "security.xml";

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(false);
    Document securityConfigDoc = null;
    Element root = null;
    boolean changed = false;
    try
    {
      DocumentBuilder builder = factory.newDocumentBuilder();
      // replace security.xml with a document holding only an empty security element
      securityConfigDoc = builder.newDocument();
      root = securityConfigDoc.createElement("security");
      securityConfigDoc.appendChild(root);
    }
    catch (ParserConfigurationException e)
    {
      // Here and throughout, checked exceptions are printed and wrapped in RuntimeException, so
      // callers of these methods see only unchecked failures.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    try
    {

      Source domSource = new DOMSource(securityConfigDoc);
      File modifiedFile = new File(securityConfig);
      Result streamResult = new StreamResult(modifiedFile);
      // A default Transformer copies the DOM unchanged into the file, replacing whatever the file
      // held before.
      Transformer xformer = TransformerFactory.newInstance().newTransformer();
      xformer.transform(domSource, streamResult);

    }
    catch (TransformerConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (TransformerException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
    * Update the jndi url in the jms properties file
    * 
    */
  public void updateJMSURL(String jmsURL, String domainHome)
  {
    // This is the same JMS properties file that updateServerPort rewrites; it must already exist,
    // because a missing file throws before any change.
    String jmsProperties =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Scheduler" + File.separatorChar + "jms_cluster_config.properties";
    Properties properties = new Properties();
    boolean changed = false;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(jmsProperties);
      properties.load(fis);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          // Close failures are ignored; any load error has already been rethrown from the catch
          // blocks above.
          fis.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    // The key is replaced only if the file already has it, so a file without JMS_WEBLOGIC_JNDI_URL
    // is neither changed nor rewritten.
    if (null != properties.getProperty("JMS_WEBLOGIC_JNDI_URL"))
    {
      properties.setProperty("JMS_WEBLOGIC_JNDI_URL", jmsURL);
      changed = true;
    }
    if (changed)
    {
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(jmsProperties);
        // store writes the whole map back, so the file's original comments and key order are not
        // kept, and the null argument adds no comment text of its own.
        properties.store(fos, null);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      finally
      {
        if (fos != null)
        {
          try
          {
            fos.close();
          }
          catch (Exception e)
          {
          }
        }
      }
    }
  }

  private void updateJndiName(String jndiName, String domainHome)
  {
    // Three files in Admin/Scheduler are handled in turn, database-config.xml,
    // quartz-config.properties and schedulers.xml, and each is written back only if it changed.
    String databaseConfig =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Scheduler" + File.separatorChar + "database-config.xml";

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // With namespace awareness on, the unprefixed steps in the paths below match only elements in
    // no namespace. The same factory is reused later for schedulers.xml, so that parse gets these
    // settings too.
    factory.setNamespaceAware(true);
    Document databaseConfigDoc = null;
    boolean changed = false;
    try
    {
      // Turning off external general and parameter entities keeps the parser from pulling entity
      // content from outside the file; an unsupported feature raises ParserConfigurationException,
      // which is handled below.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      databaseConfigDoc = builder.parse(new File(databaseConfig));
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    if (null != databaseConfigDoc)
    {
      NodeList datasourceEltList = null;
      try
      {
        // Selects datasource elements under a root named sessions, through session and login.
        datasourceEltList = selectElements(databaseConfigDoc, "./sessions/session/login/datasource");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      if (null != datasourceEltList && datasourceEltList.getLength() > 0)
      {
        // Only the first Element match is rewritten; the loop breaks right after it, so any
        // further datasource elements keep their text.
        for (int iter = 0; iter < datasourceEltList.getLength(); iter++)
        {
          Node datasourceNode = datasourceEltList.item(iter);
          if (null != datasourceNode && datasourceNode instanceof Element)
          {
            Element datasourceElt = (Element) datasourceNode;
            // setTextContent replaces all of the element's children with a single text node.
            datasourceElt.setTextContent("jdbc/bip_datasource");
            changed = true;
            break;
          }
        }
      }
    }
    if (changed)
    {
      try
      {

        Source domSource = new DOMSource(databaseConfigDoc);
        File modifiedFile = new File(databaseConfig);
        Result streamResult = new StreamResult(modifiedFile);
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(domSource, streamResult);

      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

    // now update Quartz Properties
    String quartzProperties =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Scheduler" + File.separatorChar + "quartz-config.properties";
    Properties properties = new Properties();
    // Reset because the flag now tracks only the Quartz properties file.
    changed = false;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(quartzProperties);
      properties.load(fis);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    // As with the JMS file, only an existing key is changed, and a missing key leaves the file
    // unwritten.
    if (null != properties.getProperty("org.quartz.dataSource.myDS.jndiURL"))
    {
      properties.setProperty("org.quartz.dataSource.myDS.jndiURL", "jdbc/bip_datasource");
      changed = true;
    }
    if (changed)
    {
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(quartzProperties);
        properties.store(fos, null);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      finally
      {
        if (fos != null)
        {
          try
          {
            fos.close();
          }
          catch (Exception e)
          {
          }
        }
      }
    }

    // now update the default scheduler
    String schedulerConfig =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Scheduler" + File.separatorChar + "schedulers.xml";

    Document schedulerConfigDoc = null;
    // Reset so that schedulers.xml is written only if a defaultScheduler element is found.
    changed = false;
    try
    {
      DocumentBuilder builder = factory.newDocumentBuilder();
      schedulerConfigDoc = builder.parse(new File(schedulerConfig));
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    if (null != schedulerConfigDoc)
    {
      NodeList schedulerEltList = null;
      try
      {
        // Selects defaultScheduler elements under a root named schedulers; only the first Element
        // among them is set below.
        schedulerEltList = selectElements(schedulerConfigDoc, "./schedulers/defaultScheduler");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      if (null != schedulerEltList && schedulerEltList.getLength() > 0)
      {
        for (int iter = 0; iter < schedulerEltList.getLength(); iter++)
        {
          Node defaultSchedulerNode = schedulerEltList.item(iter);
          if (null != defaultSchedulerNode && defaultSchedulerNode instanceof Element)
          {
            Element defaultSchedulerElt = (Element) defaultSchedulerNode;
            defaultSchedulerElt.setTextContent("quartz");  // set to default quartz
            changed = true;
            break;
          }
        }
      }
    }
    if (changed)
    {
      try
      {

        Source domSource = new DOMSource(schedulerConfigDoc);
        File modifiedFile = new File(schedulerConfig);
        Result streamResult = new StreamResult(modifiedFile);
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(domSource, streamResult);

      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

  }

  private void updateServerPort(String serverPort, String domainHome)
  {

    // This is the copy in repository/Admin/Configuration, not the one directly under
    // config/bipublisher that updatePSServerPort edits.
    String xmlpServerConfig =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Configuration" + File.separatorChar + "xmlp-server-config.xml";

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Unlike updateJndiName, this factory is not namespace aware.
    factory.setNamespaceAware(false);
    Document xmlpServerConfigDoc = null;
    boolean changed = false;
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      xmlpServerConfigDoc = builder.parse(new File(xmlpServerConfig));
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    if (null != xmlpServerConfigDoc)
    {
      NodeList sawPortEltList = null;
      try
      {
        // The predicate selects property elements whose name attribute is SAW_PORT. Exactly one
        // must match, so a missing or duplicated entry leaves the port unchanged.
        sawPortEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/property[@name='SAW_PORT']");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      if (null != sawPortEltList && sawPortEltList.getLength() == 1)
      {
        Node sawPortNode = sawPortEltList.item(0);
        if (null != sawPortNode && sawPortNode instanceof Element)
        {
          Element sawPortElt = (Element) sawPortNode;
          // The port goes into the value attribute, so for port 9502 the element ends up with
          // value="9502".
          sawPortElt.setAttribute("value", serverPort);
          changed = true;
        }
      }

      NodeList secModelEltList = null;
      try
      {
        secModelEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/property[@name='SECURITY_MODEL']");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      if (null != secModelEltList && secModelEltList.getLength() == 1)
      {
        Node secModelNode = secModelEltList.item(0);
        if (null != secModelNode && secModelNode instanceof Element)
        {
          Element secModelElt = (Element) secModelNode;
          // The security model is set to a fixed value whatever the arguments are, provided
          // exactly one such entry exists.
          secModelElt.setAttribute("value", "ORACLE_AS_JPS");
          changed = true;
        }
      }
    }
    if (changed)
    {
      try
      {

        Source domSource = new DOMSource(xmlpServerConfigDoc);
        File modifiedFile = new File(xmlpServerConfig);
        Result streamResult = new StreamResult(modifiedFile);
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(domSource, streamResult);

      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

    // NOW update the jms properties file

    String jmsProperties =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
      File.separatorChar + "Admin" + File.separatorChar + "Scheduler" + File.separatorChar + "jms_cluster_config.properties";
    Properties properties = new Properties();
    // Reset so that the JMS file is written only when at least one of its three keys is present.
    changed = false;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(jmsProperties);
      properties.load(fis);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    // Each of the three keys is replaced only when it is already present; keys that are absent are
    // never added.
    if (null != properties.getProperty("JMS_PROVIDER_TYPE"))
    {
      properties.setProperty("JMS_PROVIDER_TYPE", "WebLogic");
      changed = true;
    }
    if (null != properties.getProperty("JMS_WEBLOGIC_JNDI_URL"))
    {
      properties.setProperty("JMS_WEBLOGIC_JNDI_URL", "t3://" + getHostName() + ":" + serverPort);
      changed = true;
    }
    if (null != properties.getProperty("JMS_WEBLOGIC_SECURITY_MODE"))
    {
      properties.setProperty("JMS_WEBLOGIC_SECURITY_MODE", "OBI");
      changed = true;
    }
    if (changed)
    {
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(jmsProperties);
        properties.store(fos, null);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      finally
      {
        if (fos != null)
        {
          try
          {
            fos.close();
          }
          catch (Exception e)
          {
          }
        }
      }
    }
  }

  /**
   * Appends under parent a child element called name that holds one text node with the value, so
   * name "port" and value "9500" give <port>9500</port>. The text node is created with the name
   * and then reset to the value, so only the value remains.
   */
  private void appendNewText(Document doc, Node parent, String name, String value)
  {
    Node dummy = doc.createElement(name);
    parent.appendChild(dummy);
    Text dummyText = doc.createTextNode(name);
    dummy.appendChild(dummyText);
    dummyText.setNodeValue(value);
    dummy.setNodeValue(value);
  }

  private void updatePSServerPort(String biPSServerPort, String domainHome)
  {

    // This file sits directly under config/bipublisher, outside the repository folder.
    String xmlpServerConfig =
      domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar +
      "xmlp-server-config.xml";

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(false);
    Document xmlpServerConfigDoc = null;
    // Carries the path of the old file resource into the new init/source element.
    String repoPath = "";
    Node fileNode = null;
    boolean changed = false;
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      xmlpServerConfigDoc = builder.parse(new File(xmlpServerConfig));
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    if (null != xmlpServerConfigDoc)
    {
      NodeList resEltList = null;
      NodeList fileEltList = null;
      try
      {
        resEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/resource");
        // Both lists are needed, because the counts of resource and file elements decide between
        // converting the resource and updating it.
        fileEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/resource/file");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      // With no resource element, or with more than one, nothing changes and the file is not
      // rewritten.
      if (null != resEltList && resEltList.getLength() == 1)
      {
        // Exactly one file child means the resource is still file based; any other count,
        // including zero, goes to updating an existing saw connection instead.
        if (null != fileEltList && fileEltList.getLength() == 1)
        {
          // transform from file node to saw resource node
          fileNode = fileEltList.item(0);
          if (null != fileNode && fileNode instanceof Element)
          {
            Element fileElt = (Element) fileNode;
            repoPath = fileElt.getAttribute("path");
            // For example, a file element with path="/repo" becomes a saw element with path="/",
            // holding a connection with url (the local IP address), port, version v7 and
            // sessionTimeOut 90, and an init element whose source is "/repo".
            Node sawNode = xmlpServerConfigDoc.createElement("saw");
            Element sawNodeElt = (Element) sawNode;
            sawNodeElt.setAttribute("path", "/");
            Node root = resEltList.item(0);
            if (null != root && root instanceof Element)
            {
              // fileNode is a child of root, because both come from the single resource element,
              // so replaceChild puts saw in the file element's place.
              root.replaceChild(sawNode, fileNode);
              // add connection node
              Node connNode = xmlpServerConfigDoc.createElement("connection");
              sawNode.appendChild(connNode);
              // url holds the numeric host address, not the host name that the JMS URL uses.
              appendNewText(xmlpServerConfigDoc, connNode, "url", getHostAddress());
              appendNewText(xmlpServerConfigDoc, connNode, "port", biPSServerPort);
              appendNewText(xmlpServerConfigDoc, connNode, "version", "v7");
              appendNewText(xmlpServerConfigDoc, connNode, "sessionTimeOut", "90");
              // add init node
              Node initNode = xmlpServerConfigDoc.createElement("init");
              sawNode.appendChild(initNode);
              appendNewText(xmlpServerConfigDoc, initNode, "source", repoPath);
              // On this branch the url and port are written with the new connection. A later run on
              // the converted file takes the other branch.
              changed = true;
            }
          }
        }
        else
        {

          NodeList sawHostEltList = null;
          NodeList sawPortEltList = null;
          try
          {
            sawHostEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/resource/saw/connection/url");
            sawPortEltList = selectElements(xmlpServerConfigDoc, "./xmlpConfig/resource/saw/connection/port");
          }
          catch (XPathExpressionException e)
          {
            e.printStackTrace();
            throw new RuntimeException(e);
          }
          if (null != sawHostEltList && sawHostEltList.getLength() > 0)
          {
            // Only the first url element found gets the address; the loop breaks after it.
            for (int iter = 0; iter < sawHostEltList.getLength(); iter++)
            {
              Node hostNode = sawHostEltList.item(iter);
              if (null != hostNode && hostNode instanceof Element)
              {
                Element hostElt = (Element) hostNode;
                hostElt.setTextContent(getHostAddress());
                changed = true;
                break;
              }
            }
          }
          // Exactly one port element must exist. Its value is set through its first child, so a
          // port element with no child node stays unchanged.
          if (null != sawPortEltList && sawPortEltList.getLength() == 1)
          {
            Node sawPortNode = sawPortEltList.item(0).getFirstChild();
            if (null != sawPortNode && sawPortNode instanceof Node)
            {
              sawPortNode.setNodeValue(biPSServerPort);
              changed = true;
            }
          }
        }
      }
    }
    if (changed)
    {
      try
      {

        Source domSource = new DOMSource(xmlpServerConfigDoc);
        File modifiedFile = new File(xmlpServerConfig);
        Result streamResult = new StreamResult(modifiedFile);
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(domSource, streamResult);

      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }
  }

  private void updateBIServerPort(String biServerPort, String domainHome)
  {
    // Command-line form: uses the path under repository/Admin/DataSource and the local machine's
    // host name.
    updateBIServerPort(null, biServerPort, domainHome, true);
  }

  /**
   * cmdLine chooses both the file layout and whether an existing URL may be overwritten; a null
   * biServerHost means the local host name is used.
   */
  public void updateBIServerPort(String biServerHost, String biServerPort, String domainHome, boolean cmdLine)
  {

    String dataSourceConfigXml =
      null;
    if (cmdLine)
    {
      dataSourceConfigXml =
        domainHome + File.separatorChar + "config" + File.separatorChar + "bipublisher" + File.separatorChar + "repository" +
        File.separatorChar + "Admin" + File.separatorChar + "DataSource" + File.separatorChar + "datasources.xml";
    }
    else
    {
      // In this form domainHome is taken as the folder that directly holds DataSource.
      dataSourceConfigXml =
        domainHome + File.separatorChar + "DataSource" + File.separatorChar + "datasources.xml";
    }

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(false);
    Document xmlpServerConfigDoc = null;
    boolean changed = false;
    String serverName = "localhost";

    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      xmlpServerConfigDoc = builder.parse(new File(dataSourceConfigXml));

      // get current machine name

      if (biServerHost != null)
      {
        serverName = biServerHost;
      }
      else
      {
        // The host lookup sits inside the parse try block, so an unknown host aborts before any
        // change, just as a parse error does.
        InetAddress localMachine = InetAddress.getLocalHost();
        serverName = localMachine.getHostName();
      }

    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    if (null != xmlpServerConfigDoc)
    {

      NodeList sawPortEltList = null;
      try
      {
        // Selects the connection url of the data source with the fixed name; exactly one must
        // match, or nothing is changed.
        sawPortEltList =
            selectElements(xmlpServerConfigDoc, "./dataSources/dataSource[@name='Oracle BI EE']/connection/url");
      }
      catch (XPathExpressionException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      if (null != sawPortEltList && sawPortEltList.getLength() == 1)
      {
        // The URL is read and written through the element's first child, so a url element with no
        // child is skipped.
        Node sawPortNode = sawPortEltList.item(0).getFirstChild();
        if (null != sawPortNode && sawPortNode instanceof Node)
        {
          String existingJDBCUrl = sawPortNode.getNodeValue();
          String newJDBCUrl = "jdbc:oraclebi://" + serverName + ":" + biServerPort + "/";
          if (cmdLine || (existingJDBCUrl.endsWith(":PORT/"))) // outside the command line, only a placeholder port is replaced
          {
            Logger.log("Setting JDBCURL='" + newJDBCUrl + "' for 'Oracle BI EE' data source connection", 3);
            sawPortNode.setNodeValue(newJDBCUrl);
            changed = true;
          }
        }
      }

    }
    if (changed)
    {
      try
      {

        Source domSource = new DOMSource(xmlpServerConfigDoc);
        File modifiedFile = new File(dataSourceConfigXml);
        Result streamResult = new StreamResult(modifiedFile);
        Transformer xformer = TransformerFactory.newInstance().newTransformer();
        xformer.transform(domSource, streamResult);

      }
      catch (TransformerConfigurationException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      catch (TransformerException e)
      {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Returns the textual IP address of InetAddress.getLocalHost; a lookup failure is printed and
   * rethrown unchecked.
   */
  private String getHostAddress()
  {
    String serverAddress = "127.0.0.1";
    try
    {
      InetAddress localMachine = InetAddress.getLocalHost();
      serverAddress = localMachine.getHostAddress();
      return serverAddress;
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Works like getHostAddress but returns the host name, which the t3 JMS URLs are built from.
   */
  private String getHostName()
  {
    String serverName = "localhost";
    try
    {
      InetAddress localMachine = InetAddress.getLocalHost();
      serverName = localMachine.getHostName();
      return serverName;
    }
    catch (UnknownHostException e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

}
