/*
 * Mobile XPT file that adds nothing of its own: both constructors pass straight to the shared
 * archive class.
 */
package oracle.xdo.mobile.online;

import oracle.xdo.common.io.Cache;

/** The mobile layout's XPT file: the same archive as oracle.xdo.online.XptFile. */
public class XptFile extends oracle.xdo.online.XptFile
{
  public XptFile()
  {
  }

  public XptFile(Cache cache)
  {
    super(cache);
  }
}
