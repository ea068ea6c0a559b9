/*
 * Stores files as base64 text in config properties of an LCM service instance or of the pod,
 * reached through a Pod fetched once in the constructor from an LCM API built on the Oracle home
 * and domain home. A file's key is "oracle.bi.bip" plus its path with each '/' turned into '.'.
 * The stream writer splits data into 8192-byte chunks stored under that key and then under key
 * ".1", ".2" and so on, and readers follow the same numbering until the first missing index. A
 * sibling key under "oracle.bi.bip.ts" holds a version that gets a new value on each write, so
 * cached copies can be checked against it. A lock is a property named file name plus "_lock" whose
 * value is "uuid:millis", and it is taken over once it is older than the timeout.
 */
package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import oracle.bi.servicelcm_v2.DefaultServiceLcmApi;
import oracle.bi.servicelcm_v2.ServiceLcmApi;
import oracle.bi.servicelcm_v2.domain.pod.Pod;
import oracle.bi.servicelcm_v2.domain.properties.ConfigProperty;
import oracle.bi.servicelcm_v2.domain.serviceinstance.ServiceInstance;
import oracle.bi.servicelcm_v2.exceptions.ObjectAlreadyExistsException;
import oracle.bi.servicelcm_v2.exceptions.PersistenceBackendException;
import oracle.bi.servicelcm_v2.persistence.ConfigPropertyQuery;
import oracle.bi.servicelcm_v2.persistence.PodPersistenceManager;
import oracle.bi.servicelcm_v2.persistence.property.ConfigPropertyAttributeQuery;
import oracle.bi.servicelcm_v2.persistence.property.ConfigPropertyOwnerQuery;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.resources.lcmConfigService.LCMCache;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;

public class LCMConfigServiceMgrImp implements LCMConfigServiceMgr {
  /**
   * getFilenameKey joins this prefix to the path with no separator, so "/a/b.xml" becomes
   * "oracle.bi.bip.a.b.xml".
   */
  private static String BIP_ATTR_PREFIX = "oracle.bi.bip";

  /**
   * Gives "oracle.bi.bip.ts". This also starts with BIP_ATTR_PREFIX, so addKeys has to test for it
   * separately to leave version keys out.
   */
  private static String BIP_ATTR_VERSION_PREFIX =
    LCMConfigServiceMgrImp.BIP_ATTR_PREFIX + ".ts";

  /**
   * Appended to the raw file name, not to its store key, to form the lock property name.
   */
  private static String BIP_LOCK_SUFFUX = "_lock";

  /**
   * Default age in milliseconds at which a stored lock counts as expired and may be taken over.
   */
  private static long BIP_LOCK_TIMEOUT = 60 * 1000; // 60s

  /**
   * Bytes read per chunk by the stream writer. Each chunk becomes one property, so 20000 bytes
   * take three properties: 8192, 8192 and 3616.
   */
  private static int CHUNKSIZE = 8192;

  private File m_OracleHomeDir;

  private File m_DomainHome;

  /**
   * Every service-instance lookup and every pod-level property read goes through this pod.
   */
  private Pod pod = null;

  private Random random = new Random();

  /**
   * Handed out by getLCMCache, and removeFileProperty evicts files from it.
   */
  private LCMCache m_lcmCache = null;

  public LCMConfigServiceMgrImp() {
    // Both system properties must be set. With either missing, new File(null) throws
    // NullPointerException and construction fails.
    File biHomeDir = new File(System.getProperty("oracle.bi.home.dir"));

    // The Oracle home is taken to be the parent of the BI home directory.
    this.m_OracleHomeDir =
        biHomeDir.getParentFile();
    this.m_DomainHome = new File(System.getProperty("domain.home"));

    DefaultServiceLcmApi.Builder builder = new DefaultServiceLcmApi.Builder();
    builder.setOracleHome(this.m_OracleHomeDir);
    builder.setDomainHome(this.m_DomainHome);
    // The built API is used here only to reach the pod persistence manager.
    ServiceLcmApi serviceLcmApi = builder.build();

    PodPersistenceManager podPersistenceManager =
      serviceLcmApi.getPodPersistenceManager();
    this.pod = podPersistenceManager.getPod();

    this.m_lcmCache = LCMConfigServiceMgrHelper.getLCMCache();
  }

  /**
   * Returns null for an unknown key, and each caller here turns that into its own empty result
   * (-1, null, false or no action).
   */
  private ServiceInstance getServiceInstanceObj(String siKey) {
    ServiceInstance si = this.pod.getServiceInstance(siKey);
    return si;
  }

  /**
   * Lists the properties owned by the pod, whatever siKey is, and prints each key and value to
   * standard output.
   */
  public List<ConfigProperty> getAllProperties(String siKey) {
    ConfigPropertyQuery q1 = this.pod.getConfigPropertyQuery();
    q1.addClause(ConfigPropertyOwnerQuery.pod());
    List<ConfigProperty> list = q1.query();
    for (ConfigProperty prop : q1.query()) {
      System.out.println("1** " + prop.getKey() + "=" + prop.getValue());
    }
    return list;
  }

  /**
   * Returns null if the instance, the property or its value is missing. Otherwise it
   * base64-decodes the stored text, and malformed text makes the decoder throw
   * IllegalArgumentException.
   */
  private byte[] getProperty(String siKey,
                             String propName) {
    byte[] ret = null;
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return null;
    ConfigProperty p =  si.getConfigProperty(propName);
    if (p == null)
      return null;
    
    final String encodedStr = p.getValue();
    if(encodedStr == null) return null;
    
    Base64.Decoder dec = Base64.getDecoder();
    ret = dec.decode(encodedStr);

    return ret;
  }

  /**
   * Shifts current millis left 22 bits and ORs 22 random bits into the low end. For example,
   * millis 1000 gives 4194304000 plus a value from 0 to 4194303. Ids from different milliseconds
   * therefore order by time.
   */
  private synchronized long generateNewId() {
    return (System.currentTimeMillis() << 22) |
           (this.random.nextInt() & 0x3FFFFF);
  }

  /**
   * data must not be null, because it is encoded before the instance is looked up. A missing
   * instance drops the write silently.
   */
  private void setProperty(String siKey,
                           String propName,
                           byte[] data,
                           String propTSKey) {
    ConfigProperty p;

    Base64.Encoder enc = Base64.getEncoder();
    final String encodedStr = enc.encodeToString(data);

    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return;

    // An existing property is updated in place; otherwise a new one is added for this instance.
    p =  si.getConfigProperty(propName);
    if (p == null) {
      // we need to create a new config property now...
      ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
      configBuilder.setKey(propName);
      configBuilder.setValue(encodedStr);
      configBuilder.setServiceInstanceKey(siKey);

      p = configBuilder.build();
      si.addNewConfigProperty(p);
    } else {
      // we use the existing property object...
      p.setValue(encodedStr);
      si.updateExistingConfigProperty(p);
    }

    // update or create TS (time stamp) config-property
    ConfigProperty pTS = si.getConfigProperty(propTSKey);
    // A new version is made on every write, even when data is unchanged, so getVersion always
    // changes after a set.
    String tsValue = String.valueOf(generateNewId());
    if (pTS == null) {
      // we need to create a new config property now...
      ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
      configBuilder.setKey(propTSKey);
      configBuilder.setValue(tsValue);
      configBuilder.setServiceInstanceKey(siKey);

      pTS = configBuilder.build();
      si.addNewConfigProperty(pTS);
    } else {
      // we use the existing property object...
      pTS.setValue(tsValue);
      si.updateExistingConfigProperty(pTS);
    }

    // A single commit covers both the value and its version.
    si.commit();
  }

  public String getFilenameKey(String fileName) {
    // replaceAll takes a regex, but '/' has no special meaning there. "reports/a.xml" yields
    // "oracle.bi.bipreports.a.xml".
    String newFileName = fileName.replaceAll("/", ".");

    String fileNameKey = BIP_ATTR_PREFIX + newFileName;
    return fileNameKey;
  }

  private String getTimestampKey(String fileName) {
    // Same mapping under the version prefix: "/a.xml" gives "oracle.bi.bip.ts.a.xml".
    String newFileName = fileName.replaceAll("/", ".");

    String fileNameKey = BIP_ATTR_VERSION_PREFIX + newFileName;
    return fileNameKey;
  }

  /*
   * Retrieves a file from the LCM configuration store. The property of the
   * LCM service instance is found using the key "oracle.bi.bip" + fileName,
   * with all '/' characters in fileName replaced by '.'.
   * The base64-encoded property value is decoded back to an array of bytes.
   */
  @Override
  public byte[] getFileProperty(String siKey, String fileName) {
    String filenameKey = getFilenameKey(fileName);
    return getProperty(siKey, filenameKey);
  }

  /*
   * Returns the timestamp version for the given file
   */
  @Override
  public long getVersion(String siKey, String fileName) {
    // Returns -1 for a missing instance or version property.
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return -1;

    String fileTSKey = getTimestampKey(fileName);
    ConfigProperty p =  si.getConfigProperty(fileTSKey);
    if (p == null)
      return -1;

    // A value that is null or not a decimal long makes Long.valueOf throw NumberFormatException.
    Long val = Long.valueOf(p.getValue());
    return val;
  }

  /*
   * Stores the data base64-encoded as a property of the LCM service instance
   * under the key "oracle.bi.bip" + fileName, with all '/' characters in
   * fileName replaced by '.', and updates the file's timestamp version.
   */
  @Override
  public void setFileProperty(String siKey, String fileName, byte[] data) {
    // The whole array is written as one property under the base key, not in chunks.
    String filenameKey = getFilenameKey(fileName);

    String fileTSKey = getTimestampKey(fileName);

    setProperty(siKey, filenameKey, data, fileTSKey);
  }

  @Override
  public void removeFileProperty(String siKey, String fileName) {
    String filenameKey;

    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return;

    // Deletes the base and version keys first, then the chunks.
    filenameKey = getFilenameKey(fileName);
    String fileTSKey = getTimestampKey(fileName);
    si.deleteConfigProperty(filenameKey);
    si.deleteConfigProperty(fileTSKey);

    // Chunk deletion stops at the first missing index, which matches the gap-free numbering used
    // by the stream writer.
    int idx = 1;
    while (true) {
      filenameKey = getFilenameKey(fileName + "." + idx);

      ConfigProperty p = si.getConfigProperty(filenameKey);
      if (p == null)
        break;

      si.deleteConfigProperty(filenameKey);
      ++idx;
    }
    
    // One commit covers all the deletes, and the local cached copy is dropped only after that
    // commit.
    si.commit();

    m_lcmCache.removeFromCache(fileName);
  }

  /**
   * Parses "id:millis" as written by getPropertyLock, splitting at the first ':'. Returns {String
   * id, Long millis}, or null for an empty value, a value with no colon, or a non-numeric time;
   * the last case is logged at level 5.
   */
  private Object[] getLockerValues(String value) {
    int idx;
    if ((value == null) || (value.length() == 0))
      return null;

    idx = value.indexOf(':');
    if (idx < 0)
      return null;

    String id = value.substring(0, idx);
    String timeStr = value.substring(idx + 1);

    try {
      Long timestamp = Long.parseLong(timeStr);
      Object[] ret = new Object[2];
      ret[0] = id;
      ret[1] = timestamp;
      return ret;
    } catch (NumberFormatException e) {
      String msg = "Timestamp cotent " + timeStr + " should be numberic.";
      Logger.log(this, msg, 5);
    }
    return null;
  }

  /*
   * Check if existing locker association is expired or not
   * If expired then release existing locker
   */
  private void releasePropertyLockIfExpire(ServiceInstance si,
                                           String fileName,
                                           long lockTimeout) {
    // The lock is kept only if it parses and is younger than lockTimeout. A missing, unparseable
    // or expired lock falls through to delete and commit. Example: a lock written at 1000, checked
    // at 62000 with a timeout of 60000, is 61000 old and is deleted.
    String lockPropName = fileName + BIP_LOCK_SUFFUX;

    ConfigProperty p = si.getConfigProperty(lockPropName);
    if (p != null) {
      String lockStrValue = p.getValue();
      Object[] lockObjValues = getLockerValues(lockStrValue);
      if (lockObjValues != null) {
        Long lockTimestamp = (Long)lockObjValues[1];
        if ((System.currentTimeMillis() - (long)lockTimestamp) < lockTimeout) {
          return;
        }
      }
    }

    // Only the message depends on debug mode; the delete below always runs.
    if (Logger.isDebugMode()) {
      String msg = "The BIP Locker for " + fileName + " is wrong. Release it.";
      Logger.log(this, msg, 1);
    }

    si.deleteConfigProperty(lockPropName);
    si.commit();
  }

  @Override
  public Boolean getPropertyLock(String siKey, String fileName) {
    return getPropertyLock(siKey, fileName, BIP_LOCK_TIMEOUT);
  }

  @Override
  public Boolean getPropertyLock(String siKey,
                                 String fileName,
                                 long lockTimeout) {

    // Returns true only when the lock read back after this call's commit carries this call's UUID.
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return Boolean.valueOf(false);

    ConfigProperty p;
    String lockPropName = fileName + BIP_LOCK_SUFFUX;

    // An unparseable lock is released outright. A parseable lock younger than lockTimeout means
    // false. An older one goes to releasePropertyLockIfExpire, which re-reads it and deletes it
    // only if it is still expired.
    p = si.getConfigProperty(lockPropName);
    if (p != null) {
      String lockStrValue = p.getValue();
      Object[] lockObjValues = getLockerValues(lockStrValue);
      if (lockObjValues == null) {
        String msg = "The BIP Locker for " + fileName + " 's value " + lockStrValue + " is wrong. Release it.";
        Logger.log(this, msg, 1);

        releasePropertyLock(siKey, fileName);
      } else {
        Long lockTimestamp = (Long)lockObjValues[1];
        if ((System.currentTimeMillis() - (long)lockTimestamp) < lockTimeout) {
          return Boolean.valueOf(false);
        }

        releasePropertyLockIfExpire(si, fileName, lockTimeout);
      }
    }
    
    // Add a new locker
    String id = String.valueOf(UUID.randomUUID());
    // The value is a fresh UUID, a colon and the current millis, the form getLockerValues reads
    // back.
    String lockStrValue = id + ":" + System.currentTimeMillis();
    ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
    configBuilder.setKey(lockPropName);
    configBuilder.setValue(lockStrValue);
    configBuilder.setServiceInstanceKey(siKey);
    p = configBuilder.build();

    // If another caller already added the lock, ObjectAlreadyExistsException returns false. A
    // backend failure also returns false, logged at level 5.
    try {
      si.addNewConfigProperty(p);
      si.commit();

      if (Logger.isDebugMode()) {
        String msg = "Successfully get locker for " + fileName + " with value " + lockStrValue + "in LCM Store.";
        Logger.log(this, msg, 1);
      }
    } catch (ObjectAlreadyExistsException e) {
      if (Logger.isDebugMode()) {
        String msg = "Somebody else gets the locker before me.";
        Logger.log(this, msg, 1);
      }
      return Boolean.valueOf(false);
    } catch (PersistenceBackendException e) {
      String msg = "Got PersistenceBackendException.";
      Logger.log(this, msg, 5);
      return Boolean.valueOf(false);
    }

    // Re-reading after the commit confirms that the stored lock is this call's own and not one
    // written by another caller.
    p = si.getConfigProperty(lockPropName);
    if (p == null) {
      return Boolean.valueOf(false);
    }

    lockStrValue = p.getValue();
    Object[] lockObjValues = getLockerValues(lockStrValue);
    if (lockObjValues == null) {
      String msg = "BIP  Locker for " + fileName + " with value " + lockStrValue + " is wrong. release the locker.";
      Logger.log(this, msg, 1);

      releasePropertyLock(siKey, fileName);
      return Boolean.valueOf(false);
    }

    return Boolean.valueOf(id.equals(lockObjValues[0]));
  }

  /*
   * Releases the locker
   */
  @Override
  public void releasePropertyLock(String siKey, String fileName) {
    // Deletes the lock whoever holds it; the id stored in it is not compared.
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return;

    si.deleteConfigProperty(fileName + BIP_LOCK_SUFFUX);
    si.commit();
  }

  @Override
  public long getFileProperty(String siKey, String fileName,
                              OutputStream out) throws IOException{
    // Returns -1 if the instance, the base property or its value is missing.
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return -1;

    String filenameKey = getFilenameKey(fileName);
    ConfigProperty p = si.getConfigProperty(filenameKey);
    if (p == null)
      return -1;
    String encodedStr = p.getValue();
    if(encodedStr == null) return -1;

    Base64.Decoder dec = Base64.getDecoder();
    long len = 0;
    byte[] data = dec.decode(encodedStr);
    out.write(data);
    len += data.length;

    // Writes chunk ".1", ".2" and so on until the first missing key and returns the total decoded
    // bytes; three chunks of 8192, 8192 and 3616 return 20000. A chunk with a null value ends the
    // read and returns the count so far.
    int idx = 1;
    while (true) {
      filenameKey = getFilenameKey(fileName + "." + idx);

      p = si.getConfigProperty(filenameKey);
      if (p == null)
        break;

      encodedStr = p.getValue();
      if(encodedStr == null) return len;

      data = dec.decode(encodedStr);
      out.write(data);
      len += data.length;

      ++idx;
    }

    return len;
  }

  @Override
  public void setFileProperty(String siKey, String fileName,
                              InputStream data) throws IOException{
    setFileProperty(siKey, fileName, null, data);
  }
  
  @Override
  public void setFileProperty(String siKey, String fileName, String attr, 
                              InputStream data) throws IOException{
    ConfigProperty p;
    String filenameKey;

    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return;

    filenameKey = getFilenameKey(fileName);

    // For an existing file, the old chunks ".1" upward are deleted and committed before writing,
    // so a shorter new file leaves no trailing chunks. The base property p is kept and overwritten
    // by the first chunk.
    p = si.getConfigProperty(filenameKey);
    if (p != null) {
      // remove the old additional chunks
      int idx = 1;
      while (true) {
        filenameKey = getFilenameKey(fileName + "." + idx);

        if (si.getConfigProperty(filenameKey) == null) {
          si.commit();
          break;
        }

        si.deleteConfigProperty(filenameKey);
        ++idx;
      }
    }

    byte[] buf = new byte[LCMConfigServiceMgrImp.CHUNKSIZE];
    int idx = 0;
    Base64.Encoder enc = Base64.getEncoder();
    int len = 0;

    // read may return fewer bytes than the buffer holds, so Arrays.copyOf trims each chunk to len
    // before encoding. Chunk 0 goes to the base key and chunk n to key ".n".
    while ((len = data.read(buf)) != -1) {
      final String encodedStr = enc.encodeToString(Arrays.copyOf(buf, len));

      // An empty stream writes no chunk: an existing file keeps its old base value, a new file
      // gets no base property, but the version below is still written.
      if ((idx == 0) && (p != null)) {
        p.setValue(encodedStr);
        si.updateExistingConfigProperty(p);
      } else {
        filenameKey = getFilenameKey(
          (idx == 0) ? fileName : (fileName + "." + idx));
        ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
        configBuilder.setKey(filenameKey);
        configBuilder.setValue(encodedStr);
        configBuilder.setServiceInstanceKey(siKey);

        p = configBuilder.build();
        si.addNewConfigProperty(p);
      }

      ++idx;
    }

  // update or create TS (time stamp) config-property
    String fileTSKey = getTimestampKey(fileName);
    // The version is replaced as in setProperty, and the final commit covers all chunks and the
    // version together.
    ConfigProperty pTS = si.getConfigProperty(fileTSKey);
    String tsValue = String.valueOf(generateNewId());
    if (pTS == null) {
      // we need to create a new config property now...
      ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
      configBuilder.setKey(fileTSKey);
      configBuilder.setValue(tsValue);
      configBuilder.setServiceInstanceKey(siKey);

      pTS = configBuilder.build();
      si.addNewConfigProperty(pTS);
    } else {
      // we use the existing property object...
      pTS.setValue(tsValue);
      si.updateExistingConfigProperty(pTS);
    }

    si.commit();
  }
  
  @Override
  public List<String>getFiles(String siKey, String attr) {
    
    // Returns null for an unknown instance. Otherwise it returns the store keys of properties
    // matched by an attribute query on the prefix and attr, not file names.
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si == null)
      return null;
   
    String[] attributes = {BIP_ATTR_PREFIX, attr};

    List<String>fileList = new ArrayList<String>();
    List<ConfigProperty> properties = si.getConfigPropertyQuery().
      addClause(ConfigPropertyAttributeQuery.commonAttributeQuery(false, attributes)).
      query();
    for(ConfigProperty property : properties)
    {
      fileList.add(property.getKey());
    }
       return fileList;
  }

  @Override
  public LCMCache getLCMCache() {
    return m_lcmCache;
  }

  /**
    * Return LCM Configuration property value.
    *
    * @param configProperty LCM Configuration Property key
    *
    * @return property value for given key if exists, null otherwise
    */
  @Override
  public String getPodProperty(
                             PODConfigProperties configProperty) {
    String propVal = null;
    // The text value is returned as is, without the base64 decoding that getPodProperty(String)
    // applies.
    ConfigProperty podConfigProperty =
         this.pod.getConfigProperty(configProperty.getKey());
    if (podConfigProperty != null) {
      propVal = podConfigProperty.getTextValue();
    }
    return propVal;
  }

  /**
   * Returns null for a missing property or value, otherwise the decoded bytes.
   */
  private static byte[] decode(ConfigProperty p) {
    return (p == null || p.getValue() == null) ? null : Base64.getDecoder().decode(p.getValue());
  }

  @Override
  public byte[] getPodProperty(String fileName) {
    // Pod-level read of the base key only; chunk keys are not followed.
    return decode(this.pod.getConfigProperty(getFilenameKey(fileName)));
  }

  @Override
  public long getPodVersion(String fileName) {
    ConfigProperty p = this.pod.getConfigProperty(getTimestampKey(fileName));
    // Returns -1 when missing; a non-numeric value makes Long.parseLong throw.
    return (p == null || p.getValue() == null) ? -1 : Long.parseLong(p.getValue());
  }

  @Override
  public long getFileTimeStampVersion(String fileName) {
    // Reads the last-modified time of a file under the repository admin directory, not a store
    // version, and returns -1 if that path is not a regular file.
    File f = new File(AdminUtils.getRepositoryAdminDir(), fileName);
    return f.isFile() ? f.lastModified() : -1;
  }

  @Override
  public List<String> getAllUserProperties(String siKey, boolean isNewKey) {
    // isNewKey true keeps only file keys; false keeps every key of the instance.
    List<String> keys = new ArrayList<String>();
    ServiceInstance si = getServiceInstanceObj(siKey);
    if (si != null)
      addKeys(si.getConfigPropertyQuery().query(), isNewKey, keys);
    return keys;
  }

  @Override
  public List<String> getAllPodProperties() {
    List<String> keys = new ArrayList<String>();
    // Pod-owned keys, always filtered down to file keys.
    addKeys(this.pod.getConfigPropertyQuery().addClause(ConfigPropertyOwnerQuery.pod()).query(), true, keys);
    return keys;
  }

  /**
   * With bipOnly, the version keys and the lock keys are left out as well, since they hold no file.
   */
  private static void addKeys(List<ConfigProperty> props, boolean bipOnly, List<String> keys) {
    for (ConfigProperty p : props) {
      String key = p.getKey();
      // For example, "oracle.bi.bip.a.xml" is kept, while "oracle.bi.bip.ts.a.xml", any key ending
      // in "_lock" and any key without the prefix are dropped.
      if (!bipOnly || (key.startsWith(BIP_ATTR_PREFIX) && !key.startsWith(BIP_ATTR_VERSION_PREFIX)
                       && !key.endsWith(BIP_LOCK_SUFFUX)))
        keys.add(key);
    }
  }

  @Override
  public byte[] getSIPropertyByKey(String siKey, String key) {
    // Uses the key as given, with no prefix or '/' mapping, and base64-decodes the value.
    return getProperty(siKey, key);
  }

  @Override
  public byte[] getPodPropertyByKey(String key) {
    return decode(this.pod.getConfigProperty(key));
  }

  @Override
  public String getPodPropertyValueByKey(String key) {
    ConfigProperty p = this.pod.getConfigProperty(key);
    // The text value is returned undecoded.
    return (p == null) ? null : p.getTextValue();
  }

  @Override
  public String getSIProperty(String siKey, String key) {
    ServiceInstance si = getServiceInstanceObj(siKey);
    ConfigProperty p = (si == null) ? null : si.getConfigProperty(key);
    return (p == null) ? null : p.getTextValue();
  }

  @Override
  public boolean isValidServiceInstanceKey(String siKey) {
    // True only for a non-empty key that names an existing service instance.
    return siKey != null && siKey.length() > 0 && getServiceInstanceObj(siKey) != null;
  }
}
