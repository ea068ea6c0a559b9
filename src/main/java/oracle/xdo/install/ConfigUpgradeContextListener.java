/*
 * Runs configuration upgrade steps when the web application's servlet context starts. On the 12c
 * path it calls AdminUtils.overrideXDOConfigDirProperty, then updates the endpoint from
 * AdminUtils.getBIServerEndPoint in the repository config, unpacks bundled sample zips into the
 * repository, and adds a default ODCS queue key to the scheduler JMS properties, in that order,
 * and returns. Otherwise it finds xmlp-server-config.xml and reads the path attribute of its file
 * element. It expands ${...} references in that value with parsePath and passes the resulting
 * Admin directory to ConfigUpgrade.process. Each step reads the install-home environment variable
 * together with a repository location, and does nothing useful when either is missing.
 */
package oracle.xdo.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigUpgradeContextListener implements ServletContextListener {
  /**
   * Triggered during program stop, do nothing
   *
   * @param event Servlet context event
   */
  public void contextDestroyed(ServletContextEvent event) {}

  /**
   * Initialize ConfigUpgrade, it runs when server starts
   *
   * @param event Servlet context event
   */

  public void contextInitialized(ServletContextEvent event) {
    // In 12c the 11g configuration upgrade is skipped; only the 12c steps run.
    if(AdminUtils.is12c()) {
      // The override runs before the three steps below, and two of them read the
      // xdo.server.config.dir system property.
      Logger.log("BI 12c detected. Skipping 11g configuration upgrade...",
        4);
      AdminUtils.overrideXDOConfigDirProperty();
      updateBIserverJDBCConnection();
      addBIPSamplesToRepository();
      addODCSQueueInSchedulerConfigFile();
      return;
    }
    
    Logger.log("ConfigUpgradeSessionListener:contextInitialized:start",
               1);

    String biOraclePath =
      System.getenv().get("BI_ORACLE_HOME");
    String xmlpConfigLocation =
      System.getProperty("xdo.server.config.dir");

    // Proceed only when both BI_ORACLE_HOME and repository location are set.
    if (biOraclePath != null && xmlpConfigLocation != null) {
      Logger.log("BI_ORACLE_HOME:" + biOraclePath, 1);
      try {
        ServletContext ctx = event.getServletContext();
        // When the config dir has no readable xmlp-server-config.xml, getConfigFile falls back to
        // the WAR copy. If that is also absent it returns null, openStream throws
        // NullPointerException, and the catch below logs it.
        URL configFile = getConfigFile(ctx);
        String configDirPath = getConfigFilePath(configFile.openStream());
        // parsePath replaces ${key} with the system property of that name, so a file path of
        // ${cfg}/repository with cfg=/data/c becomes /data/c/repository, and Admin is then
        // appended to it.
        configDirPath = parsePath(configDirPath);
        Logger.log("configDirPath:" + configDirPath, 1);
        String adminDirLocation =
          configDirPath + File.separator + "Admin";
        Logger.log("Admin file location from global context:" + adminDirLocation,
                   1);

        Logger.log("Calling:ConfigUpgrade:process", 1);
        // process receives the install-home path and the Admin directory built above. Any
        // exception it throws ends the upgrade and is logged at level 4 without stopping the
        // context.
        new ConfigUpgrade().process(biOraclePath, adminDirLocation);
        Logger.log("Completed:ConfigUpgrade:process", 1);

      } catch (Exception e) {
        Logger.log("Calling:ConfigUpgrade:process:exception in upgrade",
                   4);
        Logger.log(e, 4);
      }
    } else {
      Logger.log("BI_ORACLE_HOME or xdo.server.config.dir not set," +
        " returning from ConfigUpgradeContextListener" +
        " BI_ORACLE_HOME:" + biOraclePath + "reopository path:" +
        xmlpConfigLocation, 4);
    }
  }

  /**
   * Adds BIP_DELIVERY_ODCS_QUEUE_NAME with the default BIP.Delivery.ODCS.Q to
   * repository/Admin/Scheduler/jms_cluster_config.properties under the config dir, only when the
   * key is absent. A missing file is logged and skipped, and an existing value is never changed.
   */
  private void addODCSQueueInSchedulerConfigFile() {
    String biOraclePath =
      System.getenv().get("BI_ORACLE_HOME");
    String xmlpConfigLocation =
      System.getProperty("xdo.server.config.dir");

    if (Logger.isEnabled(1))
      Logger.log("BI_ORACLE_HOME=" + biOraclePath +
                           ",Repository config dir=" + xmlpConfigLocation,
                           1);
    
    if (biOraclePath != null && xmlpConfigLocation != null) {
      String jmsConfigFilePath = xmlpConfigLocation + File.separator +
        "repository" + File.separator + "Admin" + File.separator +
        "Scheduler" + File.separator + "jms_cluster_config.properties";
      if (Logger.isEnabled(1))
        Logger.log("JMS Cluster Config File=" + jmsConfigFilePath,
                             1);
      
      File jmsConfigFile = new File(jmsConfigFilePath);
      if(!jmsConfigFile.exists()) {
        Logger.log("JMS Cluster Config File=" + jmsConfigFilePath + 
          " doesn't exist. skipping", 3);
        return;
      }
      try {
        FileInputStream fileStream = new FileInputStream(jmsConfigFile);
        Properties props = new Properties();
        props.load(fileStream);
        String propValue = props.getProperty("BIP_DELIVERY_ODCS_QUEUE_NAME");
        Logger.log("BIP_DELIVERY_ODCS_QUEUE_NAME=" + propValue, 
          1);
        if(propValue == null) {
          // Add property
          Logger.log("Adding default ODCS queue to " + jmsConfigFilePath + 
            " file", 3);
          props.setProperty("BIP_DELIVERY_ODCS_QUEUE_NAME", 
            "BIP.Delivery.ODCS.Q");
          // Properties.store rewrites the whole file from the loaded keys, so the original
          // comments and key order are lost. They are replaced by the given header and a timestamp
          // line.
          FileOutputStream outputStream = new FileOutputStream(jmsConfigFile);
          props.store(outputStream, "JMS Cluster configuration properties");
        }
      } catch(Exception e) {
        Logger.log("An error occurred while adding default ODCS queue to " +
          jmsConfigFilePath + " file", e, 4);
      }
    }
  }
  
  /**
   * Unlike the other steps, the repository location comes from AdminUtils.getRepositoryAdminDir
   * rather than the system property. The update is skipped when either of the first two endpoint
   * elements is empty. Any exception from UpdateConfigFiles is discarded without a log entry.
   */
  private void updateBIserverJDBCConnection() {
    String biOraclePath =
      System.getenv().get("BI_ORACLE_HOME");
    String xmlpConfigLocation = null; 
    
    xmlpConfigLocation = AdminUtils.getRepositoryAdminDir();

    // Proceed only when both BI_ORACLE_HOME and repository location are set.
    if (biOraclePath != null && xmlpConfigLocation != null) {
      String[] biServerEndPoint = AdminUtils.getBIServerEndPoint();
      if(biServerEndPoint[0].isEmpty() || biServerEndPoint[1].isEmpty()) {
        return;
      }
      
      UpdateConfigFiles instance;
      try {
        instance = new UpdateConfigFiles();
        instance.updateBIServerPort(biServerEndPoint[0], biServerEndPoint[1], xmlpConfigLocation, 
          false);
      } catch (Exception e) {
      }
    }
  }
  
  /**
   * Unpacks demofiles.zip from the samples module directory under the install home into the
   * repository. Then, only in 12c standalone mode, it unpacks demo.zip into repository/Reports.
   * Each zip is skipped when its marker folder, DemoFiles or Reports/Samples, already exists, so
   * later starts do not overwrite repository content.
   */
  private void addBIPSamplesToRepository() {
    String biOraclePath =
      System.getenv().get("BI_ORACLE_HOME");
    String xmlpConfigLocation =
      System.getProperty("xdo.server.config.dir");
    
    if(biOraclePath != null && xmlpConfigLocation != null) {
      String bipRepoPath = xmlpConfigLocation + File.separator + "repository";
      String demoFilesRepoPath = bipRepoPath + File.separator + "DemoFiles";
      String demoFilesZipFilePath = biOraclePath + File.separator + "modules" + 
        File.separator + "oracle.bi.publisher.samples" + File.separator + 
        "demofiles.zip";
      // DemoFiles serves only as the existence marker. Entries are written relative to the
      // repository folder itself, using the paths stored in the zip.
      extractZipFile(new File(demoFilesZipFilePath), 
          new File(demoFilesRepoPath), new File(bipRepoPath));

      if(!AdminUtils.is12cStandaloneMode()) {
        if (Logger.isEnabled(1))
          Logger.log("BIP is not running in 12c standalone mode skipping" +
            " BIP sample injection to repository", 1);
        return;
      }
      
      String bipReportsPath = xmlpConfigLocation + File.separator +
        "repository" + File.separator + "Reports";
      String reportSamplesRepoPath = bipReportsPath + File.separator + "Samples";
      String reportSamplesZipFilePath = biOraclePath + File.separator + 
        "modules" + File.separator + "oracle.bi.publisher.samples" + 
          File.separator + "demo.zip";
      extractZipFile(new File(reportSamplesZipFilePath), 
              new File(reportSamplesRepoPath), new File(bipReportsPath));
    } else {
      Logger.log("BI_ORACLE_HOME or xdo.server.config.dir not set," +
        " BI_ORACLE_HOME:" + biOraclePath + "," +
        "xdo.server.config.dir:" + xmlpConfigLocation, 
        4);
    }
  }
  
  /* Extract the zip into destFolder, unless the zip is missing or
   * outputFolder already exists
   */
  public static void extractZipFile(File zipFile, File outputFolder, File destFolder) {
    if(!zipFile.exists()) {
      if (Logger.isEnabled(1))
        Logger.log(zipFile.getPath() + " does not exist skipping", 1);
      return;
    }else if(outputFolder.exists()) {
      if (Logger.isEnabled(1))
        Logger.log(zipFile.getName() + " is already extracted at " +
        outputFolder.getPath() + " , skipping...", 1);
      return;
    }
    
    ZipInputStream zin = null;
    try {
       // outputFolder is created before any entry is read, so if extraction fails partway the
       // folder still exists and the next start skips this zip. mkdir creates only the last path
       // level, so its parent must already exist.
       if(!outputFolder.exists()) {
          outputFolder.mkdir();
       }
      
      zin = new ZipInputStream(new FileInputStream(zipFile));
      ZipEntry entry;
      File destFile = null;
      int dirCount = 0;
      int fileCount = 0;
      while ((entry = zin.getNextEntry()) != null) {
        // Each stored entry name is joined to destFolder, so entry DemoFiles/a.xml with destFolder
        // /r gives /r/DemoFiles/a.xml. Directory entries use mkdirs, but a file entry needs its
        // parent to exist already; otherwise FileOutputStream throws and the catch ends the loop.
        destFile = new File(destFolder.getPath() + File.separator + entry.getName());
        if (entry.isDirectory()) {
          if(Logger.isEnabled(1))
            Logger.log("output dir=" + destFile.getPath(), 1);
          destFile.mkdirs();
          dirCount++;
        } else {
          if(Logger.isEnabled(1))
            Logger.log("output file=" + destFile.getPath(), 1);
          // Reading from zin yields only the current entry's data until getNextEntry advances to
          // the next entry.
          IOUtil.readWrite(zin, new FileOutputStream(destFile), false, true);
          fileCount++;
        }
      }
      if (Logger.isEnabled(1))
        Logger.log("Total dir=" + dirCount + ", file=" + fileCount + " extracted from "
        + zipFile.getPath(), 1);
    } catch (Exception e) {
      // Any failure stops the extraction and is logged. Entries already written stay on disk.
      Logger.log("extractZipFile ", e, 4);
    } finally {
      try {
        if (zin != null)
          zin.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
  *
  * @param fis InputStream
  * @exception FactoryConfigurationError 
  * @exception ParserConfigurationException 
  * @exception SAXException
  * @exception IOException
  * @return The root path. 
  */

  private static String getConfigFilePath(InputStream fis) throws FactoryConfigurationError,
                                                                  ParserConfigurationException,
                                                                  SAXException, IOException,
                                                                  XPathExpressionException {
    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    // do not resolve external entities; parsers without these features parse as before
    try {
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException ignored) {
    }
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    Document doc = docBuilder.parse(fis);
    NodeList list = doc.getChildNodes();
    // item(0) is the first node of the document and is expected to be the root element. Child
    // lists include text nodes, whose #text names never match.
    list = list.item(0).getChildNodes();
    int i = list.getLength();
    NodeList childList = null;
    for (int j = 0; j < i; j++) {
      if (list.item(j).getNodeName().contains("config")) {
        Logger.log("config node found:", 1);
        childList = list.item(j).getChildNodes();
        break;
      }
    }
    // A missing config node leaves childList null, so the call here throws NullPointerException.
    // The same happens below when no file node is found.
    i = childList.getLength();
    Node targetNode = null;
    for (int j = 0; j < i; j++) {
      if (childList.item(j).getNodeName().contains("file")) {
        Logger.log("file node found:", 1);
        targetNode = childList.item(j);
        break;
      }
    }
    NamedNodeMap namedNodeMap = targetNode.getAttributes();
    i = namedNodeMap.getLength();
    for (int j = 0; j < i; j++) {
      if (namedNodeMap.item(j).getNodeName().contains("path")) {
        Logger.log("path attribute found:", 1);
        targetNode = namedNodeMap.item(j);
        break;
      }
    }
    // If no path attribute matched, targetNode is still the file element, and DOM defines an
    // element's node value as null.
    return targetNode.getNodeValue();
  }


  /**
   * Get configuration file URL from system property xdo.server.config.dir
   *
   * @param ctx Servlet context
   * @exception ServletException
   * @return URL of the configuration file. 
   */
  private URL getConfigFile(ServletContext ctx) throws ServletException {
    URL configFile = null;

    String configFileDir = System.getProperty("xdo.server.config.dir");
    if (Logger.isEnabled(1)) {
      Logger.log(this, "xdo.server.config.dir = " + configFileDir,
                 1);
    }
    try {
      if (configFileDir != null) {
        configFileDir = configFileDir.trim();
        if (configFileDir.length() > 0) {
          // check valid file path
          if (!configFileDir.endsWith("/") && !configFileDir.endsWith("\\") &&
              !configFileDir.endsWith(File.separator)) {
            // A trailing slash or backslash is kept as it is. Otherwise the platform separator is
            // added, so /cfg becomes /cfg/ before the file name is appended.
            configFileDir = configFileDir + File.separator;
          }
          File f =
            new File(configFileDir + "xmlp-server-config.xml");
          Logger.log(this,
                     "getConfigFile:xmlp-server-config.xml read from:" +
                     configFileDir + "xmlp-server-config.xml",
                     1);
          // Only a file that exists and is readable is used; otherwise configFile stays null and
          // the WAR fallback applies.
          if (f.exists() && f.canRead()) {
            configFile = f.toURI().toURL();
          }
        }
      }
      // not found in the config dir, use the one inside the WAR
      if (configFile == null) {
        // ServletContext.getResource returns null when the WAR has no such entry.
        configFile = ctx.getResource("/WEB-INF/xmlp-server-config.xml");
      }
    } catch (MalformedURLException e) {
      // A malformed URL is wrapped as ServletException, which contextInitialized catches and logs.
      throw new ServletException(e);
    }

    return configFile;
  }

/**
 *
 * @param path The path of the config file from the config xml.
 * @return the parsed path.
 */

  static String parsePath(String path) {
    // Empty input returns null rather than an empty string.
    if (path == null || path.length() == 0) {
      return null;
    }
    StringBuffer sb = new StringBuffer(path.length() + 30);
    int counter = 0;
    boolean refFound = false;
    while (counter < path.length()) {
      // Each pass copies the text before the next ${...} and replaces the reference with the
      // system property of that name, keeping the literal ${key} if the property is unset.
      // Backslashes in the value become forward slashes, and one trailing slash is dropped. Text
      // after the last reference gets File.separatorChar prepended if it lacks a leading slash.
      // For example, ${cfg}x with cfg=C:\b\ gives C:/b, then the separator, then x.
      int startIndex = path.indexOf("${", counter);
      // endIndex is searched from counter rather than from startIndex, so a } before the next ${
      // fails the test and the rest of the path is copied literally.
      int endIndex = path.indexOf("}", counter);
      if (startIndex >= 0 && endIndex > startIndex) {
        refFound = true;
        // append part before reference
        sb.append(path.substring(counter, startIndex));
        String key = path.substring(startIndex + 2, endIndex);
        String value = System.getProperty(key);
        if (value == null) {
          value = path.substring(startIndex, endIndex + 1);
        }
        // make sure always use forward slash
        value = value.replace('\\', '/');
        sb.append(value);
        if (value.endsWith("/") || value.endsWith("\\") ||
            value.endsWith(File.separator)) {
          sb.deleteCharAt(sb.length() - 1);
        }
        counter = endIndex + 1;
      } else {
        String value = path.substring(counter);
        value = value.replace('\\', '/');
        if (refFound) {
          if (!value.startsWith("/") && !value.startsWith("\\") &&
              !value.startsWith(File.separator)) {
            sb.append(File.separatorChar);
          }
          refFound = false;
        }
        sb.append(value);
        counter = path.length();
      }
    }
    String result = sb.toString();

    return result;
  }

  /**
   * Parses a fixed local XML file with getConfigFilePath and discards the result.
   */
  public static void main(String[] args) throws Exception {
    getConfigFilePath(new FileInputStream("D:/tmp/hotbug/test.xml"));
  }
}
