/*
 * Holds the cached merge results of one service instance in a plain map from file name to cache
 * object.
 */
package oracle.xdo.servlet.resources.lcmConfigService.impl;

import java.util.HashMap;

import oracle.xdo.servlet.resources.lcmConfigService.LCMMergeCache;

public class SIMergeCache
{
  private HashMap<String, LCMMergeCache.CacheObject> m_cache = new HashMap<String, LCMMergeCache.CacheObject>();
  
  public SIMergeCache()
  {}
  
  public void addCacheObject (String fileName, LCMMergeCache.CacheObject co)
  {
    // Stores a fresh copy rather than the caller's object, so later edits to co or its byte array
    // do not change the entry; getCacheObject returns the stored entry itself.
    LCMMergeCache.CacheObject item = new LCMMergeCache.CacheObject(co.mObject, co.mUserTimeStamp, co.mPodTimeStamp, co.mfileTimeStamp);
    m_cache.put(fileName, item );
  }
  
  public LCMMergeCache.CacheObject getCacheObject (String fileName )
  {
    return m_cache.get(fileName);
  }

  public void removeCacheObject(String fileName)
  {
    if ( m_cache.containsKey(fileName))
    {
      m_cache.remove(fileName);
    }
  }

}
