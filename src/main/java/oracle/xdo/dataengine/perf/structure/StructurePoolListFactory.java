/*
 * Picks a pool list by mode: 6 gives InteractivePoolList with the tag case, 7 gives
 * InternalPoolList, and any other mode returns null. Building either list with a non-null stream
 * also sets up the shared session.
 */
package oracle.xdo.dataengine.perf.structure;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.dataengine.StructurePoolList;

public class StructurePoolListFactory
{
  public static final String s_STRUCTURE_POOL_REF_KEY = "STRUCTURE_POOL_REF_KEY";

  public static StructurePoolList createStructurePool(int mode, OutputStream os, InputStream businessView, int tagCase)
  {
    Object m_poolList = null;
    if (mode == 6)
      m_poolList = new InteractivePoolList(os, businessView, tagCase);
    else if (mode == 7)
      m_poolList = new InternalPoolList(os, businessView);

    return (StructurePoolList)m_poolList;
  }
}
