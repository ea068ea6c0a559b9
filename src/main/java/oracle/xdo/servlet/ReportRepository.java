package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.AbstractReport;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.XMLDocument;

/**
 * ReportRepository contains report instances and data models instances stored
 * in the memory for faster access. Because same report objects are shared by
 * multiple threads, they should be read-only.
 *
 */
public class ReportRepository
{
  private static Map<String, ReportRepositoryCache> cache = Collections.synchronizedMap( new HashMap<String, ReportRepositoryCache>());

    /**
     * default report cache timout in milliseconds.
     * Here it is set to 20 min
     */
    private static final int CACHE_EXPIRATION_TIME = 20*60*1000;

    /** Seconds ReportRepositoryPath waits for the read and the write lock of a report path. */
    static long s_readLockWaitTime = 400;
    static long s_writeLockWaitTime = 400;

    /**
     * Initialize singleton ReportRepository instance.
     */
    private static ReportRepository instance = new ReportRepository();

    /**
     * Default number of reports that can be cached; used when the configured
     * limit is missing, invalid or less than 1.
     */
    private final static int s_defaultMaxCachedReport = 50;

    /**
     * Creates the cache for the service instance current at class load. A failure is only logged,
     * so class initialization still succeeds and later calls retry init().
     */
    static
    {
        try
        {
            init();
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
    }

    /**
     * This enumeration defines other type of model acquisition modes
     */
    public static enum Mode
    {
      /**
       * Viewer mode is for Viewer.
       */
      Viewer,

      /**
       * Editor mode is for Template Builder.
       */
      Editor;
    }

    private ReportRepository()
    {
    }
    /**
     * Gets the report object based on its absolute path. After the report is
     * loaded into the cache, it is treated as the cached copy, no matter
     * whether the catalog object changed.
     * @param absPath The absolute path to the report definition file.
     * @param locale If Locale is passed as null then report object is returned
     *          based on default template; if a locale is specified
     *          the report object will contain localized data defined in the
     *          XLIFF files corresponding to the specified locale.
     * @param mode In Editor mode a failure to load the data model is only
       logged; in other modes it is thrown.
     *
     * @return Report object that has been configured.
     * @throws CreateException
     */
    public static Report getReport(String absPath, Locale locale, Mode mode)
            throws CreateException
    {
        ReportRepositoryCache siCache = init();
        if (Logger.isEnabled(1))
        {
            Logger.log(
                    "ReportRepository - get report: " + absPath + ", locale: " +
                  locale, 1);
        }
        try
        {
      String csAbsPath = CatalogServiceUtil.toCatalogServicePath(absPath);
            // The cache key is the catalog path, plus "~~" and the locale when a locale is given.
            // For example "/a/b.xdo" with fr_FR becomes "/a/b.xdo~~fr_FR". The inner getReport
            // builds the same form from the path it receives.
            String key = locale == null ? csAbsPath : (csAbsPath + "~~" + locale.toString());
            Object lock = getLock(key);
            synchronized (lock)
            {
                long currTime = System.currentTimeMillis();
                Long updated=siCache.getReportUpdated().get(key);
                // attempt to pick up cached report.
                // Cache entries expire after the configured cache timeout
                Report r=siCache.getReports().get(key);
                // A report with no recorded timestamp is not returned here. It falls through to
                // the catalog load, and the inner getReport still reuses it if its lastModified is
                // unchanged.
                if ((r != null) && (updated != null))
                {
                    if (Logger.isEnabled(1))
                    {
                        Logger.log(
                            "ReportRepository - get report: " + absPath + " = " +
                            "CurrTime=" + currTime + ", updated=" + updated +
                            " , diff=" + (currTime - updated) +
                            ", cache timeout=" + siCache.getCacheTimeout() +
                            ", cache expired=" +
                            ((currTime - updated) > siCache.getCacheTimeout()),
                            1);
                    }
                    // Entries live for s_cacheTimeout ms after their recorded time, 1,200,000 ms
                    // by default. An expired entry is dropped from both maps and reloaded below.
                    if (currTime - updated <= siCache.getCacheTimeout())
                    {
                        return r;
                    }
                    else
                    {
                        // remove the old report and reload again
                        siCache.getReports().remove(key);
                        siCache.getReportUpdated().remove(key);
                    }
                }

                CatalogObject bipObject = GlobalContext.getCatalogService().get(
                        csAbsPath, Load.Basic, Load.Config, Load.Translation,
                        Load.DefaultTemplate, Load.BaseTemplate,
                        Load.LocalizedTemplate, Load.Xliff, Load.SkipReadOnly);
                if (bipObject == null)
                {
                    // When no user is bound, the message shows "null" as the user name.
                    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                    throw new CreateException(
                            "Report definition not found:" + absPath +
                            " [username=" + (user==null ? user : user.getName()) + "]");
                }
                if ((bipObject.getResourceSubType() != ResourceType.Report) &&
                    (bipObject.getResourceSubType() != ResourceType.MobileReport))
                {
                    throw new CreateException("Path: " + absPath +
                            " is not pointing to a report or a Mobile report. " + "Actual type: " +
                            bipObject.getResourceType() + ", sub-type: " +
                            bipObject.getResourceSubType());
                }
                // The catalog's absolute path replaces the converted one for building the report
                // and its cache key.
                if (bipObject != null && bipObject.getAbsolutePath() != null)
                {
                    csAbsPath = bipObject.getAbsolutePath();
                }
                AbstractReport res = (AbstractReport)bipObject;
                return getReport(csAbsPath, res, locale, mode);
            }
        }
        catch (Throwable e)
        {
            Logger.log(instance, e, 4);
            throw new CreateException(e);
        }
    }

    /**
     * Gets the report object based on its absolute path. After the report is
     * loaded into the cache, it is treated as the cache copy, no matter whether
     * the report object changed.
     * @param absPath absolute path to the report definition file.
     *
     * @return Report
     * @throws CreateException
     */
    public static Report getReport(String absPath) throws CreateException
    {
      return getReport(absPath, null, Mode.Viewer);
    }

    private static ReportImpl getReport(String absPath, oracle.xdo.servlet.resources.catalog.Report report, Locale locale, Mode mode) throws CreateException
    {
      ReportRepositoryCache siCache = init();
      long lastModified = report.getLastModifiedDate();
      ReportImpl r = null;
      String key = null;
      if (locale == null)
      {
        key = absPath;
        r =siCache.getReports().get(key);
        // The report is rebuilt when it is not cached or the catalog object's last-modified time
        // differs from the one stored on the cached copy. Otherwise the cached instance is reused.
        if ((r == null) || (lastModified != r.getReportContext().lastModified()))
        {
          if (Logger.isEnabled(1))
          {
            Logger.log("ReportRepository - Loading report " + absPath +
              ", locale: " + locale + " into cache", 1);
          }
          r = new ReportImpl(absPath);
          InputStream inputStream=null;
          try
          {
            inputStream = report.getInputStream();
            ReportHelper.configureReport(r, inputStream);
          } finally {
            IOUtil.closeInputStream(inputStream);
          }
          r.getReportContext().setReportAbsPath(absPath);
          r.getReportContext().setLastModified(lastModified);
          r.setCatalogObject(report);
        }
      }
      else
      {
        key = absPath + "~~" + locale.toString();
        r =siCache.getReports().get(key);
        if ((r == null) ||
            (lastModified != r.getReportContext().lastModified()))
        {
          if (Logger.isEnabled(1))
          {
            Logger.log("ReportRepository - Loading report: " + absPath +
                  ", locale: " + locale + " into cache", 1);
          }
          r = new ReportImpl(absPath);
          Xliff xliff;
          if ((xliff = report.getTranslation(locale)) != null)
          {
            XMLDocument xdo = CatalogServiceUtil.translate(report, locale);

            Source source = new DOMSource(xdo);
            ReportHelper.configureReport(r, source);
          }
          else
          {
            InputStream inputStream=null;
            try
            {
              inputStream = report.getInputStream();
              ReportHelper.configureReport(r, inputStream);
            } finally {
              IOUtil.closeInputStream(inputStream);
            }
          }

          r.getReportContext().setReportAbsPath(absPath);
          r.getReportContext().setLastModified(lastModified);
          r.setCatalogObject(report);
          if (r.getReportContext().isCacheable())
            siCache.getReportUpdated().put(key, new Long(System.currentTimeMillis()));
        }
      }
      // Runs for both reused and freshly built reports, so the XDO config on the context is reset
      // on every call.
      loadConfig(report, r);

      if (r.hasParent())
      {
        String dataModelUrl = r.getReportContext().getDataModelURL();
        Report dataModel = null;
        try
        {
          // The report catalog object is published on GlobalUser only while the data model is
          // loaded. The finally below clears it even when loading fails.
          GlobalUser.setReport(GlobalContext.getCatalogService().get(
                  absPath, Load.Basic));
            // check if dataModelUrl is pointing to a data model template.
            if (ResourceType.DataModel.getExtension().equalsIgnoreCase(
                    dataModelUrl))
            {
                // When the data model URL is only the data model extension, the report path itself
                // is used. getDataModel then loads the data model through the report
                // (Load.DataModel) rather than a separate catalog object.
                dataModelUrl = absPath;
            }
          dataModel = (locale == null) ?
                    getReportModel(dataModelUrl) :
                    getReportModel(dataModelUrl, locale);
        }
        catch (Exception e)
        {
          // In Editor mode the failure is only logged. The report is still cached and returned
          // without a parent context.
          if (mode != Mode.Editor)
          {
              Logger.log(instance, e, 4);
            throw new CreateException(e);
          }
          Logger.log(instance, e, 4);
        }
        finally
        {
          GlobalUser.setReport(null);
        }

        if (dataModel != null)
        {
          r.getReportContext().setParentContext(
            dataModel.getReportContext());
        }
      }
      // Only cacheable reports are stored. Non-cacheable ones are rebuilt on every call. Storing
      // refreshes the timestamp that the expiry check compares against.
      if (r.getReportContext().isCacheable())
      {
        siCache.getReports().put(key, r);
        siCache.getReportUpdated().put(key, new Long(System.currentTimeMillis()));
      }
      return r;
    }


    /**
     * This function acquire report model [datamodel]. This function will deal
     * with soft parent.
     * @param absPath - String pointing to absolute path of object in repository
     * @param locale - locale that is needed for loading this model
     * @return Report - Report instance populated
     * @throws CreateException exception
     */
    public static Report getReportModel(String absPath, Locale locale) throws CreateException
    {
      ReportRepositoryCache siCache = init();
        if (Logger.isEnabled(1))
        {
            Logger.log(
                    "ReportRepository - get data model: " + absPath +
                    ", locale: " + locale, 1);
        }
        try
        {

            // getDataModel throws rather than returning null, so res is non-null from here on.
            DataModel res = getDataModel(absPath, true);
            if (res != null && res.getAbsolutePath() != null)
            {
                absPath = res.getAbsolutePath();
            }
          Report reportModel = null;
          long lastModified = res.getLastModifiedDate();
          Long lastUpdated = siCache.getReportUpdated().get(absPath);
          // Expiry of the plain data model uses the timestamp stored under the bare path.
          // Localized entries keep no timestamp of their own.
          if(lastUpdated != null && System.currentTimeMillis()-lastUpdated > siCache.getCacheTimeout()) {
            // Datamodel is too old so get a fresh one
            remove(absPath);
          }
          Xliff xliff = res.getTranslation(locale);

          if (xliff == null)
          {
            // No  xliff so just try to get normal report model
            return getReportModel(absPath, lastModified, res.getInputStream());
          }
          else
          {
            // Xliff so we will load for the locale
            String key = absPath + "~~" + locale.toString() + "~~" + xliff.getLastModifiedDate();

            // check if there is already a cache for this.
            if ((reportModel = siCache.getDataModels().get(key)) != null &&
                  lastModified == reportModel.getReportContext().lastModified())
            {
              // there is an cached  report model.
              return reportModel;
            }

            // The lock is taken on the bare path, not the localized key, so plain and localized
            // loads of the same data model are serialized together.
            Object lock = getLock(absPath);
            synchronized(lock)
            {
              // check if cached  report model exists and also
              // check if its updated.
              if ((reportModel = siCache.getDataModels().get(key)) != null &&
                    lastModified == reportModel.getReportContext().lastModified())
              {
                return reportModel;
              }
              if (Logger.isEnabled(1))
              {
                Logger.log(
                    "ReportRepository - Loading data model " + absPath +
                    ", locale: " + locale.toString() + " into cache",
                    1);
              }

              XMLDocument xdo = CatalogServiceUtil.translate(res, locale);
              Source source = new DOMSource(xdo);
              reportModel = new ReportImpl(absPath);
              ReportHelper.configureReport(reportModel, source);

              reportModel.getReportContext().setReportAbsPath(absPath);
              reportModel.getReportContext().setLastModified(lastModified);

              // cache only if its allowed to be cached.
              if (reportModel.getReportContext().isCacheable())
              {
                siCache.getDataModels().put(key, reportModel);
              }
              return reportModel;
            }
          }

        }
        catch (Exception e)
        {
          Logger.log(instance, e, 4);
          throw new CreateException(e);
        }
    }

    /**
     * Get Report model [datamodel]
     * @param absPath address of the model in the document repository.
     * @return Report - that contains default localized model
     * @throws CreateException exception
     */
    public static Report getReportModel(String absPath) throws CreateException
    {
        if (Logger.isEnabled(1))
        {
            Logger.log("ReportRepository - get data model: " + absPath, 1);
        }
        DataModel res = getDataModel(absPath, false);
        long lastModified = res.getLastModifiedDate();

        if (res != null && res.getAbsolutePath() != null)
        {
            absPath = res.getAbsolutePath();
        }
        return getReportModel(absPath, lastModified, res.getInputStream());
    }

    /**
     * This function acquire report model [datamodel]. This function will deal
     * with soft parent.
     * @param absPath - absolute path
     * @param lastModified - last modified timestamp of the data model.
     * @param inputStream - inputstream of data model
     * @return Report - Report instance populated
     * @throws CreateException exception
     */
    private static Report getReportModel(String absPath, long lastModified, InputStream inputStream)
                throws CreateException
    {
            ReportRepositoryCache siCache = init();
            Report reportModel = null;

            try
            {
                // The first test is done without the lock to keep cache hits cheap. It is repeated
                // inside the lock because another thread may have finished the load while this one
                // waited.
                if ((reportModel = siCache.getDataModels().get(absPath)) == null ||
                    (lastModified != reportModel.getReportContext().lastModified()))
                {
                        Object lock = getLock(absPath);
                        synchronized(lock)
                        {
                             //check again too as previous operation
                             // inside lock might have done the job
                            if ((reportModel = siCache.getDataModels().get(absPath)) == null ||
                                    (lastModified != reportModel.getReportContext().lastModified()))
                            {
                                if (Logger.isEnabled(1))
                                {
                                    Logger.log("ReportRepository - Loading data model " +
                                                    absPath + " into cache", 1);
                                }
                                reportModel = new ReportImpl(absPath);
                                ReportHelper.configureReport(reportModel, inputStream);
                                reportModel.getReportContext().setReportAbsPath(absPath);
                                reportModel.getReportContext().setLastModified(lastModified);

                                // cache only if its allowed to be cached.
                                if (reportModel.getReportContext().isCacheable())
                                {
                                    siCache.getDataModels().put(absPath, reportModel);
                                    siCache.getReportUpdated().put(absPath, new Long(System.currentTimeMillis()));
                                }
                            }
                            //Check again too.
                            if(reportModel != null && reportModel.getReportContext().isCacheable())
                            {
                                siCache.getDataModels().put(absPath, reportModel);
                                siCache.getReportUpdated().put(absPath, new Long(System.currentTimeMillis()));
                            }
                        }
                }
            }
            finally
            {
                    // The stream is closed whether or not it was read, so callers always hand over
                    // ownership of it, even on a cache hit.
                    IOUtil.closeInputStream(inputStream);
            }
            return reportModel;
    }

    private static DataModel getDataModel(String absPath, boolean loadTranslation) throws CreateException {
        CatalogObject bipObject = null;
      try
      {
            // Report and mobile report paths resolve to the data model referenced by that report.
            // Any other path is converted to a catalog service path and loaded directly.
            if (absPath.endsWith(ResourceType.Report.getExtension()) || absPath.endsWith(ResourceType.MobileReport.getExtension()))
            {
              Load[] loadOptions = loadTranslation ?
                                   new Load[] { Load.Basic, Load.DataModel, Load.Translation, Load.SkipReadOnly } :
                                   new Load[] { Load.Basic, Load.DataModel, Load.SkipReadOnly };
                oracle.xdo.servlet.resources.catalog.Report catalogReport =
                       (oracle.xdo.servlet.resources.catalog.Report)GlobalContext.getCatalogService().get(absPath, loadOptions);
                bipObject = catalogReport == null ? null : catalogReport.getDataModel();
            }
            else
            {
              if (loadTranslation)
                bipObject = GlobalContext.getCatalogService().get(CatalogServiceUtil.toCatalogServicePath(absPath), Load.Basic, Load.Translation, Load.SkipReadOnly);
              else
                bipObject = GlobalContext.getCatalogService().get(CatalogServiceUtil.toCatalogServicePath(absPath), Load.Basic, Load.SkipReadOnly);
            }
      } catch (IOException e) {
            Logger.log(instance, e, 4);
            throw new CreateException(e);
      }
      if (bipObject == null)
      {
            throw new CreateException("Data Model definition not found:" +
                    UIUtils.cleanXss(absPath));
      }
      // Whatever the path resolved to must be a data model, or the call fails with the actual type
      // in the message.
      if (bipObject.getResourceSubType() != ResourceType.DataModel)
      {
          throw new CreateException("Path: " + absPath +
                  " is not pointing to a model. " + "Actual type: " +
                  bipObject.getResourceType() + ", sub-type: " +
                  bipObject.getResourceSubType());
      }
      return (DataModel)bipObject;
    }


    /**
     * Destroy cache.
     */
    public static void destroy()
    {
        String siKey = GlobalContext.getServiceInstanceKey();
           //add synchronization
        synchronized(cache)
        {
            // The cache is emptied and unregistered under the same monitor init() uses, so the
            // next call for this service instance builds a fresh cache.
            ReportRepositoryCache cachePerServiceInstance = cache.get(siKey);
            if(cachePerServiceInstance != null)
            {
                cachePerServiceInstance.destroy();
                cache.remove(siKey);
            }
        }
    }

    /**
     * One cache per service instance key. The unlocked get serves the common case, and the second
     * get under the cache monitor ensures only one cache is created when threads race.
     */
    private static ReportRepositoryCache init()
    {
        String siKey = GlobalContext.getServiceInstanceKey();
        ReportRepositoryCache cachePerServiceInstance = cache.get(siKey);
        if(cachePerServiceInstance == null)
        {
            // Synchronize so that only one cache is created per service instance
            // when several threads get here at the same time.
            synchronized (cache)
            {
                // double check
                cachePerServiceInstance = cache.get(siKey);
                if(cachePerServiceInstance == null)
                {
                    // ReportRepositoryCache is an inner, non-static class, so it must be created
                    // through the singleton instance.
                    cachePerServiceInstance = instance.new ReportRepositoryCache();
                    cache.put(siKey, cachePerServiceInstance);
                }
            }
        }
        return cachePerServiceInstance;
    }

    /**
     * Get report from cache, loading it if it is not cached.
     * @param absPath
     * @return Report
     * @throws CreateException
     */
    public static Report getReportFromCache(String absPath) throws CreateException
    {
        ReportRepositoryCache siCache = init(); // Get Cache
        ReportImpl r=null;
        // A cache hit is returned without the expiry or last-modified checks done by getReport,
        // and the lookup uses absPath exactly as given.
        if((r=siCache.getReports().get(absPath))==null){
            return getReport(absPath);
        } // exists in cache
        return r;
    }

    /**
     * Get data model from cache, loading it if it is not cached.
     * @param absPath
     * @return Report
     * @throws CreateException
     */
    public static Report getDataModelFromCache(String absPath) throws CreateException
    {
        ReportRepositoryCache siCache = init();
        Report r=null;
        // Same as getReportFromCache: a hit skips expiry and last-modified checks.
        if((r=siCache.getDataModels().get(absPath))==null){
            return getReportModel(absPath);
        }
        return r;
    }

    /**
     * load config file and set to report context
     * @param report Report
     * @param r Report implementation
     */
    private static void loadConfig(oracle.xdo.servlet.resources.catalog.Report report, ReportImpl r)
    {
        BipFile xdoCfg =  report.getConfig();
        Properties xdoConfig = r.getReportContext().getXDOConfig();

        long lastModified =  -1;
        // With no report config file, the context gets a copy of the server properties and
        // last-modified -1.
        if(xdoCfg == null) {
            // set server config
          Properties serverProps = XDOCfgHelper.getServerProperties();
      Properties p = new Properties();
          if(serverProps != null) {
              p.putAll(serverProps);
          }
          r.getReportContext().setXDOConfig(p, lastModified);
        } else {
          lastModified = xdoCfg.getLastModifiedDate();
            long configTime = r.getReportContext()
                    .getConfigLastModified();
            // Config file unchanged: server properties are copied first and the report's existing
            // properties laid over them, so report values win on duplicate keys.
            if(configTime == lastModified && xdoConfig != null) {
            // config is already loaded
          Properties serverProps = XDOCfgHelper.getServerProperties();
      Properties p = new Properties();
          if(serverProps != null) {
              p.putAll(serverProps);
          }
          p.putAll(xdoConfig); // set existing config
          r.getReportContext().setXDOConfig(p, lastModified);
            } else { //load config and set to context
                InputStream inputStream=null;
                try {
                    inputStream = xdoCfg.getInputStream();
                    // Config file new or changed: the context gets only the properties parsed from
                    // the file.
                    xdoConfig =
                            XDOCfgHelper
                                .getRuntimeConfig(inputStream);
                    r.getReportContext().setXDOConfig(xdoConfig, lastModified);
                } finally {
                    IOUtil.closeInputStream(inputStream);
                }

            }
        }
    }
    
    /**
     * remove object from cache
     * @param absPath
     */
    public static void remove(String absPath) {
        ReportRepositoryCache siCache = init();
        // Null, empty or blank paths are ignored. Otherwise the path is trimmed before use.
        if (absPath == null || (absPath=absPath.trim()).length() == 0) {
          return;
        }
        
        // do we have any object to remove?
        String extension = ResourceServiceUtil.getExtension(absPath);
        ResourceType resourceType = ResourceType.getType(extension);
        // The extension decides which maps are cleared. Paths of any other type are only logged.
        if (ResourceType.Report == resourceType || ResourceType.MobileReport == resourceType) {
          // we have a Report to remove
          if (siCache.getReports().size() > 0) {
            // there are Reports in cache
            Object lock = getLock(absPath);
            synchronized (lock) {
              // lock is specific for this report
              if (siCache.getReports().size() > 0) {
                // nothing has changed
                // remove report object and its lastUpdated entry
                siCache.getLocks().remove(absPath);
                siCache.getReports().remove(absPath);
                siCache.getReportUpdated().remove(absPath);
                // remove all entries whose key starts with this path, e.g. localized copies
                synchronized (siCache.getReports()) {
                  Set<String> keys = siCache.getReports().keySet();
                  Vector<String> removalList = new Vector<String>();
                  for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Removes every report key beginning with the path, which includes the
                    // "path~~locale" copies. Keys are collected first and removed afterwards so
                    // the key set is not changed while it is iterated.
                    if (null != key && key.startsWith(absPath)) {
                      removalList.add(key);
                    }
                  }
                  for (String key : removalList) {
                    siCache.getLocks().remove(key);
                    siCache.getReports().remove(key);
                    siCache.getReportUpdated().remove(key);
                  }
                }
              }
            }
          }
        }
        else if (ResourceType.DataModel == resourceType) {
          // we have a DataModel to remove
          if (siCache.getDataModels().size() > 0) {
            // there are DMs in cache
            Object lock = getLock(absPath);
            synchronized (lock) {
              // lock is specific for this model
              if (siCache.getDataModels().size() > 0) {
                // nothing has changed
                // remove model object and its lastUpdated entry
                siCache.getLocks().remove(absPath);
                siCache.getDataModels().remove(absPath);
                siCache.getReportUpdated().remove(absPath);
                // remove all translations if any localized model changed
                synchronized (siCache.getDataModels()) {
                  Set<String> keys = siCache.getDataModels().keySet();
                  Vector<String> removalList = new Vector<String>();
                  for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Localized data model keys have the form "path~~locale~~xliffTime", so a
                    // prefix match also removes all translated copies.
                    if (null != key && key.startsWith(absPath)) {
                      removalList.add(key);
                    }
                  }
                  for (String key : removalList) {
                    siCache.getLocks().remove(key);
                    siCache.getDataModels().remove(key);
                    siCache.getReportUpdated().remove(key);
                  }
                }
              }
            }
          }
          // Reports whose data model URL equals the removed path, ignoring case, are also dropped,
          // so they are rebuilt and relinked to a fresh data model.
          if (siCache.getReports().size() > 0) {
            // there are some reports in cache so they might have to be removed
            Object lock = getLock(absPath);
            synchronized (lock) {
              Vector<String> removalList = new Vector<String>();
              synchronized (siCache.getReports()) {
                for (Map.Entry<String,ReportImpl> entry : siCache.getReports().entrySet()) {
                  ReportImpl report = entry.getValue();
                  if (null != report && null != report.getReportContext()) {
                    String dmPath = report.getReportContext().getDataModelURL();
                    if (null != dmPath && dmPath.equalsIgnoreCase(absPath)) {
                      removalList.add(entry.getKey());
                    }
                  }
                }
                for (String key : removalList) {
                  siCache.getLocks().remove(key);
                  siCache.getReports().remove(key);
                  siCache.getReportUpdated().remove(key);
                }
              }
            }
          }
        }
        else if (Logger.isEnabled(1)) {
          Logger.log("ReportRepository.remove: [unknown type: " + resourceType + " on path: " + absPath + "]", 1);
        }
    }

    /**
     * Get lock for given absolute path
     * @param absPath
     * @return lock object for the path
     */
    private synchronized static Object getLock(String absPath) {
        ReportRepositoryCache siCache = init();
        long d = System.nanoTime();
        Object newLock = new Object();
        // putIfAbsent returns the existing lock when one is already registered, so every caller
        // asking for the same key gets the same monitor object. The new object is returned only
        // when none existed.
        Object oldLock = siCache.getLocks().putIfAbsent(absPath, newLock);
        if (Logger.isEnabled(1)) {
            // The logged time covers only the putIfAbsent call and is written at debug level 1
            // only.
            Logger.log("ReportRepository.getLock: time elapsed (ns): " + (System.nanoTime() - d) + " lock = " + (oldLock == null ? newLock : oldLock) + " for "+ absPath, 1);
        }
        return oldLock == null ? newLock : oldLock;
    }

    /**
     * Dump Debugging info
     */
    public static void dumpInfo(){
        // The size is read outside the lock, while iterating entrySet below must hold the map's
        // monitor.
        System.out.println("Total SI Cache="+cache.size());

        synchronized(cache){
            for(Map.Entry<String, ReportRepositoryCache> entry:cache.entrySet()){
                System.out.println("**************** SI Key="+entry.getKey());
                entry.getValue().dumpInfo();
                System.out.println("****************");
            }
        }
    }

    /**
     * Class to store all retalted cache.
     */
    private class ReportRepositoryCache{
        /**
         * Lock objects per absolute path.
         */
        private ConcurrentHashMap<String /* ABS Path */, Object /* Lock */> s_locks;

        private int s_maxCachedReport;

        private Map<String /*ABS Path*/, ReportImpl /* Report oject */> s_reports;

        private Map<String /* ABS Path */, Report /* Report Model object */> s_dataModels;

        private ConcurrentHashMap<String /*ABS Path*/, Long /* Report Last updated */> s_reportUpdated;

        /**
         * Cache expiration time setting.
         * if a report is not used in the following
         * milli seconds, clean and re-load it.
         */
        private  int s_cacheTimeout = CACHE_EXPIRATION_TIME;

        /**
         * Constructor to initialise caches
         */
        public ReportRepositoryCache(){
            String max = GlobalContext.getProperty("CACHED_REPORT_LIMIT");
            String CACHE_EXPIRATION = GlobalContext.getProperty("CACHE_EXPIRATION");
            try {
                // CACHE_EXPIRATION is read in minutes, e.g. "30" becomes 1,800,000 ms. Values
                // above 35791 minutes overflow the int. Zero or negative values make entries
                // expire as soon as the clock advances.
                if(CACHE_EXPIRATION!=null){
                    s_cacheTimeout 
                            = Integer.parseInt(CACHE_EXPIRATION) * 60 * 1000;
                }
            } catch(NumberFormatException nfe) {
                Logger.log(nfe, 4);
                s_cacheTimeout = CACHE_EXPIRATION_TIME;
            }

            // CACHED_REPORT_LIMIT that is missing, blank, not a number or below 1 falls back to
            // 50.
            if ((max == null) || (max.trim().length() <= 0))
            {
              s_maxCachedReport = s_defaultMaxCachedReport;
            }
            else
            {
              try
              {
                s_maxCachedReport = Integer.parseInt(max);
                if (s_maxCachedReport < 1)
                {
                  s_maxCachedReport = s_defaultMaxCachedReport;
                }
              }
              catch (NumberFormatException nfe)
              {
                s_maxCachedReport = s_defaultMaxCachedReport;
              }
            }
            // Access-ordered LinkedHashMap (third argument true), so every get moves an entry to
            // the end and removeEldestEntry evicts the least recently used entry once size exceeds
            // s_maxCachedReport. The initial capacity max*4/3+1 holds the whole limit without
            // rehashing: for 50 it is 67, and 67 * 0.75 = 50.25.
            s_reports = Collections.synchronizedMap(
                                      new LinkedHashMap<String, ReportImpl>((s_maxCachedReport*4/3) + 1,
                                                                             0.75f, true)
                                      {
                                        @Override
                                        protected boolean removeEldestEntry(Map.Entry<String, ReportImpl> eldest)
                                        {
                                          return size() > s_maxCachedReport;
                                        }
                                      });
            s_reportUpdated =  new ConcurrentHashMap<String, Long>(s_maxCachedReport, 0.75f);
            // The lock map has no size bound or eviction. Entries leave it only through remove()
            // or destroy(), so it can hold more keys than the two LRU maps.
            s_locks =  new ConcurrentHashMap<String, Object>((int)(s_maxCachedReport * 2.5));
            // Same LRU bound as the report map, counted separately, so up to s_maxCachedReport
            // reports and s_maxCachedReport data models can be held at once.
            s_dataModels = Collections.synchronizedMap(
                                       new LinkedHashMap<String, Report>((s_maxCachedReport*4/3) + 1,
                                                                          0.75f,
                                                                          true)
                                       {
                                         @Override
                                         protected boolean removeEldestEntry(Map.Entry<String, Report> eldest)
                                         {
                                           return size() > s_maxCachedReport;
                                         }
                                       });
        }

        /**
         * Returns the locks for a service instance
         * @return locks for a service instance
         */
        public ConcurrentHashMap<String /* ABS Path */, Object /* Lock */> getLocks() {
            return s_locks;
        }

        /**
         * Returns the cached repors for aService instance
         * @return cached repors
         */
        public Map<String /*ABS Path*/, ReportImpl /* Report oject */> getReports() {
            return s_reports;
        }

        /**
         * Returns the cached data models
         * @return cached data models
         */
        public Map<String /* ABS Path */, Report /* Report Model object */> getDataModels() {
            return s_dataModels;
        }

        /**
         * Returns the timestamp when the report was last updated
         * @return timestamp when the report was last updated
         */
        public ConcurrentHashMap<String /*ABS Path*/, Long /* Report Last updated */> getReportUpdated() {
            return s_reportUpdated;
        }

        /**
         * Returns time in milliseconds after which a cached report is considered expired
         * @return time in milliseconds after which a cached report is considered expired
         */
        public int getCacheTimeout() {
            return s_cacheTimeout;
        }

        /**
         * Clean up memory for this.
         */
        public void destroy(){
            // The maps are cleared and nulled, so this cache object cannot be used afterwards.
            // destroy() removes it from the registry for that reason.
            if(s_reports!=null){
                s_reports.clear();
                s_reports = null;
            }
            if(s_reportUpdated!=null){
                s_reportUpdated.clear();
                s_reportUpdated = null;
            }
            if(s_dataModels!=null){
                s_dataModels.clear();
                s_dataModels = null;
            }
            if(s_locks!=null){
                s_locks.clear();
                s_locks = null;
            }
          }

        /*
         * Dump all info
         */
        public void dumpInfo(){
            System.out.println("Cache timeout="+s_cacheTimeout + " ");
            System.out.println("Cache max report cache size="+s_maxCachedReport + " ");
            System.out.println("Cache default report cache size="+s_defaultMaxCachedReport + " ");
            if(s_reports!=null){
                System.out.println("Total Reports " + s_reports.size() + " ");
                for(Map.Entry<String,ReportImpl> repo:s_reports.entrySet()){
                    System.out.println("Report ["+repo.getKey() +"] = " + repo.getValue());
                }
            }
            if(s_reportUpdated!=null){
                System.out.println("Total Reports Updated "+s_reportUpdated.size());
                for(Map.Entry<String,Long> repo:s_reportUpdated.entrySet()){
                    System.out.println("Reports Updated ["+repo.getKey() +"] = " + repo.getValue());
                }
            }
            if(s_dataModels!=null){
                System.out.println("Total Datamodel "+s_dataModels.size());
                for(Map.Entry<String,Report> repo:s_dataModels.entrySet()){
                    System.out.println("Datamodel ["+repo.getKey() +"] = " +
                    repo.getValue());
                }
            }
            if(s_locks!=null){
                System.out.println("Total Locks "+s_locks.size());
                for(Map.Entry<String,Object> repo:s_locks.entrySet()){
                    System.out.println("Locks ["+repo.getKey() +"] = " + repo.getValue());
                }
            }
        }
    }

}
