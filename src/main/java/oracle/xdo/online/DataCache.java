/*
 * Produces per-transaction cached report data files and hands them out as a raw stream, an XML
 * DOM, a data set or a data container. Every reader goes through getDataFile. It first lets
 * constructQuery derive a query hash from the layout XML, then looks that hash up in a map stored
 * in the HTTP session under the transaction id plus a fixed suffix. On a hit the existing
 * temporary file is reused. On a miss the data is rendered into a new temporary file, its name is
 * recorded under the hash, and the converted layout, type map and parameters from the request are
 * copied back into the context. clearCache and clearAllCache close the recorded temporary files
 * and empty the maps.
 */
package oracle.xdo.online;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.RepublishRequest;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.api.IDataSetContext;
import oracle.xdo.template.online.dms.common.BusinessContext;
import oracle.xdo.template.online.dms.dataset.BusinessView;
import oracle.xdo.template.online.dms.dataset.DataSet;
import oracle.xdo.template.online.dms.dataset.DataSetImpl;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xdo.template.online.util.DataContainer;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;
import oracle.xdo11g.scalable.PageManager;

/**
 * This class is for generating and retrieving a data cache.
 */
public class DataCache {

   static final String PARAM_TRANSACTION_ID = "tid";

   /**
    * Appended to a transaction id to form the session attribute name of that transaction's cache
    * map; clearAllCache finds every cache map by this ending.
    */
   static final String CACHEMAP_ID_SUFFIX = "$data-cache";
   static final int READ_BUFFER_SIZE = 8192;
   /**
    * Charset for converting layout XML between strings and byte streams and for encoding the empty
    * data written on tolerated errors.
    */
   static final String ENCODING  = "UTF-8";
   static final Charset CHARSET = Charset.forName(ENCODING);
   /**
    * Layout used by getDataFile when the context carries none, so constructQuery and the render
    * request always receive a layout string.
    */
   static final String EMPTY_LAYOUT_XML = "<?xml version='1.0' encoding='utf-8'?><Report></Report>";
   /**
    * Written as the whole cache file when data generation fails and the context allows empty data
    * on errors.
    */
   private static final String EMPTY_DATA_XML = "<?xml version=\"1.0\" encoding=\"" + ENCODING + "\"?><DataSet/>";
   private static final String DELIMETER = "~";
   
   // Prohibits instantiation
   private DataCache() {}

   /**
    * Strips id attributes and Property elements from a layout XML string.
    *
    * @param original layout XML
    * @return normalized layout XML
    */
   public static String normalizeLayoutXml(String original)
   {
       // Both patterns are regular expressions applied in turn; for example <Cell id="c1" w="2"/>
       // becomes <Cell w="2"/>, and an id attribute needs a preceding space and a non-empty value
       // to be removed.
       String normalized = original;
       //to use patterns
       normalized = normalized.replaceAll(" id=\"[^\"]+\"","");
       // Removes whole Property start tags, so a self-closing <Property name="a"/> disappears
       // because its slash is matched by [^>]+.
       normalized = normalized.replaceAll("<Property [^>]+>","");
       return normalized;
   }
   
   /**
    * Sets the context's query hash, the key under which getDataFile caches data. It runs the
    * layout through a data processor only when the semantic layer is in use and a layout exists,
    * storing the converted layout and type map in the context; otherwise the hash is empty. Any
    * failure is logged and wrapped in XDOException, and the hash is then left unchanged.
    */
   public static void constructQuery(DataCacheContext pCtx) throws XDOException
   {
      
      String queryHash = null;
      InputStream is = null;
      try
      {
         String layoutXml = pCtx.getLayoutXml();
         if (pCtx.useSemanticLayer() && layoutXml != null)
         {
            is = stringToStream(layoutXml);
             DataProcessor proc = DataProcessorFactory.getProcessor(pCtx.getReportPath(), pCtx.getLocale());
            Map<String, String> parsingProperties = new HashMap<String, String>();
            // The processor is told whether components share one query, matching the single-query
            // mode that also forces an empty hash below.
            parsingProperties.put("share-queries-between-components",
                                  pCtx.useSemanticLayerSingleQueryMode()? "true":"false");
            proc.constructQuery(is, pCtx.getDataTypeMap(), parsingProperties);
            // The input stream is closed and the variable cleared before reuse, so the finally
            // block only has the converted-layout stream left to close.
            closeInputStream(is);
            is = null;
            is = proc.getConvertedLayout();
            // streamToString closes the stream itself, so the explicit close that follows has
            // nothing left to do.
            pCtx.setConvertedLayoutXml(streamToString(is));
            closeInputStream(is);
            is = null;
            pCtx.setConvertedDataTypeMap(proc.getConvertedDataTypeMap());
            String querySig = proc.getQuerySignature();
            if(pCtx.getFilterPaths()!=null){
            //Check if datatypemap has all the keys present in filter.
            if (!proc.getConvertedDataTypeMap().keySet().containsAll(Arrays.asList(pCtx.getFilterPaths()))){
            }
            }//end if
            
            // The filter string becomes part of the signature, so the same query with different
            // filters gets its own cache entry.
            querySig = querySig + pCtx.getFilterString();
            // An empty signature or single-query mode gives the empty key, so all such requests in
            // a transaction share one file; otherwise the signature is hashed, e.g. "abc" has
            // hashCode 96354, giving key "17862".
            queryHash = (("".equals(querySig)) || (pCtx.useSemanticLayerSingleQueryMode())?"":calculateHash(querySig));
            
         }
         else
         {
            // Without the semantic layer, every request of the transaction maps to the same empty
            // key.
            queryHash = "";
         }
      }
      catch (Exception e)
      {
         Logger.log(e);
         throw new XDOException(e);
      }
      finally
      {
         closeInputStream(is);
         is = null;
      }
      // Reached only when no exception was thrown, so a failed construction keeps the previous
      // hash.
      pCtx.setQueryHash(queryHash);
   }

   /**
    * Returns the lowercase hex form of String.hashCode without leading zeros; a negative hash
    * gives eight digits in two's complement, e.g. -1 becomes "ffffffff". Both input and result are
    * logged at level 1.
    */
   private static String calculateHash(String org)
   {
      Logger.log("Before the hash: [" + org + "]", 1);
      String hash = Integer.toHexString(org.hashCode());
      Logger.log("After the hash: [" + hash + "]", 1);
      return hash;
   }

   /**
    * Loads the cached data file, creating it on a miss, in the format detected from the file
    * itself and not from the context's binary flag. XML files are read through a business view
    * built from the converted type map when present, else the original one, plus the context
    * locale and time zone. Any failure is wrapped in XDOException.
    */
   public static DataSet getDataSet(DataCacheContext pCtx) throws XDOException
   {
      DataSetImpl ds = null;
      try
      {
         File f = getDataFile(pCtx);
         if(ServiceMediator.isBinaryData(f)) {
             ds = new DataSetImpl();
             ds.load(f, IDataSetContext.INPUT_FORMAT.BINARY);
         }
         else {
             BusinessView businessView = new BusinessView();
             businessView.readBusinessContext(
                     new BusinessContext(
                             pCtx.getConvertedDataTypeMap() == null ? pCtx.getDataTypeMap() : pCtx.getConvertedDataTypeMap(),
                             pCtx.getLocale(),
                             pCtx.getTimeZoneId()));
             
             ds = new DataSetImpl(businessView);
             ds.load(f, IDataSetContext.INPUT_FORMAT.XML);
         }
         return ds;
      }
      catch (Exception e)
      {
         throw new XDOException(e);
      }
   }
   
   /**
    * Opens the cached data file, created first on a cache miss, behind a 5 MiB buffer; the caller
    * owns and must close the returned stream. On failure the message carries the absolute file
    * path, or (null) when getDataFile itself failed.
    */
   public static InputStream getData(DataCacheContext pCtx) throws XDOException
   {
      InputStream is = null;
      File file = null;
      try
      {
         file = getDataFile(pCtx);
         is = new BufferedInputStream(new FileInputStream(file), 5242880);
      }
      catch (Exception e)
      {
         closeInputStream(is);
         throw new XDOException("Cache file not found: " + (file == null ? "(null)" : file.getAbsolutePath()), e);
      }
      return is;
   }
   
   /**
    * Wraps the cached data in a container, either as loaded binary data services or as a parsed
    * XML DOM, chosen by the context's binary flag.
    */
   public static DataContainer getDataContainer(DataCacheContext pCtx) throws XDOException {
      DataContainer dc = new DataContainer();
      if (pCtx.useBinaryData())
      {
         Logger.log("Loading data into the new engine binary data model...", 1);
         IDataServices ds = null;
         try
         {
            File dataFile = getDataFile(pCtx);
            IDataSetContext dataSetContext = null;
            // Report paths containing ".xma" switch the mediator to the new formula handling
            // before the context is created; both branches prefer the converted type map over the
            // original.
            if (pCtx.getReportPath() != null && pCtx.getReportPath().indexOf(".xma") > -1)
               dataSetContext = ServiceMediator.instance().setUseNewFormula(true).createDataSetContext(
                dataFile, pCtx.getConvertedDataTypeMap() != null ? pCtx.getConvertedDataTypeMap() : pCtx.getDataTypeMap(),
                pCtx.getLocale(), pCtx.getTimeZoneId());
            else
               dataSetContext = ServiceMediator.instance().createDataSetContext(
                dataFile, pCtx.getConvertedDataTypeMap() != null ? pCtx.getConvertedDataTypeMap() : pCtx.getDataTypeMap(),
                pCtx.getLocale(), pCtx.getTimeZoneId());
                             
            // loadData runs before the services are handed to the container, so the container
            // receives already loaded data.
            ds = ServiceMediator.instance().createDataServices(dataSetContext);
            ds.loadData();
            dc.setData(ds);
         }
         catch (Exception e)
         {
            throw new XDOException(e);
         }
      }
      else
      {
         Logger.log("Loading data into XML DOM object...", 1);
         DOMParser parser = DMSXmlUtil.get11gDOMParser();
         PageManager pgm = null;
         InputStream is = null;
         try
         {
             if (pgm != null)
             {
                 parser.setAttribute("oracle.xdo11g.parser.DOMParser.PartialDOM",
                                     Boolean.TRUE);
                 parser.setAttribute("oracle.xdo11g.parser.DOMParser.PageManager", pgm);
             }

            is = getData(pCtx);
            parser.parse(is);
            XMLDocument xmlDoc = parser.getDocument();
            dc.setData(xmlDoc);
         }
         catch (Exception e)
         {
            throw new XDOException(e);
         }
         finally
         {
            // The stream is closed whether or not parsing succeeded, and close errors are ignored
            // so they cannot replace a parse exception.
            if (is != null)
            {
               try
               {
                  is.close();
               }
               catch (Exception e) {}
               is = null;
            }
         }
      }
      return dc;
   }
   
   /**
    * Parses the cached data into a DOM. The stream is closed in the inner finally before the
    * document is taken, and any failure, including a parse error, surfaces as one XDOException
    * with a fixed message.
    */
   public static XMLDocument getDataXml(DataCacheContext pCtx) throws XDOException {
      try
      {
         XMLDocument xmlDoc = null;
         DOMParser parser = DMSXmlUtil.get11gDOMParser();
         InputStream is = getData(pCtx);
         try
         {
            parser.parse(is);
         }
         finally
         {
            closeInputStream(is);
         }
         xmlDoc = parser.getDocument();
         return xmlDoc;
      }
      catch (Exception e)
      {
         throw new XDOException("Error occurred at generating XML DOM from the data", e);
      }
   }

   /**
    * Generate a cache file and stores information in a cache file.
    * If cache data exists already, this function is skipped.
    * 
    * @param pCtx data cache context
    * @return Cache Storage file
    * @throws XDOException processing error
    */
   public static File getDataFile(DataCacheContext pCtx) throws XDOException
   {
      OutputStream cacheOs = null;
      File cacheFile = null;
      // Taken before any work, so the logged report covers hash construction as well as rendering.
      Date start = new Date();
      try
      {
         // The report is looked up before the cache check, so it is fetched even on a cache hit.
         Report report = ReportRepository.getReport(pCtx.getReportPath());
         
         String cacheFileName = null;
         // Null when the context has no servlet request; then nothing is looked up or recorded,
         // and each call renders a new file.
         Map<String, String> cacheMap = getCacheMap(pCtx);

         // Defaulting the layout before constructQuery keeps its semantic-layer branch reachable,
         // and the same default is later passed to the render request.
         if (pCtx.getLayoutXml() == null)
         {
            pCtx.setLayoutXml(EMPTY_LAYOUT_XML);
         }
         
         // construct query signature and hash
         constructQuery(pCtx);
         String queryHash = pCtx.getQueryHash();

         // The assignment inside the condition also fills cacheFileName for the hit path; a hash
         // without an entry falls through to generation.
         if (cacheMap != null && (cacheFileName = cacheMap.get(queryHash)) != null)
         {
            Logger.log("DataCache#getData: Hit a data cache with a query hash key: " + cacheFileName, 1);
            // coool.. we have a cache
            return TemporaryStorage.getFile(cacheFileName);
         }

         // A fresh temporary file is created for each miss and written through a 5 MiB buffered
         // stream.
         cacheFile = TemporaryStorage.getFile();
         cacheOs = new BufferedOutputStream(new FileOutputStream(cacheFile), 5242880);
         try
         {
             // The republish path reads XML straight from the servlet request and skips both the
             // attribute setup and the copying back of converted values.
             if (pCtx.isRepublish())
             {
                 // This throw is inside the inner try, so with empty data on errors enabled it
                 // ends in an empty data file rather than an exception.
                 if (pCtx.getServletRequest() == null)
                     throw new XDOException("ServletRequest object is null. It is required for RepublishRequest.");
                 
               RepublishRequest repreq = new RepublishRequest(pCtx.getServletRequest());
                repreq.getReportXMLData(cacheOs);
            }
            else
            {
               // The API request carries the layout, servlet request, report path and flags as
               // named attributes; after rendering, the converted layout, type map and parameters
               // are read back from attributes of the same request.
               APIRequest repreq = new APIRequest(pCtx.getQueryString());
               repreq.setAttribute("_xxptstring", pCtx.getLayoutXml());
               repreq.setAttribute("_xservreq", pCtx.getServletRequest());
               repreq.setReportAbsPath(pCtx.getReportPath());
               repreq.setAttribute("_xusebinary", (pCtx.useBinaryData()? "true":"false"));
               if (pCtx.useSampleData())
               {
                  repreq.setAttribute("_xusesample", "true");
               }
               if (pCtx.getFilterPaths() != null)
               {
                  repreq.setAttribute("_xfilterpaths", pCtx.getFilterPaths());
               }
               if (pCtx.getFilterValues() != null)
               {
                  repreq.setAttribute("_xfiltervalues", pCtx.getFilterValues());
               }
               repreq.setAttribute("_xpathhashmap", pCtx.getPathMap());
               // Zero or a negative value means no row limit, and then no _xnum parameter is sent.
               if (pCtx.getMaxNumberOfRows() > 0)
               {
                  repreq.setParameter("_xnum", pCtx.getMaxNumberOfRows() + "");
               }
               if (pCtx.getDataTypeMap() != null)
               {
                  repreq.setAttribute("_xdatatypes", pCtx.getDataTypeMap());
               }
               repreq.setAttribute("_xusesinglequerymode", (pCtx.useSemanticLayerSingleQueryMode()?"true":"false"));

               // The UI and report locales are set only when the request does not already carry
               // them.
               if(repreq.getAttribute("_xuil") == null) {
                   repreq.setAttribute(
                           "_xuil", 
                           pCtx.getUILocale());
               }
               if(repreq.getAttribute("_xl") == null) {
                   String reportLocale = NLSUtils.getCurrentReportLocale(pCtx.getServletRequest()).toString();
                   if(reportLocale != null) {
                       repreq.setAttribute("_xl", reportLocale);
                   }
               }

               // Paths containing ".xma" and non-async contexts render synchronously into the
               // cache stream. Otherwise a runner gets the cache file's name and an id of user
               // name, transaction id and report path joined with ~, e.g. "u~t1~/r.xdo".
               if (pCtx.getReportPath().indexOf(".xma") > -1 || (!pCtx.getAsync()))  {
                       report.renderReportXML(cacheOs, repreq);
               }
               else {

                   XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
                   Map dtmap = pCtx.getConvertedDataTypeMap() != null ?
                       pCtx.getConvertedDataTypeMap() :
                       pCtx.getDataTypeMap();
                   Locale locale = pCtx.getLocale();
                   String timezone = pCtx.getTimeZoneId();
                   String id = ((XDOPrincipal )GlobalUser.get()).getName() + "~" + 
                       pCtx.getTransactionId() + "~" + pCtx.getReportPath();
                   InteractiveReportRunner reportRunner =
                       new InteractiveReportRunner(id, report, repreq, user, cacheFile.getName(),
                                                   dtmap, locale, timezone, pCtx.getDataContainer());
                   reportRunner.run();
               }

               // Reads back what rendering stored on the request, overwriting the converted layout
               // and type map set by constructQuery.
               pCtx.setConvertedLayoutXml((String)repreq.getAttribute("_xxptstring"));
               pCtx.setConvertedDataTypeMap((Map)repreq.getAttribute("_xdatatypes"));
               pCtx.setParameters((List)repreq.getAttribute("_xdataparams"));
            }

         }
         catch (Exception e)
         {
            // Without the empty-data option the exception goes to the outer handlers, which log a
            // report and wrap it.
            if (!pCtx.useEmptyDataIfErrors())
            {
               throw e;
            }
            // else just continue and write down an empty data...
            closeOutputStream(cacheOs);
            // Reopening the file without append truncates any partial output, leaving exactly the
            // empty DataSet document.
            cacheOs = new BufferedOutputStream(new FileOutputStream(cacheFile), 5242880);
            cacheOs.write(EMPTY_DATA_XML.getBytes(Charset.forName(ENCODING)));
         }

         // Flushing and closing before the name is recorded makes the file complete for later
         // readers; nulling cacheOs stops the finally block from closing it again.
         cacheOs.flush();
         cacheOs.close();
         cacheOs = null;
         cacheFileName = cacheFile.getName();
         if (cacheMap != null)
         {
            // The empty file from a tolerated failure is recorded too, so later calls with the
            // same hash reuse it; a failure that is not tolerated records nothing.
            cacheMap.put(queryHash, cacheFileName);
            updateCacheMap(pCtx, cacheMap);
            Logger.log("DataCache#getData: Created a new data cache : " + cacheFileName, 1);
         }
         // On success the same report builder logs a timing summary at level 1, with no stack
         // trace because the exception is null.
         if (Logger.isEnabled(1))
         {
            Logger.log(generateErrorReport(pCtx, cacheFile, start, new Date(), null), 1);
         }
         // The file is fetched again by name from temporary storage, the same way a cache hit
         // returns it.
         return TemporaryStorage.getFile(cacheFileName);
      }
      catch (XDOMemoryGuardException e)
      {
         // Memory guard failures are caught first so they are rethrown with their own type instead
         // of being wrapped; failure reports get no end time, so they omit the elapsed time.
         Logger.log(generateErrorReport(pCtx, cacheFile, start, null, e), 4);
         throw e;
      }
      catch (DataException e)
      {
         Logger.log(generateErrorReport(pCtx, cacheFile, start, null, e), 4);
         throw new XDOException(e);
      }
      catch (Exception e)
      {
         Logger.log(generateErrorReport(pCtx, cacheFile, start, null, e), 4);
         throw new XDOException(e);
      }
      finally
      {
         // Closes the stream only when an exception escaped before it was closed and nulled.
         closeOutputStream(cacheOs);
      }
   }

   /**
    * Each transaction id gets its own session attribute, e.g. id "t1" gives "t1$data-cache", and a
    * null id gives "null$data-cache".
    */
   private static String getCacheMapKey(DataCacheContext pCtx)
   {
      return pCtx.getTransactionId() + CACHEMAP_ID_SUFFIX;
   }

   /**
    * Returns the transaction's hash-to-file-name map from the session, creating and storing an
    * empty Hashtable on first use so later calls share the same instance. It returns null without
    * a servlet request, which turns caching off in getDataFile and makes clearCache do nothing;
    * getSession() creates a session if none exists.
    */
   @SuppressWarnings("unchecked")
   private static Map<String, String> getCacheMap(DataCacheContext pCtx)
   {
      if (pCtx.getServletRequest() == null)
      {
         return null;
      }
      
      Object o = pCtx.getServletRequest().getSession().getAttribute(getCacheMapKey(pCtx));
      if (o == null)
      {
         Map<String, String> map = new Hashtable<String, String>(5);
         updateCacheMap(pCtx, map);
         return map;
      }
      return (Map)o;
   }

   /**
    * Stores the map under the transaction key again; getDataFile calls this after each put. It
    * needs a servlet request in the context.
    */
   private static void updateCacheMap(DataCacheContext pCtx, Map<String, String> pCacheMap)
   {
      pCtx.getServletRequest().getSession().setAttribute(getCacheMapKey(pCtx), pCacheMap);
   }

   /**
    * Clears the cache maps of every transaction in the session, found by the attribute name
    * suffix: each recorded temporary file is closed and the map emptied, while the map itself
    * stays in the session.
    */
   public static void clearAllCache(HttpSession session) {
       Enumeration<String> names = session.getAttributeNames();
       while(names.hasMoreElements()) {
           String key = names.nextElement();
           if (key.endsWith(CACHEMAP_ID_SUFFIX)) {
               Map<String, String> pCacheMap = (Map<String, String>)session.getAttribute(key);
               Iterator<String> keyItr = pCacheMap.keySet().iterator();
               while (keyItr.hasNext())
               {
                  String tempFileName = pCacheMap.get(keyItr.next());
                  TemporaryStorage.close(tempFileName);
               }
               pCacheMap.clear();
           }
       }
     }
    
   /**
    * Clears all temporary cache storage if it is used.
    * 
    * @param pCtx data cache context
    */
   public static void clearCache(DataCacheContext pCtx) throws XDOException
   {
      // Goes through getCacheMap, so a transaction without a map first gets a new empty one stored
      // in the session.
      clearCache(getCacheMap(pCtx));
   }

   private static void clearCache(Map<String, String> pCacheMap) throws XDOException
   {
      // A null map comes from a context without a servlet request, so there are no recorded files
      // to close.
      if (pCacheMap == null)
      {
         return;
      }
      Iterator<String> keyItr = pCacheMap.keySet().iterator();
      while (keyItr.hasNext())
      {
         String key = keyItr.next();
         String tempFileName = pCacheMap.get(key);
         TemporaryStorage.close(tempFileName);
      }
      // Dropping the entries after their files are closed makes later lookups miss and regenerate
      // the data.
      pCacheMap.clear();
   }

   /**
    * Accepts null and logs close failures at level 4 instead of throwing, so it can run in finally
    * blocks without replacing an earlier exception.
    */
   private static void closeOutputStream(OutputStream pOs)
   {
      if (pOs != null)
      {
         try
         {
            pOs.close();
         }
         catch (IOException ioe)
         {
            Logger.log(ioe, 4);
         }
      }
   }

   /**
    * Same contract as closeOutputStream, for input streams.
    */
   private static void closeInputStream(InputStream pIs)
   {
      if (pIs != null)
      {
         try
         {
            pIs.close();
         }
         catch (IOException ioe)
         {
            Logger.log(ioe, 4);
         }
      }
   }

   /**
    * Encodes with the fixed UTF-8 charset, matching what streamToString decodes.
    */
   private static InputStream stringToStream(String pString) throws XDOException
   {
      return new ByteArrayInputStream(pString.getBytes(CHARSET));
   }

   /**
    * Reads the whole stream into memory in 2048-byte chunks and decodes it as UTF-8; the input
    * stream is closed in every case, so callers must not read it afterwards.
    */
   private static String streamToString(InputStream pIs) throws XDOException
   {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      byte[] b = new byte[2048];
      int len = 0;
      try
      {
         while ((len = pIs.read(b)) != -1)
         {
            os.write(b, 0, len);
         }
         os.flush();
         os.close();
         return os.toString(ENCODING);
      }
      catch (Exception e)
      {
         throw new XDOException(e);
      }
      finally
      {
         closeInputStream(pIs);
      }
   }
   
   /**
    * Builds a multi-line text dump of the context for logging, used both for failures and, with an
    * end time and no exception, for success summaries. Null fields print as (null), and if
    * anything throws while building, a fixed one-line message is returned instead.
    */
   static String generateErrorReport(DataCacheContext ctx, File dataFile, Date start, Date end, Exception exception)
   {
      StringWriter sw = null;
      PrintWriter pwr = null;
      
      Object[] o = null;
      try
      {
         sw = new StringWriter();
         pwr = new PrintWriter(sw);
         
         pwr.println("\n[ Data generation error report ]\n");
         pwr.println("Data file:");
         if (dataFile != null)
         {
            pwr.println(dataFile.getAbsolutePath());
         }
         else
         {
            pwr.println("(no data file found)");
         }
         pwr.println("");
         
         pwr.println("Process start time:");
         pwr.println(start == null? "(null)":start.toString());
         pwr.println("");
         
         if (end != null)
         {
            pwr.println("Process end time:");
            pwr.println(end.toString());
            pwr.println("");
         }
         
         // Elapsed time is printed only when both times exist, e.g. start at 1000 ms and end at
         // 1250 ms print 250 followed by ms on its own line.
         if (start != null && end != null)
         {
            pwr.println("Time elapsed:");
            pwr.println(end.getTime()-start.getTime());
            pwr.println("ms");
         }
         
         pwr.println("Report path:");
         pwr.println(ctx.getReportPath() == null? "(null)":ctx.getReportPath());
         pwr.println("");
         
         pwr.println("Layout file name:");
         pwr.println(ctx.getLayoutFileName() == null? "(null)":ctx.getLayoutFileName());
         pwr.println("");
         
         pwr.println("Transaction id:");
         pwr.println(ctx.getTransactionId() == null? "(null)":ctx.getTransactionId());
         pwr.println("");
         
         pwr.println("Use sample data:");
         pwr.println(Boolean.toString(ctx.useSampleData()));
         pwr.println("");
         
         pwr.println("Use binary data:");
         pwr.println(Boolean.toString(ctx.useBinaryData()));
         pwr.println("");
         
         pwr.println("Max number of rows:");
         pwr.println(ctx.getMaxNumberOfRows() + "");
         pwr.println("");
         
         pwr.println("Parameters:");
         if (ctx.getParameters() == null)
         {
            pwr.println("(no parameters defined)");
         }
         else
         {
            for (Parameter p: ctx.getParameters())
            {
               pwr.print(" Name:");
               pwr.println(p.getName() == null? "(null)":p.getName());
               pwr.print(" Label:");
               pwr.println(p.getLabel() == null? "(null)":p.getLabel());
               pwr.print(" Value:");
               if (p.getValue() != null)
               {
                  // Array values are printed element by element, each followed by a comma and a
                  // space, so {A, B} prints as "A, B, ".
                  if (p.getValue() instanceof Object[])
                  {
                     o = (Object[])p.getValue();
                     for (Object _o: o)
                     {
                        pwr.print(_o.toString());
                        pwr.print(", ");
                     }
                  }
                  else
                  {
                     pwr.print(p.getValue().toString());
                  }
               }
               else
               {
                  pwr.print("(null)");
               }
               pwr.println("");
            }
         }
         pwr.println("");
         
         pwr.println("Filter:");
         pwr.println(ctx.getFilterString());
         pwr.println("");
         
         pwr.println("Locale:");
         pwr.println(ctx.getLocale() == null? "(null)":ctx.getLocale().toString());
         pwr.println("");
         
         pwr.println("Timezone:");
         pwr.println(ctx.getTimeZoneId() == null? "(null)":ctx.getTimeZoneId());
         pwr.println("");
         
         pwr.println("Query hash (for caching):");
         pwr.println(ctx.getQueryHash() == null? "(null)":ctx.getQueryHash());
         pwr.println("");
         
         pwr.println("Query string:");
         pwr.println(ctx.getQueryString() == null? "(null)":ctx.getQueryString());
         pwr.println("");
         
         pwr.println("Data directly from the semantic layer:");
         pwr.println(Boolean.toString(ctx.useSemanticLayer()));
         pwr.println("");
         
         pwr.println("Layout XML:");
         pwr.println(ctx.getLayoutXml() == null? "(null)":ctx.getLayoutXml());
         pwr.println("");
         
         pwr.println("Converted layout XML:");
         pwr.println(ctx.getConvertedLayoutXml() == null? "(null)":ctx.getConvertedLayoutXml());
         pwr.println("");
         
         pwr.println("Data type map:");
         Map<String, String> map = ctx.getDataTypeMap();
         if (map == null)
         {
            pwr.println("(null)");
         }
         else
         {
            for (String _s: map.keySet())
            {
               pwr.println(" [" + _s + "] = [" + map.get(_s) + "]");
            }
         }
         pwr.println("");
         
         pwr.println("Converted data type map:");
         map = ctx.getConvertedDataTypeMap();
         if (map == null)
         {
            pwr.println("(null)");
         }
         else
         {
            for (String _s: map.keySet())
            {
               pwr.println(" [" + _s + "] = [" + map.get(_s) + "]");
            }
         }
         pwr.println("");
         
         pwr.println("Stacktrace:");
         if (exception == null)
         {
            pwr.println("(null)");
         }
         else
         {
            // The stack trace goes into the same writer, so it ends up inside the returned text.
            exception.printStackTrace(pwr);
         }
         pwr.println("");
         
         sw.flush();
      }
      catch (Exception ex)
      {
         return "Failed to generate data generation exception report.";
      }
      finally
      {
         // Closing the PrintWriter also closes the StringWriter, whose buffer stays readable for
         // the return below.
         if (pwr != null) pwr.close();
      }
      return sw.toString();
   }
   
}
