/*
 * Runs a health check of the scheduler's database setup and returns the outcome as a tree of
 * DiagnosisItem results. diagnose() loads the Toplink config and then checks four things in turn:
 * the connection fields, the parsed database-config.xml, the mapping file (against a reference
 * copy), and a schema probe. A connection test follows only when the schema probe fails.
 * mToplinkCfg and mToplinkMappingFile are shared state set during diagnose(), so the private
 * checks depend on being called in that order. BlockDetector keeps its state across runs, which
 * lets a later run report a query that never returned without issuing another one.
 */
package oracle.xdo.enterpriseScheduler.admin.database;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Date;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

class DiagnosisSupport implements DiagnosisInterface
{
  /**
   * Time limit in milliseconds, compared by isBlocked against Date.getTime() differences, so 5000
   * is five seconds.
   */
  private static final int DB_BLOCK_TIME = 5000;
  
  /**
   * Records when a guarded call started and had not yet finished. Every method is synchronized, so
   * a thread stuck inside the call and a later diagnosing thread see the same mEnterTime.
   */
  class BlockDetector
    {
    final int mBlockTime;
    Date mEnterTime;
    BlockDetector(int blockTime) 
      {
      mBlockTime = blockTime;
      mEnterTime = null;
      }

    synchronized void enter()
      {
      // Keeps the earliest start: a second enter() before leave() does not restart the clock, so
      // the blocked duration is measured from the first call that has not returned.
      if(mEnterTime == null)
        mEnterTime = new Date();
      }
    synchronized void leave() { mEnterTime = null; }
    synchronized boolean isBlocked()
      {
       // Strict comparison: entered at time t and checked at t+6000 gives 6000 > 5000, so blocked;
       // checked at exactly t+5000 it is not yet blocked. It is never blocked while nothing has
       // entered.
       return mEnterTime != null &&
              ((new Date()).getTime() - mEnterTime.getTime()) > mBlockTime;
      }
    synchronized void reset()
      {
      mEnterTime = null;
      }
    }
  //end class BlockDetector
  
  private static String PATHSEP = "/";
  private static String s_DefaultToplinkMappingFile 
    = "META-INF/toplink_mappings.xml";
  ToplinkConfig mToplinkCfg = null;
  String mToplinkMappingFile = "";
  BlockDetector mBlockDetector;
  public DiagnosisSupport()
  {
    mToplinkCfg = null;
    mToplinkMappingFile = "";
    mBlockDetector = new BlockDetector(DB_BLOCK_TIME);
  }
  
  /**
   * Clears a stuck entry so that the next diagnoseSchema issues its query again instead of
   * reporting a lost connection.
   */
  void resetBlockDetector() { mBlockDetector.reset(); }

  @Override
  public DiagnosisItem diagnose()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Database");
    // The config is fetched again on every run because diagnoseDBConfig and diagnoseDBConnection
    // read it. The mapping path is cleared so a value from an earlier run is not reused;
    // diagnoseToplinkConfig sets it only when the xmlp session has a primary-project.
    mToplinkCfg = DatabaseAdminWrapper.get().getToplinkConfig();
    mToplinkMappingFile = "";
    DiagnosisItem dbItem = new DiagnosisItem("DB", "Database");
    DiagnosisItem dbConfigItem = diagnoseDBConfig();
    dbItem.addChildItem(dbConfigItem);
    DiagnosisItem toplinkConfigItem = diagnoseToplinkConfig();
    dbItem.addChildItem(toplinkConfigItem);
    DiagnosisItem toplinkMappingFileItem = null;
    // The comparison runs whenever the configured path differs from the default string exactly.
    // This includes a path still left empty because no primary-project was found; opening that
    // path then throws, and the item becomes FAIL_STOP.
    if(!s_DefaultToplinkMappingFile.equals(mToplinkMappingFile))
      {
      toplinkMappingFileItem = diagnoseToplinkMappingFile();
      dbItem.addChildItem(toplinkMappingFileItem);
      }      
    // Only a FAIL_STOP result from an earlier check stops the schema probe; FAIL, WARNING or INFO
    // let it run. The mapping item is null when that check was skipped.
    if((dbConfigItem.getResult() != DiagnosisItem.RESULT_FAIL_STOP) &&
       (toplinkConfigItem.getResult() != DiagnosisItem.RESULT_FAIL_STOP) &&
       ((toplinkMappingFileItem == null) ||
        (toplinkMappingFileItem.getResult() != DiagnosisItem.RESULT_FAIL_STOP)))
      {
      DiagnosisItem schemaItem = diagnoseSchema();
      dbItem.addChildItem(schemaItem);
      // The connection test runs only when the schema result is at or above RESULT_FAIL; a schema
      // result below that threshold skips it.
      if(schemaItem.getResult() >= DiagnosisItem.RESULT_FAIL)
        {
        DiagnosisItem dbConnItem = diagnoseDBConnection();
        dbItem.addChildItem(dbConnItem);
        }
      }
    dbItem.rippleResultOneLevel();
    System.out.println("[Scheduler Diagnosis] finished diagnosing: Database");
    return dbItem;
    }

  private DiagnosisItem diagnoseSchema()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Database Schema");
    DiagnosisItem topItem = new DiagnosisItem("DB.SCHEMA", "Database Schema");
    try
      {
      // If an earlier query entered more than five seconds ago and never left, this returns FAIL
      // without calling the data handler. This way the run does not start a second query that
      // could hang as well.
      if(mBlockDetector.isBlocked())
        {
        topItem.setResult(DiagnosisItem.RESULT_FAIL);
        topItem.setResultDetail("DB Connection might be lost. " + 
                                "Check DB Server and network connection.");
        return topItem;
        }
      DataHandler dataHandler = DataHandlerFactory.getDataHandler();
      mBlockDetector.enter();
      // query a job id that should not exist; no data file is expected
      File testResult = dataHandler.getJobXMLDataFile(-13579);
      // This is reached only if the call returns. If the call hangs, mEnterTime stays set, which
      // is exactly what isBlocked detects on a later run.
      mBlockDetector.leave();
      // A null result means no data file exists for the probe id, which is expected. Any returned
      // file is treated as a warning.
      if(testResult == null)
      {
      topItem.setResult(DiagnosisItem.RESULT_PASS);
      }
      else
        {
        topItem.setResult(DiagnosisItem.RESULT_WARNING);
        topItem.setResultDetail("Database Schema warning: " + 
                                "expecting 0 row.");
        }
      }
    catch(Exception e)
      {
      // Leaving on an exception too means a query that fails quickly, rather than hanging, is not
      // later reported as blocked.
      mBlockDetector.leave();
      topItem.setResult(DiagnosisItem.RESULT_FAIL);
      topItem.setResultDetail("Database Schema failed: " + e);
      }
    topItem.rippleResultOneLevel();
    return topItem;
    } 

  private DiagnosisItem diagnoseToplinkMappingFile()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Toplink Mapping File");
    DiagnosisItem topItem = new DiagnosisItem(
                                "DB.TOPLMAP", "Toplink Mapping File");
    BufferedReader expectReader = null;
    BufferedReader thisReader = null;
    try
      {
      // The reference file is looked up two directories above APPLICATION_ROOT_PATH, under src. If
      // it is absent there, the bare relative default path is used, which FileReader resolves
      // against the working directory.
      String sExpectPath = 
        SystemProperties.getProperty("APPLICATION_ROOT_PATH") + 
        "/../../src/" + s_DefaultToplinkMappingFile;
      File fileCheck = new File(sExpectPath);
      if(!fileCheck.exists())
        {
        sExpectPath = s_DefaultToplinkMappingFile;
        }
      topItem.setValue("Compare to " + sExpectPath);
      expectReader = new BufferedReader(new FileReader(sExpectPath));
      thisReader = new BufferedReader(new FileReader(mToplinkMappingFile));
      String defaultLine = null;
      boolean passed = true;
      // The loop is driven by the reference file: each reference line must equal the next
      // configured line. A shorter configured file returns null, which fails the equals test.
      // Extra trailing lines in the configured file are never read, so a file with the same first
      // three lines as a three-line reference plus two more passes.
      while((defaultLine = expectReader.readLine()) != null)
        {
        String thisLine = thisReader.readLine();
        if(!defaultLine.equals(thisLine))
          {
          passed = false;
          break;
          }
        }
      if (passed)
      {
      topItem.setResult(DiagnosisItem.RESULT_PASS);
      }
      else
        {
        // A mismatch is FAIL_STOP, which in diagnose() prevents both the schema probe and the
        // connection test.
        topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        topItem.setResultDetail("Toplink Mapping File failed: " + 
                                "outdated mapping file." );
        }
      }
    catch(Exception e)
      {
        // Any exception, such as a missing or unreadable file, is also FAIL_STOP.
        topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        topItem.setResultDetail("Toplink Mapping File failed: " + e);
      }
    finally
      {
      // The readers are closed independently and close errors are ignored, so a failure closing
      // one still lets the other close.
      if(expectReader != null)
        {
        try { expectReader.close(); } catch(Exception e) {}
        expectReader = null;
        }
      if(thisReader != null)
        {
        try { thisReader.close(); } catch(Exception e) {}
        thisReader = null;
        }
      }
    topItem.rippleResultOneLevel();
    return topItem;
    }
  
  /**
   * Returns the first /sessions/session element whose name child has the text "xmlp", or null if
   * none matches. diagnoseToplinkConfig treats null as FAIL_STOP.
   */
  private XMLElement getXmlpSessionElement(XMLDocument config) throws Exception
    {
    XMLElement root = (XMLElement)config.getDocumentElement();
    NodeList sessions = root.selectNodes(PATHSEP+"sessions"+PATHSEP+"session");
    for (int index = 0; index < sessions.getLength(); index++) 
      {
      XMLElement session = (XMLElement)sessions.item(index);
      XMLNode nameNode = (XMLNode)session.selectSingleNode("name");
      if( (nameNode != null) && ("xmlp".equals(nameNode.getText())) )
        {
        return session;
        }
      }
    return null;
    }

  /**
   * Fills an already created item with the result INFO and a summary in the form "tag, name: x,
   * max-connections: y, min-connections: z". A missing child gives empty text, so a
   * read-connection-pool named r with max 10 and no min yields "read-connection-pool, name: r,
   * max-connections: 10, min-connections: ".
   */
  private void setToplinkConnectionPool(DiagnosisItem item, 
                                        XMLElement pool) throws Exception
    {
    XMLNode nameNode = (XMLNode)pool.selectSingleNode("name");
    XMLNode maxConnNode = (XMLNode)pool.selectSingleNode("max-connections");
    XMLNode minConnNode = (XMLNode)pool.selectSingleNode("min-connections");
    item.setResult(DiagnosisItem.RESULT_INFO);
    StringBuffer value = new StringBuffer();
    value.append(pool.getTagName())
         .append(", ")
         .append("name")
         .append(": ")
         .append((nameNode == null)?"":nameNode.getText())
         .append(", ")
         .append("max-connections")
         .append(": ")
         .append((maxConnNode == null)?"":maxConnNode.getText())
         .append(", ")
         .append("min-connections")
         .append(": ")
         .append((minConnNode == null)?"":minConnNode.getText())
         ;
    if("read-connection-pool".equals(pool.getTagName()))
      {
      }
    item.setValue(value.toString());
    }
  /**
   * Handles generic connection-pool elements, creating the child item itself. An
   * is-read-connection-pool text of "true" (case-insensitive) makes a read-pool item, and any
   * other text makes a write-pool item. Without that child, no item is created and the method
   * returns. The value format matches setToplinkConnectionPool.
   */
  private void setToplinkConnectionPool2(DiagnosisItem parent, 
                                        XMLElement pool) throws Exception
    {
    XMLNode isReadNode = 
      (XMLNode)pool.selectSingleNode("is-read-connection-pool");
    XMLNode nameNode = (XMLNode)pool.selectSingleNode("name");
    XMLNode maxConnNode = (XMLNode)pool.selectSingleNode("max-connections");
    XMLNode minConnNode = (XMLNode)pool.selectSingleNode("min-connections");
    DiagnosisItem item = null;
    if(isReadNode != null)
    {
    if("true".equalsIgnoreCase(isReadNode.getText()))
      item = parent.createChildItem("DB.TOPLCFG.ReadConnPool",
                                    "Toplink Read Connection Pool");
    else
      item = parent.createChildItem("DB.TOPLCFG.WriteConnPool",
                                    "Toplink Write Connection Pool");
    }
    if(item == null)
      {
      return;
      }
    item.setResult(DiagnosisItem.RESULT_INFO);
    StringBuffer value = new StringBuffer();
    value.append(pool.getTagName())
         .append(", ")
         .append("name")
         .append(": ")
         .append((nameNode == null)?"":nameNode.getText())
         .append(", ")
         .append("max-connections")
         .append(": ")
         .append((maxConnNode == null)?"":maxConnNode.getText())
         .append(", ")
         .append("min-connections")
         .append(": ")
         .append((minConnNode == null)?"":minConnNode.getText())
         ;
    item.setValue(value.toString());
  }

  private DiagnosisItem diagnoseToplinkConfig()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Toplink Config");
    DiagnosisItem topItem = new DiagnosisItem("DB.TOPLCFG", "Toplink Config");
    InputStream in = null;
        
    try
      {
      // configPath is used only as the displayed value; the stream actually parsed is requested
      // from the config provider by the same relative name.
      String configPath = AdminComponentBase.getAdminConfigPath(
                            "Scheduler/database-config.xml");
      topItem.setValue(configPath);
      try
        {
        in = GlobalContext.getConfigProvider().getConfigInputStream(
                                          "Scheduler/database-config.xml");
        }
      catch (ResourceNotFoundException e)
        {
        // A missing file is only a WARNING, and parsing continues on the default config XML
        // encoded as UTF-8. Other errors while opening the stream reach the outer catch as FAIL.
        topItem.setValue("Toplink config file was not found. " + 
                         "Use the default values.");
        topItem.setResult(DiagnosisItem.RESULT_WARNING);
        in = new ByteArrayInputStream(ToplinkConfig.getDefaultConfig().
                                                getBytes("UTF-8"));
        }
      DOMParser parser = new DOMParser();
      parser.parse(in);
      XMLDocument doc = parser.getDocument();
      XMLElement xmlpSession = getXmlpSessionElement(doc);
      if(xmlpSession != null)
        {
        XMLNode xmlNode = (XMLNode)xmlpSession.selectSingleNode(
                                        "primary-project");
        if(xmlNode != null)
          {
          DiagnosisItem subItem = topItem.createChildItem(
                "DB.TOPLCFG.MappingFile", "Toplink Mapping File");
          subItem.setResult(DiagnosisItem.RESULT_INFO);
          // This side effect is what diagnose() later reads to decide whether to compare mapping
          // files, so it must run before that decision.
          mToplinkMappingFile = xmlNode.getText();
          subItem.setValue(mToplinkMappingFile);
          }
        xmlNode = (XMLNode)xmlpSession.selectSingleNode(
                                        "logging"+PATHSEP+"log-level");
        if(xmlNode != null)
          {
          DiagnosisItem subItem = topItem.createChildItem(
             "DB.TOPLCFG.Logging", "Toplink Logging");
          subItem.setResult(DiagnosisItem.RESULT_INFO);
          subItem.setValue(xmlNode.getText());
          }
        
        DiagnosisItem subItem = topItem.createChildItem(
              "DB.TOPLCFG.ExternalConnPool", "Toplink External Connection Pool");
        subItem.setResult(DiagnosisItem.RESULT_INFO);
        // The external-pool flag comes from mToplinkCfg, loaded in diagnose(), not from the XML
        // parsed here.
        subItem.setValue(Boolean.toString(mToplinkCfg.isExternalPool()));

        xmlNode = (XMLNode)xmlpSession.selectSingleNode(
                                "connection-policy"+PATHSEP+"lazy");
        if(xmlNode != null)
          {
          subItem = topItem.createChildItem(
            "DB.TOPLCFG.ConnPolicyLazy", "Toplink Connection Policy Lazy");
          subItem.setResult(DiagnosisItem.RESULT_INFO);
          subItem.setValue(xmlNode.getText());
          }
        
        // Pools are read in three forms: explicit read pools, explicit write pools, and generic
        // connection-pool elements typed by their child. Each element found adds its own child
        // item, so several pools give several items with the same id.
        NodeList nodeList = xmlpSession.selectNodes(
                                "connection-pools"+PATHSEP+"read-connection-pool");
        int index;
        for (index = 0; index < nodeList.getLength(); index++) 
          {
          XMLElement connPool = (XMLElement)nodeList.item(index);
          subItem = topItem.createChildItem(
            "DB.TOPLCFG.ReadConnPool", "Toplink Read Connection Pool");
          setToplinkConnectionPool(subItem, connPool);
          }
        nodeList = xmlpSession.selectNodes(
                            "connection-pools"+PATHSEP+"write-connection-pool");
        for (index = 0; index < nodeList.getLength(); index++) 
          {
          XMLElement connPool = (XMLElement)nodeList.item(index);
          subItem = topItem.createChildItem(
            "DB.TOPLCFG.WriteConnPool", "Toplink Write Connection Pool");
          setToplinkConnectionPool(subItem, connPool);
          }
        nodeList = xmlpSession.selectNodes(
                            "connection-pools"+PATHSEP+"connection-pool");
        for (index = 0; index < nodeList.getLength(); index++) 
          {
          XMLElement connPool = (XMLElement)nodeList.item(index);
          setToplinkConnectionPool2(topItem, connPool);
          }
        
        }
      else
        {
        // A config without an xmlp session is FAIL_STOP, which in diagnose() blocks the schema and
        // connection checks.
        topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        topItem.setResultDetail("Toplink Config does not define XMLP session.");
        }
      }
    catch(Exception e)
        {
        // Parse and lookup errors are FAIL rather than FAIL_STOP, so the schema probe still runs
        // afterwards.
        topItem.setResult(DiagnosisItem.RESULT_FAIL);
        topItem.setResultDetail("Toplink Config failed: " + e);
        }
      finally
        {
        if(in != null)
          {
          try { in.close(); } catch(Exception e) {}
          }
        }
    topItem.rippleResultOneLevel();
    return topItem;
    }
  
  private DiagnosisItem diagnoseDBConnection()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Database Connection");
    DiagnosisItem topItem = new DiagnosisItem(
                                "DB.DBConn", "Database Connection");
    // JDBC mode is chosen when no data source name is configured, the same rule diagnoseDBConfig
    // uses.
    boolean bJDBC = (mToplinkCfg.getDataSource() == null);
    try
      {
      if (bJDBC) 
        {
        // The stored password is decrypted before the test. A decryption error lands in the catch
        // and is reported as FAIL_STOP like a refused connection.
        String pwd = SecurityHandler.getHandler().
                          decrypt(mToplinkCfg.getEncryptedPassword());
        JDBCDataSource.testConnection(mToplinkCfg.getDriver(),
                                       mToplinkCfg.getUrl(),
                                       mToplinkCfg.getUsername(),
                                       pwd);
        }
      else
        {
        JNDIDataSource.testConnection(mToplinkCfg.getDataSource());
        }
      topItem.setResult(DiagnosisItem.RESULT_PASS);
      }
    catch(Exception e)
      {
      topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
      topItem.setResultDetail("Database Connection failed: " + e);
      }
    topItem.rippleResultOneLevel();
    return topItem;
    }


  /**
   * The value is recorded either way. Null or whitespace-only text, such as "  ", gives FAIL with
   * the message "<name> can't be empty.". Anything else gives INFO.
   */
  private void setFailIfEmpty(DiagnosisItem item, String value)
    {
    item.setValue(value);
    if((value == null) || (value.trim().length() == 0))
      {
      item.setResult(DiagnosisItem.RESULT_FAIL);
      item.setResultDetail(item.getName() + " can't be empty.");
      }
    else
      {
      item.setResult(DiagnosisItem.RESULT_INFO);
      }
    }
  
  private DiagnosisItem diagnoseDBConfig()
    {
    System.out.println("[Scheduler Diagnosis] diagnosing: Database Config");
    DiagnosisItem topItem = new DiagnosisItem("DB.DBCFG", "Database Config");
    String configPath = AdminComponentBase.getAdminConfigPath(
                            "Scheduler/database-config.xml");
    topItem.setValue(configPath);
    // JDBC mode checks the platform class, URL, user name and driver; JNDI mode checks only the
    // data source name. Empty fields give FAIL, not FAIL_STOP, so diagnose() still runs the schema
    // probe.
    boolean bJDBC = (mToplinkCfg.getDataSource() == null);
    
    DiagnosisItem subItem = topItem.createChildItem("DB.DBCFG.ConnType",
                                                    "Connection Type");
    subItem.setValue(bJDBC ? "jdbc" : "jndi");
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    if (bJDBC) 
      {
      subItem = topItem.createChildItem("DB.DBCFG.DBType",
                                                    "Database Type");
      setFailIfEmpty(subItem, mToplinkCfg.getPlatformClass());

      subItem = topItem.createChildItem("DB.DBCFG.ConnString",
                                                    "Connection String");
      setFailIfEmpty(subItem, mToplinkCfg.getUrl());
      
      subItem = topItem.createChildItem("DB.DBCFG.UserName",
                                                    "User Name");
      setFailIfEmpty(subItem, mToplinkCfg.getUsername());
      
      subItem = topItem.createChildItem("DB.DBCFG.DBDriver",
                                                    "Database Driver");
      setFailIfEmpty(subItem, mToplinkCfg.getDriver());
      }
    else
      {
      subItem = topItem.createChildItem("DB.DBCFG.JNDIName",
                                                    "JNDI Name");
      setFailIfEmpty(subItem, mToplinkCfg.getDataSource());
      }
    
    topItem.rippleResultOneLevel();
    return topItem;
    }
  
}
