package oracle.xdo.servlet.reportset;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Resource;

/**
 * Repository for ReportSet definitions.
 */
public class ReportSetRepository
{
  private static final Object s_reportsLock = new Object();

  /**
   * HashMap of key (report path) and report.
   */
  private static Map s_reports;
  /**
   * TreeMap of key and key.
   */
  private static TreeMap s_reportKeys;
  /**
   * HashMap of key (report path) and ids.
   */
  private static Map s_reportIds;
  /**
   * Hashtable of key (report path) and last modified time.
   */
  private static Hashtable s_reportLastModifiedTime;

  /**
   * Default number of report set definitions kept in the cache.
   */
  private static int s_defaultMaxCachedReport = 50;
  private static int s_maxCachedReport;

  /**
   * Access counter; a larger id means more recently used.
   */
  private static int s_counter;

  /**
   * Cache size comes from CACHED_REPORT_LIMIT. Blank, non-numeric or values below 1 fall back to
   * 50; for example "0" gives 50 and "200" gives 200.
   */
  static
  {
    String max = GlobalContext.getProperty("CACHED_REPORT_LIMIT");
    if (max != null && max.trim().length() > 0)
    {
      try
      {
        s_maxCachedReport = Integer.parseInt(max);
        if (s_maxCachedReport < 1)
        {
          s_maxCachedReport = s_defaultMaxCachedReport;
        }
      } catch (NumberFormatException nfe)
      {
        s_maxCachedReport = s_defaultMaxCachedReport;
      }
    } else
    {
      s_maxCachedReport = s_defaultMaxCachedReport;
    }

    s_reportLastModifiedTime = new Hashtable(s_maxCachedReport);
    s_reports = new HashMap(s_maxCachedReport);
    s_reportIds = new HashMap(s_maxCachedReport);
    s_reportKeys = new TreeMap();
  }

  /**
   * Get the reportset for a reportset path.
   * @param absPath reportset resource url path
   * @return reportset definition object
   */
  public static ReportSet getReportSet(String absPath) throws CreateException
  {
    try
    {
      Resource res =
        GlobalContext.getResourceProvider().getResource(absPath);
      if (res == null)
      {
        throw new CreateException("Report definition not found:"+absPath);
      }
      ReportSetImpl r = null;

      long lastModified = res.lastModified();
      // Reuses a cached set when the resource's lastModified equals the time stored at load;
      // otherwise the set is parsed again. The lookup, the recency bookkeeping and the reload all
      // hold the lock.
      synchronized (s_reportsLock)
      {
        if ((r = (ReportSetImpl) s_reports.get(absPath)) != null
                 && lastModified == ((Long)s_reportLastModifiedTime.get(absPath)).longValue())
        {
          /* refresh the absPath's id so it becomes the most recently used */
          Integer id = (Integer)s_reportIds.get(absPath);
          if (id != null)
          {
            ReportKey key = new ReportKey();
            key.m_reportAbsPath = absPath;
            key.m_id = id.intValue();
            s_reportKeys.remove(key);
          }
          ReportKey key = new ReportKey();
          key.m_reportAbsPath = absPath;
          key.m_id = s_counter++;
          s_reportIds.put(absPath, new Integer(key.m_id));
          s_reportKeys.put(key, key);
        }
        else
        {
          // A changed file is reparsed and replaces the old entry under the same path.
          r = new ReportSetImpl(absPath);
          s_reportLastModifiedTime.put(absPath, new Long(lastModified));
          s_reports.put(absPath, r);

          // replace any previous key of this path with a new one
          Integer id = (Integer)s_reportIds.get(absPath);
          if (id != null)
          {
            ReportKey key = new ReportKey();
            key.m_reportAbsPath = absPath;
            key.m_id = id.intValue();
            s_reportKeys.remove(key);
          }
          ReportKey key = new ReportKey();
          key.m_reportAbsPath = absPath;
          key.m_id = s_counter++;
          s_reportIds.put(absPath, new Integer(key.m_id));
          s_reportKeys.put(key, key);

          // find LRU and remove
          if (s_reports.size() > s_maxCachedReport)
          {
            ReportKey firstKey = (ReportKey)s_reportKeys.firstKey();
            if (firstKey != null)
            {
              s_reportKeys.remove(firstKey);
              ReportSetImpl oldReport = (ReportSetImpl)s_reports.remove(firstKey.m_reportAbsPath);
              s_reportLastModifiedTime.remove(firstKey.m_reportAbsPath);
              s_reportIds.remove(firstKey.m_reportAbsPath);
              Logger.log("Evicting cached report " + firstKey.m_reportAbsPath, 1);

            }
          }
        }
      }

      return r;
    } catch (NullPointerException npe)
    {
      Logger.log(npe, 4);
      throw npe;
    }
  }
  /**
   * Cache key ordered by its access counter, used to find the least recently used entry.
   */
  private static class ReportKey implements Comparable
  {
    String m_reportAbsPath;
    int m_id;
    /**
     * Equality and ordering use only m_id, so removing a key needs just the right id; the path is
     * carried so eviction can clear the other maps.
     */
    public boolean equals(Object obj)
    {
      return m_id == ((ReportKey)obj).m_id;
    }
    public int hashCode()
    {
      return m_id;
    }

    public int compareTo(Object o)
    {
      return m_id-((ReportKey)o).m_id;
    }
  }

  /**
   * Afterwards the maps are null, so getReportSet fails with NullPointerException, which it logs
   * and rethrows.
   */
  public static void destroy()
  {
    if (s_reports != null)
    {
      s_reports.clear();
      s_reports = null;
    }
    if (s_reportKeys != null)
    {
      s_reportKeys.clear();
      s_reportKeys = null;
    }
    if (s_reportIds != null)
    {
      s_reportIds.clear();
      s_reportIds = null;
    }
    if (s_reportLastModifiedTime != null)
    {
      s_reportLastModifiedTime.clear();
      s_reportLastModifiedTime = null;
    }
  }
}
