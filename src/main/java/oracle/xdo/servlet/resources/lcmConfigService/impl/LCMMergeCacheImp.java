/*
 * Implements the merge cache as one SIMergeCache per service instance. Each call picks that cache
 * using the key GlobalContext reports at the moment of the call, so the same file name is cached
 * separately for each instance.
 */
package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.util.HashMap;
import java.util.Map;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMMergeCache;

public class LCMMergeCacheImp implements LCMMergeCache {

  private Map<String, SIMergeCache>  m_cacheInfoMap = new HashMap<String, SIMergeCache>();
  
  @Override
  public void addCacheObject(String fileName, CacheObject co) {
    // The key is read on every call, so the service instance context has to be in place before the
    // cache is used.
    String siKey =  GlobalContext.getServiceInstanceKey();
    SIMergeCache siCache = getServiceInstanceCache(siKey);
    siCache.addCacheObject(fileName, co);      
  }

  @Override
  public CacheObject getCacheObject(String fileName) {
    String siKey =  GlobalContext.getServiceInstanceKey();
    SIMergeCache siCache = getServiceInstanceCache(siKey);
    return siCache.getCacheObject(fileName);
  }

  @Override
  public void removeCacheObject(String fileName) {
      String siKey =  GlobalContext.getServiceInstanceKey();
      SIMergeCache siCache = getServiceInstanceCache(siKey);
      siCache.removeCacheObject(fileName);      
  }
  
  private SIMergeCache getServiceInstanceCache(String siKey)
  {
    SIMergeCache siCache = null;
    siCache =  m_cacheInfoMap.get(siKey);
    if ( siCache == null)
    {
      synchronized(m_cacheInfoMap)
      {
          // The second lookup inside the lock stops two threads that both missed from each
          // installing their own cache and losing entries.
          siCache = m_cacheInfoMap.get(siKey);
          if ( siCache == null)
          {
            siCache = new SIMergeCache(); // put it on first access when in multi-SI env
            m_cacheInfoMap.put(siKey, siCache);
          }
      }
    }
    return siCache;
  }
  
}
