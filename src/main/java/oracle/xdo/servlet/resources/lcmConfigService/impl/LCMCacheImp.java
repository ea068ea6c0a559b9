package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMCache;

/**
 * Routes every call to a per-service-instance SICache, keyed by
 * GlobalContext.getServiceInstanceKey().
 */
public class LCMCacheImp implements LCMCache
{
  public static final long CACHE_TTL = -1L;
  
  public static final String CACHE_PREFIX = "xdoLCM-";
  
  public static final String CACHE_SUFFIX = "-cache";
  
  public static final String CACHE_PREFIX_DIR = "xdoLCM-dir-";
  
  // Service instance key to its cache

  private HashMap<String,SICache> m_cacheInfoMap = new HashMap<>();
  
  @Override
  public File getFile(String fileName)
  {
    
    String siKey = GlobalContext.getServiceInstanceKey();
    SICache siCache = getServiceInstanceCache(siKey);
    
    return siCache.getFile(fileName);
    
  }

  @Override
  public InputStream getFileData(String fileName)
  {
    String siKey = GlobalContext.getServiceInstanceKey();
    SICache siCache = getServiceInstanceCache(siKey);
    
    return siCache.getFileData(fileName);
  }

  @Override
  public void removeFromCache(String fileName)
  {
    String siKey = GlobalContext.getServiceInstanceKey();
    SICache siCache = getServiceInstanceCache(siKey);
    
    siCache.removeFromCache(fileName);
  }
  
  @Override
  public File getFileGroup(String zipFile)
  {
    
    String siKey = GlobalContext.getServiceInstanceKey();
    SICache siCache = getServiceInstanceCache(siKey);
    File f = siCache.getFileGroup(zipFile);
    return f;
    
  }
  
  /**
   * Creates at most one SICache per key. The lookup and the insert both run inside the lock, so two
   * callers cannot each insert their own cache. A null key is allowed by HashMap and gets its own
   * cache.
   */
  private SICache getServiceInstanceCache(String siKey)
  {
    SICache siCache = null;
    
    synchronized(m_cacheInfoMap) {
      siCache = m_cacheInfoMap.get(siKey);
      if(siCache == null) {
        siCache = new SICache();
        
        m_cacheInfoMap.put(siKey, siCache);
      }
    }
    return siCache;
  }
  
}
