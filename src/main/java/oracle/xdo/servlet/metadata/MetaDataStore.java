package oracle.xdo.servlet.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.cache.Cache;
import oracle.xdo.servlet.cache.Item;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Deprecated
 *
 * MetaDataStore caches metadata of objects.
 * <br>Note that methods getMetaData, update and refresh need metadata
 * store to be initialized through the init method.
 * <br>It provide these functionalities:
 * <br>- cache metadata of objects
 * <br>- cache metadata of reports
 * <br>- on-demand synchronize reports with file system
 */
@Deprecated
public class MetaDataStore
{
  /**
   * Null until init succeeds and again after close. refreshInternal replaces it.
   */
  private static MetaDataStore s_store;

  private Cache m_cache;

  // the following 3 fields are used in case we have to refresh the cache
  private static int s_maxSizeInMemory;
  private static String s_cachePath;
  /**
   * -1 means no shared-file timestamp has been read yet.
   */
  private static long s_cacheTimestamp = -1;

  private static Resource s_shared;
  private static final String s_sharedAbsPath = "/.cache";

  /**
   * Constructor
   * @param maxSizeInMemory
   * @param cachePath
   * @throws Exception
   */
  private MetaDataStore(int maxSizeInMemory, String cachePath)
    throws Exception
  {
    m_cache = Cache.getCache(Cache.getUniqueCacheName(), maxSizeInMemory,
                             cachePath);
  }

  /**
   * Initializes the MDS. Calls after the first one do nothing.
   * @param maxSizeInMemory
   * @param cachePath
   * @throws Exception
   */
  public static void init(int maxSizeInMemory, String cachePath)
    throws Exception
  {
    // Only the first call builds the store. Arguments to later calls are ignored.
    if (s_store == null)
    {
      s_store = new MetaDataStore(maxSizeInMemory, cachePath);
      s_maxSizeInMemory = maxSizeInMemory;
      s_cachePath = cachePath;

      ConfigProvider config = GlobalContext.getConfigProvider();
      // Other servers touch this file when metadata changes. Its modification time is the only
      // signal that is read.
      s_shared = config.getResource(s_sharedAbsPath);

      if (s_shared != null)
      {
        s_cacheTimestamp = s_shared.lastModified();
      }
      else
      {
        FileLock lock = config.getLock(s_sharedAbsPath);

        if (lock != null)
        {
          try
          {
            // Checked again under the lock, because another server may have created the file since
            // the first check.
            s_shared = config.getResource(s_sharedAbsPath);

            if (s_shared == null)
            {
              // Only the file's modification time is used, so no content is written.
              if (!config.writeResource(s_sharedAbsPath, null))
              {
                throw new IOException(
                  "XMLP server failed to create cache synchronization file.");
              }
              else
              {
                s_shared = config.getResource(s_sharedAbsPath);
              }
            }

            s_cacheTimestamp = s_shared.lastModified();
          }
          finally
          {
            lock.release();
          }
        }
        else
        {
          // Without the file, s_shared stays null, which turns off change detection and updateLock
          // for this server.
          Logger.log("Server failed to obtain cache lock.", 5);
        }
      }

      ResourceProvider provider = GlobalContext.getResourceProvider();

      // Every report under the root, at any depth, is parsed up front.
      Resource[] reports = provider.getDescendantReports("/", Integer.MAX_VALUE);
      String path = null;
      ReportMetaData mdata = null;

      if (reports != null)
      {
        for (int i = 0; i < reports.length; i++)
        {
          path = reports[i].getAbsolutePath();
          mdata = new ReportMetaData();
          getReportMetaData(reports[i].getInputStream(), mdata);
          s_store._putReportMetaData(path, mdata);
        }
      }

      // Reports in user home folders are loaded here but are not rescanned by refreshInternal.
      Resource[] userFolders = provider.getUserHomeFolders();
      Resource[] repts;

      if (userFolders != null)
      {
        for (int k = 0; k < userFolders.length; k++)
        {
          repts = provider.getDescendantReports(userFolders[k].getAbsolutePath(),
                                                Integer.MAX_VALUE);

          for (int i = 0; i < repts.length; i++)
          {
            path = repts[i].getAbsolutePath();
            mdata = new ReportMetaData();
            getReportMetaData(repts[i].getInputStream(), mdata);
            s_store._putReportMetaData(path, mdata);
          }
        }
      }
    }
  }

  /**
   * Refreshes the metadata from the stored reports and touches the
   * cache synchronization file.
   * @throws Exception
   */
  public static void refresh()
    throws Exception
  {
    // The store is rebuilt first, then the shared file is touched, so other servers reload as
    // well.
    refreshInternal();
    updateLock();
  }

  /**
   * Gets metadata of given report.
   * @param reportAbsPath
   * @return report metadata
   */
  public static synchronized ReportMetaData getReportMetaData(String reportAbsPath)
  {
    /********************************************************************
    * Checks whether metadata changed.
    * If so, refresh the cache
    ********************************************************************/
    if (s_shared != null)
    {
      long timestamp = s_shared.lastModified();

      // Any difference, not only a newer time, triggers a refresh. The timestamp advances only
      // after a successful refresh, so a failed refresh is retried on the next call.
      if (timestamp != s_cacheTimestamp)
      {
        try
        {
          Logger.log("Metadata changed, refreshing cache ...", 1);
          refreshInternal();
          s_cacheTimestamp = timestamp;
        }
        catch (Exception e)
        {
          Logger.log(e, 4);
        }
      }
    }

    return s_store._getReportMetaData(reportAbsPath);
  }

  /**
   * Gets object metadata from a cache if found
   * @param absPath
   * @return object metadata from a cache if found
   */
  public static synchronized ObjectMetaData getMetaData(String absPath)
  {
    /********************************************************************
    * Checks whether metadata changed.
    * If so, refresh the cache
    ********************************************************************/
    if (s_shared != null)
    {
      long timestamp = s_shared.lastModified();

      if (timestamp != s_cacheTimestamp)
      {
        try
        {
          Logger.log("Metadata changed, refreshing cache ...", 1);
          refreshInternal();
          s_cacheTimestamp = timestamp;
        }
        catch (Exception e)
        {
          Logger.log(e, 4);
        }
      }
    }

    // The rebuilt store holds report metadata only. Object metadata put by update is absent after
    // any refresh.
    return s_store._getMetaData(absPath);
  }

  /**
   * Updates a report metadata in the cache
   * @param reportAbsPath absolute path of the report
   * @throws IOException
   */
  public static void updateReportMetaData(String reportAbsPath)
    throws IOException
  {
    ResourceProvider provider = GlobalContext.getResourceProvider();
    Resource report = provider.getResource(reportAbsPath);

    if (report != null)
    {
      ReportMetaData mdata = new ReportMetaData();
      getReportMetaData(report.getInputStream(), mdata);
      s_store._putReportMetaData(reportAbsPath, mdata);
      updateLock();
    }
  }

  /**
   * Updates data model metadata in the cache
   * @param reportAbsPath absolute path of the data model
   * @throws IOException
   */
  public static void updateDataModelMetaData(String reportAbsPath)
    throws IOException
  {
    ResourceProvider provider = GlobalContext.getResourceProvider();
    Resource report = provider.getResource(reportAbsPath);

    if (report != null)
    {
      ReportMetaData mdata = new ReportMetaData();
      getReportMetaData(report.getInputStream(), mdata);
      s_store._putReportMetaData(reportAbsPath, mdata);
      updateLock();
    }
  }

  /**
   * Updates an object's metadata in both persistent store and cache.
   * @param absPath
   * @param metaData new metadata for the object
   * @throws IOException
   */
  public static void update(String absPath, ObjectMetaData metaData)
    throws IOException
  {
    MDSManager manager = new MDSManager();
    // The .mds file is written before the cache entry, and the shared file is touched last.
    manager.setMetaData(absPath, metaData);
    s_store._putMetaData(absPath, metaData);
    updateLock();
  }

  /**
   * Closes the metadata store.
   */
  public static void close()
  {
    if (s_store != null)
    {
      s_store.clean();
      s_store = null;
    }
  }

  /**
   * Touches the shared synchronization file so other servers notice the change
   */
  private static void updateLock()
  {
    if (s_shared != null)
    {
      ConfigProvider config = GlobalContext.getConfigProvider();
      FileLock lock = config.getLock(s_sharedAbsPath);

      if (lock != null)
      {
        try
        {
          config.writeResource(s_sharedAbsPath, null);
          // The new time is recorded, so this server does not refresh because of its own change.
          s_cacheTimestamp = s_shared.lastModified();
        }
        finally
        {
          lock.release();
        }
      }
      else
      {
        Logger.log("Server failed to obtain cache lock.", 5);
      }
    }
  }

  private static void refreshInternal()
    throws Exception
  {
    // The new store is built aside, so readers keep using the old one until the swap.
    MetaDataStore newStore = new MetaDataStore(s_maxSizeInMemory, s_cachePath);

    ResourceProvider provider = GlobalContext.getResourceProvider();
    Resource[] reports = provider.getDescendantReports("/", Integer.MAX_VALUE);
    String path = null;
    ReportMetaData mdata = null;

    if (reports != null)
    {
      /**
       * Reports modified since the last refresh are read again; the
       * metadata of all other reports is copied from the old store.
       */
      for (int i = 0; i < reports.length; i++)
      {
        path = reports[i].getAbsolutePath();

        // The comparison is against the shared file's time, and ">=" re-reads reports stamped in
        // the same tick. A deleted report drops out because only existing reports are visited.
        if (reports[i].lastModified() >= s_cacheTimestamp)
        {
          mdata = new ReportMetaData();
          getReportMetaData(reports[i].getInputStream(), mdata);
          newStore._putReportMetaData(path, mdata);
        }
        else
        {
          // A report missing from the old store stays missing until it is updated.
          mdata = s_store._getReportMetaData(path);

          if (mdata != null)
          {
            newStore._putReportMetaData(path, mdata);
          }
        }
      }
    }

    // This is the same monitor the synchronized getters hold, so they never see the store while it
    // is swapped. The old store is cleaned only after it has been replaced.
    synchronized(MetaDataStore.class)
    {
      MetaDataStore old = s_store;
      s_store = newStore;
      old.clean();
    }
  }

  /**
   * Retrieves from the store a report's metadata.
   * @param reportAbsPath absolute path of the report
   * @return report metadata object
   */
  private ReportMetaData _getReportMetaData(String reportAbsPath)
  {
    // A null path returns null without querying the cache.
    if (reportAbsPath == null)
    {
      return null;
    }

    Item item = m_cache.get(reportAbsPath);
    if (item != null)
    {
      return (ReportMetaData)item.getValue();
    }

    return null;
  }

  /**
   * Retrieves from the store object metadata.
   * @param absPath absolute path of the object
   * @return object metadata object
   */
  private ObjectMetaData _getMetaData(String absPath)
  {
    if (absPath == null)
    {
      return null;
    }

    Item item = m_cache.get(absPath);
    if (item != null)
    {
      return (ObjectMetaData)item.getValue();
    }

    return null;
  }

  /**
   * Puts a report metadata item in the store
   * @param reportAbsPath absolute path of the report
   * @param mdata metadata objcet
   * @throws IOException
   */
  protected void _putReportMetaData(String reportAbsPath, ReportMetaData mdata)
    throws IOException
  {
    Item item = new Item(reportAbsPath, mdata);
    m_cache.put(item);
  }

  /**
   * Puts a metadata item in the store
   * @param absPath object absolute path
   * @param mdata metadata object
   * @throws IOException
   */
  protected void _putMetaData(String absPath, Serializable mdata)
    throws IOException
  {
    Item item = new Item(absPath, mdata);
    m_cache.put(item);
  }

  /**
   * Cleans the store
   */
  private void clean()
  {
    m_cache.clean();
  }

  /**
   * Reads version, description, title and the online flag of a report
   * into the given metadata object; the stream is always closed.
   */
  private static void getReportMetaData(InputStream xmlInputStream,
                                           ReportMetaData mdata)
  {
    // A null stream leaves mdata unchanged.
    if (xmlInputStream == null)
    {
      return;
    }

    DOMParser parser = new DOMParser();
    try
    {
      parser.parse(xmlInputStream);
      XMLElement xmlDoc =
        (XMLElement) parser.getDocument().getDocumentElement();

      mdata.version = xmlDoc.getAttribute("version");

      NodeList nl = xmlDoc.getChildrenByTagName("description");
      Node n;
      // Only the first description is read, and only if its first child is a text node. A CDATA
      // section or leading comment is skipped, and the field keeps its prior value.
      if (nl.getLength() > 0)
      {
        n = nl.item(0);
        Node value = n.getFirstChild();
        if ((value != null) &&
            (value.getNodeType() == Node.TEXT_NODE))
        {
          String desc = value.getNodeValue();
          if (desc != null)
          {
            mdata.description = desc;
          }
        }
      }

      nl = xmlDoc.getChildrenByTagName("title");
      if (nl.getLength() > 0)
      {
        n = nl.item(0);
        Node value = n.getFirstChild();
        if ((value != null) &&
            (value.getNodeType() == Node.TEXT_NODE))
        {
          String title = value.getNodeValue();
          if (title != null)
          {
            mdata.title = title;
          }
        }
      }

      // online defaults to true. Any "online" property whose value is not exactly "true" clears
      // it, so "TRUE" gives false.
      mdata.online = true;
      nl = xmlDoc.getChildrenByTagName("properties");
      if (nl != null && nl.getLength() > 0)
      {
        n = nl.item(0);
        NodeList properties = n.getChildNodes();
        if (properties != null && properties.getLength() > 0)
        {
          int len = properties.getLength();
          for (int i = 0; i < len; i++)
          {
            Node node = properties.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
              Element e = (Element)node;
              if ("online".equals(e.getAttribute("name")))
              {
                String value = e.getAttribute("value");

                if (!"true".equals(value))
                {
                  mdata.online = false;
                }
              }
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }
    catch (XMLParseException e)
    {
      Logger.log(e, 4);
    }
    catch (SAXException e)
    {
      Logger.log(e, 4);
    }
    catch(Exception e)
    {
      // Failures are logged only, so mdata may be partly filled and is still cached by the
      // callers.
      Logger.log(e, 4);
    }
    finally
    {
      IOUtil.closeInputStream(xmlInputStream);
    }
  }

  /**
   * Parse given .mds file
   * @param inputStream .mds file input stream
   * @param folderPath parent folder of those objects
   */
  protected static void parseMDSFile(InputStream inputStream, String folderPath)
  {
    try
    {
      MDSSAXReader handler = new MDSSAXReader(folderPath);
      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

      parser.parse(new InputSource(inputStream));
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
    finally
    {
      // The stream is closed whether or not parsing succeeds.
      IOUtil.closeInputStream(inputStream);
    }
  }
}
