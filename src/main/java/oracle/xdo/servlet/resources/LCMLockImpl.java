/*
 * Holds a lock on one LCM property path for one service instance; release hands it back through
 * the config service manager with the same key and path it was created with.
 */
package oracle.xdo.servlet.resources;

import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;

public class LCMLockImpl extends FileLock
{
  private String m_siKey;
  protected String m_absPath;
  private LCMConfigServiceMgr m_ConfigServiceMgr;

  /**
   * 
   * @param siKey
   * @param absPath
   * @param configServiceMgr
   */
  public LCMLockImpl(String siKey, String absPath, LCMConfigServiceMgr configServiceMgr)
  {
    m_siKey = siKey;
    m_absPath = absPath;
    m_ConfigServiceMgr = configServiceMgr;
  }

  public String getFilePath()
  {
    return m_absPath;
  }

  public void release()
  {
    m_ConfigServiceMgr.releasePropertyLock(m_siKey, m_absPath);
  }
}
