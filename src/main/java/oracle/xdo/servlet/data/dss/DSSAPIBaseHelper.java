package oracle.xdo.servlet.data.dss;

import oracle.xdo.servlet.data.dss.impl.DSSAPIBaseImp;

/**
 * Lazily creates one shared DSSAPIBase for the whole JVM.
 */
public class DSSAPIBaseHelper {
  private static DSSAPIBase mDSSAPIBase = null;

  /**
   * Get the DSS API base implementation instance.
   * @RETURN
   *   The DSS API base implementation instance.
   */
  public synchronized static DSSAPIBase getDSSAPIBase()
  {
    // Synchronized, so concurrent first calls build only one instance.
    if (mDSSAPIBase == null)
    {
      mDSSAPIBase = new DSSAPIBaseImp();
    }

    return mDSSAPIBase;
  }
}
