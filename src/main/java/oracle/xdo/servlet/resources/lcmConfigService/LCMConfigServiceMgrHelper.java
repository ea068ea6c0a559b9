/*
 * Lazily builds one shared instance each of the config service manager, access utility, file cache
 * and merge cache, and hands it out. Every getter is static synchronized on this class, so
 * concurrent first calls create only one object, and later calls return that same object.
 */
package oracle.xdo.servlet.resources.lcmConfigService;

import oracle.xdo.servlet.resources.lcmConfigService.impl.LCMAccessUtilImp;
import oracle.xdo.servlet.resources.lcmConfigService.impl.LCMCacheImp;
import oracle.xdo.servlet.resources.lcmConfigService.impl.LCMConfigServiceMgrImp;
import oracle.xdo.servlet.resources.lcmConfigService.impl.LCMMergeCacheImp;

public class LCMConfigServiceMgrHelper  {

  private static LCMConfigServiceMgr m_configService = null;
  private static LCMAccessUtil m_lcmUtil = null;
  private static LCMCache m_lcmCache = null;
  private static LCMMergeCache m_lcmMergeCache = null;
  
  public static synchronized LCMConfigServiceMgr getLCMConfigServiceMgr() {
    
    if(m_configService == null) {
     m_configService = new LCMConfigServiceMgrImp();
    }
    return m_configService;
  }
  
  public static synchronized LCMAccessUtil getLCMAccessUtil() {
    if(m_lcmUtil == null)
      m_lcmUtil = new LCMAccessUtilImp();
    return m_lcmUtil;
  }

  public static synchronized LCMCache getLCMCache()
  {
    if(m_lcmCache == null) {
      m_lcmCache = new LCMCacheImp();
    }
    return m_lcmCache;
  }

  public static synchronized LCMMergeCache getLCMMergeCache()
  {
    if(m_lcmMergeCache == null) {
      m_lcmMergeCache = new LCMMergeCacheImp();
    }
    return m_lcmMergeCache;
  }

}
