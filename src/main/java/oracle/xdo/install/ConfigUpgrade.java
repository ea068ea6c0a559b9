/*
 * Upgrades a reporting repository's Admin folder in place from a template jar in the install home.
 * process builds folder and file paths from the install home and the Admin folder and reads the
 * scheduler's database-config.xml. It stops early if the jar is missing or if a usercontextmap.xml
 * backup with the .bak.11119 suffix already exists. Otherwise it runs three stages in version
 * order: rewrite the database config while it still contains "toplink-sessions", restore bips and
 * usercontextmap.xml when bips is missing, and refresh plugins, map, usercontextmap.xml and
 * translations. Instance fields carry paths and parse state between these calls, so process must
 * set them before any stage runs.
 */
package oracle.xdo.install;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Upgrade the repository configuration files.
 * 
 * <li>1. Upgrade DB Config file Merge changes from
 * bipublisher/repository/Admin/Scheduler/database-config.xml file Change
 * starting from 11.1.1.6 1.1 Re-format the config file 1.2 Add platform-class
 * node.
 * 
 * <li>2. Upgrade Repository files Merge changes from
 * bipublisher/repository/Admin/Translation 2.1. Extract the translation
 * files from the given template jar
 * 
 * <li>3. Upgrade Repository files Merge changes from the catalog template jar
 * {usercontextmap file, bips, plugins and map folders}
 */
public class ConfigUpgrade
{
  String old_db_config_location = null;
  String new_db_config_location = null;
  String old_jndi_config_location = null;
  String new_jndi_config_location = null;
  /**
   * Filled by UpdateDBConfig: Node values keyed by element name for each non-text child of the
   * first session element, plus two raw-text entries. applyNewConfigTemplate reads the Node
   * entries back by name.
   */
  Hashtable nodeList = null;
  public final static String fileSeperator = System.getProperty("file.separator");
  /**
   * Prefix of the regenerated config; it opens the sessions root element that
   * applyNewConfigTemplate closes as its last step.
   */
  String xmlHeader =
    "<?xml version = '1.0' encoding = 'UTF-8'?>\n"
      + "<sessions xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" version=\"10g Release 3 (10.1.3.0.0)\">\n";
  /**
   * Set by UpdateDBConfig from the raw text; decides whether the new login gets a platform class
   * and the JDBC fields, or only a datasource.
   */
  Boolean isJDBC = true;
  Boolean isLatest = false;
  String oracleBIHome = null;
  String repositoryFolderPath = null;
  String adminFolderPath = null;
  String bipsFolderPath = null;
  String pluginsFolderPath = null;
  String mapFolderPath = null;
  /**
   * Suffix of the usercontextmap.xml backup; process treats an existing backup as proof that the
   * last stage already ran.
   */
  String bakFileExtn = null;
  String transFolderPath = null;
  String toolFolderPath = null;
  boolean isDesktop = true;
  String dbconfigFile = null;
  String dbconfigFileBak = null;
  String jarFileLocation = null;
  /**
   * DOM of the old config, parsed in UpdateDBConfig and searched again in applyNewConfigTemplate
   * for platform-class.
   */
  Document doc = null;

  /**
   * Maps the short class name of a database platform to the fully qualified EclipseLink platform
   * class written into the new config.
   */
  private static enum PlatformClassEnum
  {
    PLATFORM_CLASS_ORACLE_11G(
      "org.eclipse.persistence.platform.database.oracle.Oracle11Platform"),
    PLATFORM_CLASS_ORACLE_10G(
      "org.eclipse.persistence.platform.database.oracle.Oracle10Platform"),
    PLATFORM_CLASS_ORACLE_9I(
      "org.eclipse.persistence.platform.database.oracle.Oracle9Platform"),
    PLATFORM_CLASS_ORACLE_8I(
      "org.eclipse.persistence.platform.database.oracle.Oracle8Platform"),
    PLATFORM_CLASS_TIMESTEN(
      "org.eclipse.persistence.platform.database.TimesTenPlatform"),
    PLATFORM_CLASS_DB2("org.eclipse.persistence.platform.database.DB2Platform"),
    PLATFORM_CLASS_SQL_SERVER(
      "org.eclipse.persistence.platform.database.SQLServerPlatform"),
    PLATFORM_CLASS_MYSQL("org.eclipse.persistence.platform.database.MySQLPlatform"),
    PLATFORM_CLASS_SYBASE("org.eclipse.persistence.platform.database.SybasePlatform");
    private String platformClassName;
    PlatformClassEnum(String pClassName)
    {
      platformClassName = pClassName;
    }

    public String getPlatformClassName()
    {
      // Text after the last dot, e.g. "org.eclipse.persistence.platform.database.DB2Platform"
      // gives "DB2Platform"; with no dot, lastIndexOf returns -1 and the whole name is returned.
      return platformClassName.substring(platformClassName.lastIndexOf('.') + 1,
                                         platformClassName.length());
    }

    public String getQualifiedPlatformClassName()
    {
      return this.platformClassName;
    }

  }

  public void process(String bi_oracle_home,
                      String adminFolderLocation) throws Exception
  {
    oracleBIHome = bi_oracle_home;
    adminFolderPath = adminFolderLocation;

    //get the parent folder path
    File adminDir = new File(adminFolderPath);
    // The repository folder is the Admin folder's parent; the Tools path is built from it.
    repositoryFolderPath = adminDir.getParent();

    //construct 11g specific other folders
    transFolderPath =
        adminFolderPath + fileSeperator + "Translation";
    String securityFolderPath =
      adminFolderPath + fileSeperator + "Security";
    pluginsFolderPath =
      adminFolderPath + fileSeperator + "Plugins";
    mapFolderPath =
      adminFolderPath + fileSeperator + "Map";
    bipsFolderPath =
      securityFolderPath + fileSeperator + "bips";
    String obieeFolderPath =
      securityFolderPath + fileSeperator + "biee";
    toolFolderPath = repositoryFolderPath + fileSeperator + "Tools";
    bakFileExtn = ".bak.11119";
    jarFileLocation =
        oracleBIHome
            + fileSeperator
            + "common"
            + fileSeperator
            + "templates"
            + fileSeperator
            + "applications"
            + fileSeperator
            + "oracle.bipublisher_template_11.1.1.jar";
    // The config is read before the jar check below, so a missing database-config.xml throws from
    // FileReader even when the jar is absent.
    dbconfigFile =
        adminFolderPath + fileSeperator + "Scheduler" + fileSeperator
            + "database-config.xml";
    dbconfigFileBak =
        adminFolderPath + fileSeperator + "Scheduler" + fileSeperator
            + "database-config.xml" + ".bak";
    // Jar entry path with forward slashes; its last segment names the file placed in the Security
    // folder.
    String userContextMapFileLocationInjar =
      "config/bipublisher/repository/Admin/Security/usercontextmap.xml";
    
    Logger.log("BI_SHIP_HOME: " + oracleBIHome, 1);
    Logger.log("Repositoty Admin Folder: " + adminDir, 1);
    Logger.log("Repositoty Translation Folder: " + transFolderPath, 1);
    Logger.log("Repositoty Tool  Folder: " + toolFolderPath, 1);
    Logger.log("Repositoty bips Folder: " + bipsFolderPath, 1);
    Logger.log("Jar Location: " + jarFileLocation, 1);
    Logger.log("dbconfigFile: " + dbconfigFile, 1);

    //Get the file contents in a string
    String fileString = readFileAsString(dbconfigFile);
    

    // check for jar file location
    if (!(new File(jarFileLocation)).exists())
    { 
      Logger.log("BI Publisher template jar not found at: " + jarFileLocation, 4);
      Logger.log("Skipping 11g Configuration Upgrade...", 4);
      return;
    }

    // The substring starts at the last slash and keeps it, giving securityFolderPath + separator +
    // "/usercontextmap.xml".
    String userCtxMapPath = securityFolderPath + File.separator + userContextMapFileLocationInjar.substring(userContextMapFileLocationInjar.lastIndexOf("/"));
    // The 11.1.1.9.0 stage writes this backup, so a second run of process stops here.
    if (new File(userCtxMapPath + bakFileExtn).exists())
    {
      //this is more recent version no need to proceed
      Logger.log("Latest version of repository found. No changes required", 4);
      return;
    }

    // The first two stages guard themselves with their own checks; the third runs whenever process
    // reaches it.
    applyChanges11_1_1_6_0(fileString);
    applyChangesFor11_1_1_8_0(securityFolderPath, obieeFolderPath, userContextMapFileLocationInjar);
    applyChangesFor11_1_1_9_0(securityFolderPath, userContextMapFileLocationInjar, userCtxMapPath);
  }


    /**
     * An unmigrated config is detected by the "toplink-sessions" substring anywhere in the text.
     * The backup is copied before UpdateDBConfig overwrites dbconfigFile, so the original content
     * is kept in database-config.xml.bak.
     */
    private void applyChanges11_1_1_6_0(String fileString) throws IOException, Exception {
        if (checkString(fileString, "toplink-sessions")) // not migrated from 10g
        {
            Logger.log("Applying repository changes for 11.1.1.6.0", 4);
            Logger.log("Applying repository changes for 11.1.1.6.0", 1);

            //take the backup now
            copy(dbconfigFile, dbconfigFileBak);
            //now upgrade the database-config.xml
            UpdateDBConfig(dbconfigFile, dbconfigFileBak);

            //extract the translation files into the Translation folder
            ExtractUtil.extractTranslationFiles(jarFileLocation, transFolderPath);
            Logger.log("Applyied repository changes for 11.1.1.6.0", 4);
        }
    }

  /**
   * Handling the 11.1.1.8.0 changes in the design of repository.
   * @param securityFolderPath
   * @param obieeFolderPath
   * @param userContextMapFileLocationInjar
   * @throws Exception
   * @throws IOException
   */
  private void applyChangesFor11_1_1_8_0(String securityFolderPath,
                                          String obieeFolderPath,
                                          String userContextMapFileLocationInjar) throws Exception,
                                                                                         IOException
  {
    // A missing bips folder marks a repository without this layout; if bips exists, the whole
    // stage is skipped, including the biee removal.
    if (!(new File(bipsFolderPath)).exists())
    {
      //if its not there then means env needs to be updated with above
      Logger.log("Applying repository changes for 11.1.1.8.0",
                 4);

      //Remove the biee folder
      removeOBIEEFolder(obieeFolderPath);

      //Copy bips folder to bips directory
      Logger.log("Copying bips folder", 1);
      // Fills the new bips folder from the jar before usercontextmap.xml is copied into Security.
      ExtractUtil.extractUserPreferenceFiles(jarFileLocation, bipsFolderPath);
      Logger.log("Copied bips folder", 1);

      //CopyUserContextFolder
      Logger.log("Copying usercontextmap.xml", 1);
      ExtractUtil.readFromJarAndCopyToRepository(jarFileLocation,
                                                 securityFolderPath,
                                                 userContextMapFileLocationInjar);
      Logger.log("Applied repository changes for 11.1.1.8.0",
                 4);
    }
    return;
  }

  private void applyChangesFor11_1_1_9_0(String securityFolderPath,
                                          String userContextMapFileLocationInjar,
                                          String userCtxMapPath) throws Exception,
                                                                        IOException
  {
    Logger.log("Applying repository changes for 11.1.1.9.0",
               4);
    
    // Plugins are extracted only into a missing folder, so existing plugin files are left
    // untouched, while the map files are extracted on every run of this stage.
    if (!(new File(pluginsFolderPath)).exists())
    {
      Logger.log("Copying plugins folder", 1);
      ExtractUtil.extractPluginFiles(jarFileLocation,
                                                 pluginsFolderPath);
      Logger.log("Copied plugins folder", 1);
    } 

    Logger.log("Copying map folder", 1);
    ExtractUtil.extractMapFiles(jarFileLocation, mapFolderPath);
    Logger.log("Copied map folder", 1);

      //Copy usercontext.xml
      Logger.log("Copying usercontextmap.xml", 1);
      // Make a backup of the existing usercontextmap.xml
      copy(userCtxMapPath, userCtxMapPath + bakFileExtn);
      // The copy just above backs up the current usercontextmap.xml with bakFileExtn before the
      // jar version replaces it; that backup is the marker process checks at its start.
      ExtractUtil.readFromJarAndCopyToRepository(jarFileLocation,
                                                 securityFolderPath,
                                                 userContextMapFileLocationInjar);
  

      //Copy translation files
      Logger.log("Updating translation files", 1);
      // Translations are extracted again here even if the 11.1.1.6.0 stage already extracted them
      // in the same run.
      ExtractUtil.extractTranslationFiles(jarFileLocation, transFolderPath);
      
    Logger.log("Applied repository changes for 11.1.1.9.0", 4);
    
    return;
  }

  /**
   * Deletes the files directly inside biee, then the folder itself. File.delete reports failure by
   * returning false, not by throwing; these results are ignored, so a non-empty subfolder leaves
   * biee in place without any error.
   */
  private void removeOBIEEFolder(String obieeFolderPath)
  {
    File obieeDir = new File(obieeFolderPath);
    if (obieeDir.exists() && obieeDir.isDirectory())
    {
      File [] files = obieeDir.listFiles();
      if (files != null)
      {
       
        for (File tempFile :files)
        {
          tempFile.delete();
        }
      }
      obieeDir.delete();
    }
        
    
  }


  /**
   * Uses two views of oldConfig. The raw text serves the substring lookups and the JDBC check, and
   * the DOM supplies the child nodes of the first session element only. The rebuilt XML is written
   * back over oldConfig.
   */
  public void UpdateDBConfig(String oldConfig, String newConfig) throws Exception
  {
    String fileString = readFileAsString(oldConfig);

    nodeList = new Hashtable();
    //parse the old config file
    doc = getSourceDocument(oldConfig);
    doc.getElementsByTagName("session");

    // Raw-text entries carry a "_node" suffix in their keys, so they do not collide with the Node
    // entries stored under the same element names.
    String connection_pools = getNodeAsString(fileString, "connection-pools");
    nodeList.put("connection-pools_node", connection_pools);
    String connection_policy =
      getNodeAsString(fileString, "connection-policy");
    nodeList.put("connection-policy_node", connection_policy);
    isJDBC = isJDBCConfigFile(fileString);
      
    //Get the "session" node
    NodeList list = doc.getElementsByTagName("session");
    if (list.getLength() > 0)
    {
      Node n = list.item(0);
      NodeList childNodes = n.getChildNodes();
      for (int i = 0; i < childNodes.getLength(); i++)
      {
        n = childNodes.item(i);
        String nodeName = n.getNodeName();
        // Whitespace between elements arrives as "#text" nodes and is skipped. Other nodes are
        // stored under their names, and a repeated name keeps the last node, because put replaces
        // the earlier entry.
        if (!nodeName.equals("#text"))
        nodeList.put(nodeName, n);
      }
    }
    //use the nodeList to form the config file with the content of template
    applyNewConfigTemplate(oldConfig);

  }

  /**
   * Expects the install home as args[0] and the Admin folder as args[1]; with fewer arguments the
   * array access throws. Prints the elapsed time in milliseconds.
   */
  public static void main(String[] args) throws Exception
  {
    long currTime = System.currentTimeMillis();
    String biHome = args[0];
    String adminDir = args[1];
    Logger.setLevel(1);
    ConfigUpgrade configUpgrade = new ConfigUpgrade();
    configUpgrade.process(biHome, adminDir);
    long oldTime = System.currentTimeMillis();
    System.out.println("Total time taken for upgrade" + (oldTime - currTime));
  }

  /**
   * A new factory is built per call. If the parser does not support the two entity features, the
   * catch lets parsing go on with its default entity handling. The factory is not namespace-aware,
   * so later getElementsByTagName calls match plain tag names such as "session".
   */
  public static Document getSourceDocument(String file) throws Exception
  {

    DocumentBuilderFactory docBuilderFactory =
      DocumentBuilderFactory.newInstance();
    // do not resolve external entities
    try
    {
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e)
    {
      // the parser does not support these features
    }
    DocumentBuilder docBuilder = null;
    Document doc = null;
    docBuilder = docBuilderFactory.newDocumentBuilder();
    doc = docBuilder.parse(new File(file));
    return doc;
  }

  // escape text taken from the parsed document before writing it back as XML
  private static String escapeXml(String text)
  {
    if (text == null)
      return null;
    // The ampersand is replaced first, so the "&" inside "&lt;" and "&gt;" is not escaped a second
    // time. A null input is returned as null.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Builds the whole file in memory and opens target only afterwards. Each nodeList lookup must
   * find its element; a missing one such as "login" gives a null Node and a NullPointerException
   * before target is touched.
   */
  private void applyNewConfigTemplate(String target) throws Exception
  {
    StringBuffer targetXML = new StringBuffer(); //the buffer for xml content
    targetXML.append(this.xmlHeader);
    targetXML.append("<session xsi:type=\"server-session\">\n");
    Node n = (Node)nodeList.get("name");
    String value = escapeXml(n.getTextContent());
    targetXML.append("<name>" + value + "</name>\n");
    n = (Node)nodeList.get("event-listener-classes");
    value = escapeXml(n.getTextContent());
    targetXML.append("<event-listener-classes>" + value +
                     "</event-listener-classes>\n");
    n = (Node)nodeList.get("logging");
    // "severe" is used when logging has no log-level child; with several, the last one wins.
    value = "severe";
    NodeList childNodes = n.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      Node child = childNodes.item(i);
      if (child.getNodeName().equals("log-level"))
      {
        value = escapeXml(child.getTextContent());
      }
    }
    targetXML.append("<logging xsi:type=\"eclipselink-log\">\n");
    targetXML.append("<log-level>" + value + "</log-level>\n");
    targetXML.append("</logging>\n");
    targetXML.append("<primary-project xsi:type=\"xml\">META-INF/toplink_mappings.xml</primary-project>\n");
    n = (Node)nodeList.get("login");
    childNodes = n.getChildNodes();
    // Defaults for login children that the old file lacks; each found child overrides its default
    // with escaped text.
    String pooling = "false";
    String user_name = "fubar";
    String connection_url = "jdbc:oracle:thin:@[host]:[port]:[SID]";
    String driver_class = "oracle.jdbc.OracleDriver";
    String encrypted_password = "";
    String datasource = "jdbc/bip_datasource";
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      Node child = childNodes.item(i);
      if (child.getNodeName().equals("external-connection-pooling"))
      {
        pooling = escapeXml(child.getTextContent());
      } else if (child.getNodeName().equals("user-name"))
      {
        user_name = escapeXml(child.getTextContent());
      } else if (child.getNodeName().equals("connection-url"))
      {
        connection_url = escapeXml(child.getTextContent());
      } else if (child.getNodeName().equals("driver-class"))
      {
        driver_class = escapeXml(child.getTextContent());
      } else if (child.getNodeName().equals("encrypted-password"))
      {
        encrypted_password = escapeXml(child.getTextContent());
      } else if (child.getNodeName().equals("datasource"))
      {
        datasource = escapeXml(child.getTextContent());
      }
    }
    targetXML.append("<login xsi:type=\"database-login\">\n");
    //map the old platform class to its qualified eclipselink platform class
    if (isJDBC)
    {
         // Only the text of the first child of the first platform-class element is used. E.g.
         // "a.b.Oracle10Platform" gives "Oracle10Platform", which matches
         // PLATFORM_CLASS_ORACLE_10G ignoring case and writes its qualified name. The enum's short
         // names are all distinct, so at most one element is written, and none when nothing
         // matches.
         NodeList platformNodeList =  doc.getElementsByTagName("platform-class");
         if(platformNodeList != null && platformNodeList.getLength() > 0)
         {
             String platformClass = platformNodeList.item(0).getChildNodes().item(0).getNodeValue();
             String className = platformClass.substring( platformClass.lastIndexOf('.') + 1,
                              platformClass.length());
             PlatformClassEnum[] enumValues = PlatformClassEnum.values();
             for(PlatformClassEnum temp:enumValues)
             {
                 if(className.equalsIgnoreCase(temp.getPlatformClassName()))
                 {
                     targetXML.append("<platform-class>"+temp.getQualifiedPlatformClassName()+"</platform-class> \n");
                 } 
                 
             }
          
         }
    }

    targetXML.append("<external-connection-pooling>" + pooling +
                     "</external-connection-pooling>\n");
    targetXML.append("<sequencing>\n");
    targetXML.append("<default-sequence xsi:type=\"table-sequence\">\n");
    targetXML.append("<name>Custom</name>\n");
    targetXML.append("<preallocation-size>1</preallocation-size>\n");
    targetXML.append("</default-sequence>\n");
    targetXML.append("</sequencing>\n");
    // A JDBC login keeps its user, driver, URL and encrypted password; otherwise only the
    // datasource name is written.
    if (isJDBC)
    {
      targetXML.append("<user-name>" + user_name + "</user-name>\n");
      targetXML.append("<driver-class>" + driver_class +
                       "</driver-class>\n");
      targetXML.append("<connection-url>" + connection_url +
                       "</connection-url>\n");
      targetXML.append("<encrypted-password>" + encrypted_password +
                       "</encrypted-password>\n");
    } else
    {
      targetXML.append("<datasource>" + datasource + "</datasource>\n");
    }
    targetXML.append("</login>\n");
    targetXML.append("<connection-pools>\n");
    n = (Node)nodeList.get("connection-pools");
    childNodes = n.getChildNodes();
    // These stay declared outside the loop, so a pool that lacks a max or min child reuses the
    // previous pool's value, or null for the first pool.
    String pool = null;
    String max = null;
    String min = null;
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      Node child = childNodes.item(i);
      String childName = child.getNodeName();
      if (childName.equals("read-connection-pool") ||
          childName.equals("write-connection-pool"))
      {
        NodeList poolList = child.getChildNodes();
        for (int j = 0; j < poolList.getLength(); j++)
        {

          Node poolNode = poolList.item(j);
          if (poolNode.getNodeName().equals("name"))
          {
            pool = poolNode.getTextContent();
          } else if (poolNode.getNodeName().equals("max-connections"))
          {
            max = escapeXml(poolNode.getTextContent());
          } else if (poolNode.getNodeName().equals("min-connections"))
          {
            min = escapeXml(poolNode.getTextContent());
          }
        }

        // The old write pool is renamed, e.g. a write-connection-pool named "write-pool" is
        // written with name "default". The raw name is escaped only when appended, so this
        // comparison sees the unescaped text.
        if (pool.equals("write-pool"))
        {
          pool = "default";
        }
        targetXML.append("<" + childName + ">\n");
        targetXML.append("<name>" + escapeXml(pool) + "</name>\n");
        targetXML.append("<max-connections>" + max +
                         "</max-connections>\n");
        targetXML.append("<min-connections>" + min +
                         "</min-connections>\n");
        targetXML.append("</" + childName + ">\n");
      }
    }

    targetXML.append("</connection-pools>\n");
    n = (Node)nodeList.get("connection-policy");
    targetXML.append("<connection-policy>\n");
    childNodes = n.getChildNodes();
    // lazy defaults to "false" when connection-policy has no lazy child.
    value = "false";
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      Node child = childNodes.item(i);
      if (child.getNodeName().equals("lazy"))
      {
        value = escapeXml(child.getTextContent());
      }
    }
    targetXML.append("<lazy>" + value + "</lazy>\n");
    targetXML.append("</connection-policy>\n");
    targetXML.append("</session>\n");
    targetXML.append("</sessions>");
    FileOutputStream outStream = null;
    BufferedWriter out = null;
    try
    {
      // Truncates target and writes UTF-8, matching the encoding declared in xmlHeader.
      outStream = new FileOutputStream(target);
      out =
          new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"),
                             1024);
      out.write(targetXML.toString());
      out.flush();
      Logger.log("Written updated database-config.xml", 1);
    } finally
    {
      // The output stream is closed in finally, so it is released even if writing throws.
      if (outStream != null)
        outStream.close();
    }

  }

  /**
   * FileReader decodes with the platform default charset. The file is read in 1024-char chunks
   * until read returns -1, and each chunk appends only the numRead chars actually filled.
   */
  private static String readFileAsString(String filePath) throws IOException
  {
    StringBuffer fileData = new StringBuffer(1000);
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new FileReader(filePath));

      char[] buf = new char[1024];
      int numRead = 0;
      while ((numRead = reader.read(buf)) != -1)
      {
        String readData = String.valueOf(buf, 0, numRead);
        fileData.append(readData);
        buf = new char[1024];
      }
    } finally
    {
      if (reader != null)
      {
        reader.close();
      }
    }
    return fileData.toString();
  }

  /**
   * Returns the span from the first open tag through the end of the first close tag. E.g.
   * "<a><lazy>true</lazy></a>" with "lazy": start 3, close tag at 13, plus 7 gives 20, so
   * "<lazy>true</lazy>". Only tags without attributes match, and a missing open tag makes start
   * -1, so substring throws.
   */
  private static String getNodeAsString(String fileAsString, String token)
  {
    int startIndex = fileAsString.indexOf("<" + token + ">");
    int endIndex = fileAsString.indexOf("</" + token + ">");
    endIndex += (("</" + token + ">").length()); // add the length of end tag string
    String nodeString = fileAsString.substring(startIndex, endIndex);
    return nodeString;
  }

  /**
   * True when a "<connection-url>" tag appears anywhere after the first character; a
   * datasource-based login has none and counts as non-JDBC.
   */
  private static boolean isJDBCConfigFile(String fileAsString)
  {
    int startIndex = fileAsString.indexOf("<connection-url>");
    if (startIndex > 0)
    {
      return true;
    }
    return false;
  }

    /**
     * Plain substring test; the token may match anywhere, including inside comments or attribute
     * values.
     */
    private static boolean checkString(String fileAsString, String token) {
        int startIndex = fileAsString.indexOf(token);
        if (startIndex != -1) {
            return true;
        }
        return false;
    }


  //copy the whole file byte by byte
  public static void copy(String inFile, String outFile) throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    long size = 0;
    try
    {
      // Transfer bytes from in to out
      File f = new File(inFile);
      // The length is read before opening. The loop stops after that many bytes or at end of
      // stream, whichever comes first. A missing inFile has length 0, and FileInputStream then
      // throws FileNotFoundException.
      size = f.length();
      in = new BufferedInputStream(new FileInputStream(inFile));
      out = new BufferedOutputStream(new FileOutputStream(outFile));
      long read = 0;
      int data;
      while (read < size)
      {
        data = in.read();
        if (data == -1)
        {
          break;
        }
        read++;
        out.write(data);
      }
      out.flush();
    } finally
    {
      // Both streams are closed, output first, and the log line is written even when the copy
      // throws.
      IOUtil.closeOutputStream(out);
      IOUtil.closeInputStream(in);
      Logger.log("copy finished", 5);
    }
  }
}
