/*
 * Serves configuration files and resources from the LCM store, keyed by the current service
 * instance key and a path, and falls back to a FileConfigProvider when the store has no entry.
 * Writes, deletes and locks go only to the store. A per-key ConfigInfo caches the parsed data
 * source config, which is reread at most every 30 seconds unless forced, and lazily built CUPS and
 * PKI configs that wrap the file-based ones. The config stream getters turn XDORuntimeException
 * into ResourceNotFoundException.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.DataConnHandler;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** LCM config file provider *
 */

public class LCMConfigProvider implements ConfigProvider {
  // use FileConfigProvider to get data previously stored
  protected FileConfigProvider mfileConfigProvider;
  /**
   * Holds one ConfigInfo per service instance key, created on demand by get(); all access is
   * synchronized on this map.
   */
  private HashMap<String, ConfigInfo> configInfoMap = new HashMap<String, ConfigInfo>();
  private LCMConfigServiceMgr mConfigServiceMgr;
  private LCMConfigResourceMgr mConfigResourceMgr;

  public LCMConfigProvider(String adminFolder) {
    this(new FileConfigProvider());
  }

  public LCMConfigProvider(String adminFolder, String toolFolder) {
    this(new FileConfigProvider(adminFolder, toolFolder));
  }
  
  /**
   * The resource manager is built over the same service manager that this provider uses for its
   * own store calls.
   */
  public LCMConfigProvider(FileConfigProvider fileConfigProvier) {
    mfileConfigProvider = fileConfigProvier;
    mConfigServiceMgr = LCMConfigServiceMgrHelper.getLCMConfigServiceMgr();
    mConfigResourceMgr = new LCMConfigResourceMgr(mConfigServiceMgr);
  }
  
  public LCMConfigServiceMgr getLCMConfigserviceMgr() {
    return mConfigServiceMgr;
    
  }
  
  public InputStream getDeliveryConfig() throws  ResourceNotFoundException {
    // get from LCMStore
    String fileName = "/Delivery/xdodelivery.cfg";
    try {
      // Only a null result, meaning the store holds no entry for this path, falls back to the file
      // provider.
      InputStream in = getFromLCMStore(fileName);
      if (in != null) {
        return in;
      }
      // not found, read from FileConfigProvider
      return mfileConfigProvider.getDeliveryConfig();
    } catch (XDORuntimeException e) {
      throw new ResourceNotFoundException(e);
    }
  }

  /**
   * returns the DataSourceConfig object for accessing the
   * data source connection information. The cached object is reused
   * unless the last read of the data source was more than 30 seconds ago.
   */
  public DataSourceConfig getDataSourceConfig()  {
    return getDataSourceConfig(false);
  }

  /**
   * Returns the DataSourceConfig object for accessing the
   * data source connection information.
   * @param force if true, read data source in any case
   */
  public DataSourceConfig getDataSourceConfig(boolean force) {
    long current = System.currentTimeMillis();
    ConfigInfo configInfo = get();
    // Example: after a read at 100000 ms, a call at 125000 ms is 25000 ms later and reuses the
    // cache, while a call at 131000 ms is 31000 ms later and rereads. The initial value of -1
    // makes the first call read.
    boolean shouldRead = force ||
        (current - configInfo.getDataSourceLastRead() > 30000L);

    if (shouldRead)
    {
      readDataSource(force, configInfo);
      // The read time is recorded even when parsing failed, so a failed read is not tried again
      // until 30 seconds pass or force is set.
      configInfo.setDataSourceLastRead(current);
    }

    return configInfo.getDataSourceConfig();
  }

  /**
   * Builds a new LCMDataSourceConfig on each call over the file provider's config, which must be a
   * FileDataSourceConfig for the cast. Its XML is parsed with a DataConnHandler bound to that
   * config, and the config is cached in configInfo whether or not parsing succeeded.
   */
  protected void readDataSource(boolean force, ConfigInfo configInfo)  {
    // create DataSourceConfig backed by LCMStore || FileStore
    LCMDataSourceConfig config =
        new LCMDataSourceConfig((FileDataSourceConfig) mfileConfigProvider.getDataSourceConfig(), this);
    if (Logger.isEnabled(1)) {
      Logger.log(this, "Data sources changed, updating ...", 1);
    }

    // Read the configuration from XML file
    InputStream inputStream = null;
    try {
      inputStream = config.getInputStream();

      // parse the Data Connection file
      DataConnHandler handler = new DataConnHandler(config);

      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      // With both features on, the handler receives namespace URIs as well as qualified names and
      // xmlns attributes.
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

      parser.parse(new InputSource(inputStream));
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Data sources updated.", 1);
      }
    } catch(
        Exception e) {
      // Any read or parse error is logged at level 4 and resets the timestamp to -1; the partly
      // filled config is still cached below.
      Logger.log(this, e, 4);
      configInfo.setDataSourceTimestamp(-1);
    }finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        }catch (IOException ioe) {
          //ignore
        }
      }
    }

    configInfo.setDataSourceConfig(config);
  }

  public InputStream getPrincipalConfig() throws ResourceNotFoundException {
    // get from LCMStore
    String fileName = "/Security/principals.xml";
    try {
      InputStream in = getFromLCMStore(fileName);
      if (in != null) {
        return in;
      }
      // not found, read from FileConfigProvider
      return mfileConfigProvider.getPrincipalConfig();
    } catch (XDORuntimeException e) {
      throw new ResourceNotFoundException(e);
    }
  }

  public InputStream getPolicyConfig() throws ResourceNotFoundException {
    String fileName = "/Security/security.xml";
    try {
      InputStream in = getFromLCMStore(fileName);
      if (in != null) {
        return in;
      }
      // not found, read from FileConfigProvider
      return mfileConfigProvider.getPolicyConfig();
    } catch (XDORuntimeException e) {
      throw new ResourceNotFoundException(e);
    }
  }



  /**
   * Returns an output stream to update the delivery configuration.
   */
  public OutputStream getDeliveryConfigOutputStream()
      throws ResourceNotFoundException {
    return getOutputStream("/Delivery/xdodelivery.cfg");
  }

  /**
   * Returns an output stream to update the principals configuration.
   */
  public OutputStream getPrincipalConfigOutputStream()
      throws ResourceNotFoundException {
    return getOutputStream("/Security/principals.xml");
  }

  /**
   * Returns an output stream to update the policy configuration.
   */
  public OutputStream getPolicyConfigOutputStream()
      throws ResourceNotFoundException {
    return getOutputStream("/Security/security.xml");
  }

  /**
   * Returns an input stream to the requested configuration file specified by
   * absolute path absPath.
   */
  public InputStream getConfigInputStream(String absPath)
      throws ResourceNotFoundException {
    try {
      InputStream in = getFromLCMStore(absPath);
      if (in != null) {
        return in;
      }
      // not found, read from FileConfigProvider
      return mfileConfigProvider.getConfigInputStream(absPath);
    } catch (XDORuntimeException e) {
      throw new ResourceNotFoundException(e);
    }
  }

  /**
   * Returns an output stream to the requested configuration file specified by
   * absolute path absPath.
   *
   * @param absPath
   * @return OutputStream output stream to the configuration file
   */
  public OutputStream getConfigOutputStream(String absPath)
      throws ResourceNotFoundException {
    // Example: "Delivery/x.cfg" becomes "/Delivery/x.cfg". A path that already starts with "/" or
    // the platform separator is kept as it is, and null is passed on unchanged.
    if (absPath != null && !absPath.startsWith(File.separator) &&
        !absPath.startsWith("/")) {
      absPath = "/" + absPath;
    }
    return getOutputStream(absPath);
  }

  /**
   * Synchronized on the provider, so each service instance key gets a single LCMCUPSConfig; once
   * built it is never replaced.
   */
  public synchronized
  CUPSConfig getCUPSConfig() {
    ConfigInfo configInfo = get();
    if (configInfo.getCupsConfig() == null) {
      configInfo.setCupsConfig(new LCMCUPSConfig((FileCUPSConfig)mfileConfigProvider.getCUPSConfig(), this));
    }
    return configInfo.getCupsConfig();
  }

  /**
   * Same create-once rule as getCUPSConfig, applied to the PKI config.
   */
  public synchronized
  PKIConfig getPKIConfig() {
    ConfigInfo configInfo = get();
    if (configInfo.getPkiConfig() == null){
      configInfo.setPkiConfig(new LCMPKIConfig((FilePKIConfig)mfileConfigProvider.getPKIConfig(), this));
    }
    return configInfo.getPkiConfig();
  }

  /**
   * A store hit gives an LCMResource over the stored bytes; otherwise the file provider resolves
   * the path.
   */
  public Resource getResource(String absPath) {
    // checks from LCMStore first
    InputStream in = getFromLCMStore(absPath);
    if (in != null) {
      return new LCMResource(absPath, in, mConfigServiceMgr);
    }
    // not found, read from FileConfigProvider
    return mfileConfigProvider.getResource(absPath);
  }

  /**
   * Null, blank and root "/" paths are refused with false. Any other path has its store entry
   * removed and returns true without checking that the entry existed.
   */
  public boolean deleteResource(String absPath) {
    if (absPath == null) {
      return false;
    }
    absPath = absPath.trim();

    if (absPath.length() == 0 || absPath.equals("/")) {
      return false;
    }
    
    // delete from LCMStore by removing the property
    String siKey = GlobalContext.getServiceInstanceKey();
    mConfigServiceMgr.removeFileProperty(siKey, absPath);
    return true;
  }

  /**
   * Copies the whole stream into memory in 1 KB chunks until read returns -1, then stores the
   * bytes in one call. The stream is left open for the caller, and an IOException is rethrown as a
   * RuntimeException.
   */
  public boolean writeResource(String absPath, InputStream content)
  {
    String siKey = GlobalContext.getServiceInstanceKey();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buff = new byte[1024];
    int len = 0;
    try {
      while ((len = content.read(buff)) >= 0) {
        out.write(buff, 0, len);
      }
      // insert file into LCMStore
      mConfigServiceMgr.setFileProperty(siKey, absPath, out.toByteArray());
      return true;
    } catch (IOException e) {
      throw new RuntimeException("failed to read resources from " + absPath, e);
    }
  }


  /**
   * Get lock from LCM Store
   */
  public FileLock getLock(String absPath) {
    // Null, empty or blank paths get no lock and return null.
    if (absPath == null) return null;
    absPath = absPath.trim();
    if(absPath.length() < 1) {
      return null;
    }

    String siKey = GlobalContext.getServiceInstanceKey();
    
    // Makes up to 100 attempts with a 300 ms pause after each failure, about 30 seconds in all,
    // then logs at level 5 and returns null. An interrupt during a pause is logged and the loop
    // goes on.
    for (int n = 0; n < 100; n++) {
      boolean locked = mConfigServiceMgr.getPropertyLock(siKey, absPath);
      if (locked) {
        return new LCMLockImpl(siKey, absPath, mConfigServiceMgr);
      } else {
        try {
          Thread.sleep(300); // sleep 0.3 second
        } catch (InterruptedException e) {
          Logger.log(this, "Server failed to obtain lock for " + absPath + ".",
                     5);
        }
      }
    }
    Logger.log(this, "Server failed to obtain lock for " + absPath + ".", 5);
    return null;
  }

  ///// internal implementation of some lower level functions /////

  public InputStream getFromLCMStore(String fileName)
  throws XDORuntimeException {
    // get property from LCMStore
    String siKey = GlobalContext.getServiceInstanceKey();
    // Looks up the bytes stored under the current service instance key and this path, returning
    // null when there are none; the config getters above catch the XDORuntimeException.
    byte[] value = mConfigServiceMgr.getFileProperty(siKey, fileName);
    if (value != null) {
      return new ByteArrayInputStream(value);
    }
    return null;
  }


  public OutputStream getOutputStream(String absPath)
      throws ResourceNotFoundException {
    return new LCMOutputStream(mConfigServiceMgr, absPath);
  }


  /**
   * Buffers every byte in memory and stores them as one entry on close, under the service instance
   * key that is current at close time. A stream closed without any write stores nothing.
   */
  private class LCMOutputStream extends OutputStream {
    private ByteArrayOutputStream out;
    private LCMConfigServiceMgr pConfigServiceMgr;
    private boolean changed = false;
    private String absPath;

    LCMOutputStream(LCMConfigServiceMgr configServiceMgr, String absPath) {
      out = new ByteArrayOutputStream();
      pConfigServiceMgr = configServiceMgr;
      this.absPath = absPath;
    }

    public void write(int b) throws IOException {
      out.write(b);
      changed = true;
    }

    public void write(byte[] b) throws IOException {
      out.write(b);
      changed = true;
    }

    public void write(byte[] b, int off, int len) {
      out.write(b, off, len);
      changed = true;
    }

    public void close() throws IOException {
      if (!changed) {
        out.close();
        return;
      }
      // save to LCMStore
      String siKey = GlobalContext.getServiceInstanceKey();
      pConfigServiceMgr.setFileProperty(siKey, absPath, out.toByteArray());
    }

  }
  
  /**
   * Per-service-instance cache in which -1 or null means not yet read or not yet built.
   */
  private class ConfigInfo {
    // cached data source timestamp
    private long dataSourceTimestamp = -1; 
    // the last read time of the data source
    private long dataSourceLastRead = -1;
    // cached data source config object
    private DataSourceConfig dataSourceConfig;
    private CUPSConfig cupsConfig;
    private PKIConfig pkiConfig;
    
    public long getDataSourceTimestamp() {
      return dataSourceTimestamp;
    }
  
    public void setDataSourceTimestamp(long dataSourceTimestamp) {
      this.dataSourceTimestamp = dataSourceTimestamp;
    }
  
    public long getDataSourceLastRead() {
      return dataSourceLastRead;
    }

    public void setDataSourceLastRead(long dataSourceLastRead) {
      this.dataSourceLastRead = dataSourceLastRead;
    }

    public DataSourceConfig getDataSourceConfig() {
      return dataSourceConfig;
    }

    public void setDataSourceConfig(DataSourceConfig dataSourceConfig) {
      this.dataSourceConfig = dataSourceConfig;
    }

    public CUPSConfig getCupsConfig() {
      return cupsConfig;
    }

    public void setCupsConfig(CUPSConfig cupsConfig) {
      this.cupsConfig = cupsConfig;
    }

    public PKIConfig getPkiConfig() {
      return pkiConfig;
    }

    public void setPkiConfig(PKIConfig pkiConfig) {
      this.pkiConfig = pkiConfig;
    }
  }

  /**
   * The lookup and the creation hold the same lock, so two threads cannot create separate entries
   * for the same service instance key.
   */
  private ConfigInfo get() {
    ConfigInfo configInfo = null;
    // The key is read on every call, so each call returns the entry for the current service
    // instance.
    String siKey = GlobalContext.getServiceInstanceKey();
    synchronized(configInfoMap) {
      configInfo = configInfoMap.get(siKey);
      if (configInfo == null) {
        configInfo = new ConfigInfo();
        configInfoMap.put(siKey, configInfo);
      }
    }
    return configInfo;
  }
  
  /**
   * Temp functions, for getting files stored in LCMStore
   */
  public InputStream getTempInputStream(String absPath) {
    InputStream in = getFromLCMStore(absPath);
    return in;
  }
  
  /**
   * Reads the store entry at the path held by the lock fl.
   */
  public InputStream getTempInputStream(String absPth, FileLock fl) {
    String absPath = fl.getFilePath();
    InputStream in = getFromLCMStore(absPath);
    return in;
  }

  public boolean writeTempResource(String absPath, InputStream content) {
    // save to LCMstore
    return writeResource(absPath, content);
  }

  public boolean writeTempResource(String absPath, InputStream content, FileLock fl) {
    return writeResource(absPath, content);
  }

  public boolean deleteTempResource(String absPath) {
    return deleteResource(absPath);
  }

  /**
   * Polls every 5 ms until 300000 ms of counted sleep, at most 60000 attempts, passing
   * maxLockPeriod of 120000 ms with each lock request. Time spent inside the lock call is not
   * counted, so the real wait can be longer. Unlike getLock, absPath is not checked for null or
   * blank.
   */
  public FileLock getSchedulerLock(String absPath) {
    String siKey = GlobalContext.getServiceInstanceKey();
    long waitTime = 0;
    long timeSlice = 5; //ms
    long maxLockWaitTime = 300000; // 5 minutes
    long maxLockPeriod = 120000; // 2 minutes
    while (waitTime < maxLockWaitTime) {
      boolean locked = mConfigServiceMgr.getPropertyLock(siKey, absPath, maxLockPeriod);
      if (locked) {
        return new LCMLockImpl(siKey, absPath, mConfigServiceMgr);
      } else {
        try {
          Thread.sleep(timeSlice);
        } catch (InterruptedException e) {
          Logger.log(this, "Server failed to sleep for " + absPath + ".",
                     5);
        }
        waitTime += timeSlice;
      }
    }
    Logger.log(this, "Server failed to obtain lock for " + absPath + ".", 5);
    return null;
  }

  public ConfigResourceMgr getConfigResourceMgr() {
    return mConfigResourceMgr;
  }
}
