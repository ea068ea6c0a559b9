package oracle.xdo.online;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.util.BiMap;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.dataengine.DataProcessor;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.template.online.model.util.XDOXsltHelper;
import oracle.xdo11g.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Data type cache utility. Per transaction id, the data type map, the path map
 * and the business view xml (kept as a temporary file) are cached in the
 * <code>session</code>.
 */
public class DataTypeCache
{

  /**
   * Every session key is built as "<tid>$<suffix>", for example tid "42" gives
   * "42$data-type-map-cache-obj", so each transaction keeps its own entries in one session.
   */
  static final String PARAM_TRANSACTION_ID  = "tid";
  static final String PARAM_XDO             = "xdo";
  static final String PARAM_XDM             = "xdm";

  static final String PARAM_LOCALE          = "locale";

  static final String ATTR_DATA_TYPE_MAP_CACHE_OBJ  = "data-type-map-cache-obj";
  static final String ATTR_DATA_TYPE_MAP_CACHE_FILE = "data-type-map-cache-file";
  static final String ATTR_PATH_MAP_CACHE           = "path-map-cache";
  static final String ATTR_REVERSE_PATH_MAP_CACHE   = "rev-path-map-cache";

  /**
   * Closes all cached business view xml files stored in the session and
   * removes their session attributes.
   * 
   * @param session
   */
  public static void clearAllCache(HttpSession session)
  {
    // No session means nothing is cached, so there is nothing to close.
    if(session==null)return;
    Enumeration names = session.getAttributeNames();
    while (names.hasMoreElements()) {
      String key = (String) names.nextElement();
      // The suffix match catches the file entries of every transaction in the session. Map objects
      // and path maps are not matched and stay in place.
      if (key.endsWith(ATTR_DATA_TYPE_MAP_CACHE_FILE)) {
        String cacheFileName = (String) session.getAttribute(key);
        if (cacheFileName != null) {
          // The temporary file is closed while its name is still readable from the session, and
          // only then is the attribute removed.
          TemporaryStorage.close(cacheFileName);
          session.removeAttribute(key);
        }
      }
    }
  }

  /**
   * clears data type cache
   * 
   * @param request
   * @deprecated
   */
  @Deprecated
  public static void clearDataTypeMap(HttpServletRequest request)
  {
    clearAllCache(request.getSession());
  }

  /**
   * Clears both object and file caches
   * 
   * @param ctx has to contain the transaction id
   */
  public static void clearCache(DataTypeCacheContext ctx)
  {
    // Without a request there is no session, so this returns quietly.
    if(ctx.getServletRequest() == null)
      return;
    HttpSession session = ctx.getServletRequest().getSession();
    
    // Clear object cache
    if (session.getAttribute(ctx.getCacheObjectKey()) != null){
      session.removeAttribute(ctx.getCacheObjectKey());
    }
    // Clear path map object cache
    if(session.getAttribute(ctx.getCachePathMapObjectKey()) != null){
      session.removeAttribute(ctx.getCachePathMapObjectKey()); 
    }
    // Clear file cache
    String cacheFileName = (String) session.getAttribute(ctx.getCacheFileKey());
    if (cacheFileName != null) {
      TemporaryStorage.close(cacheFileName);
      session.removeAttribute(ctx.getCacheFileKey());
    }
  }
  
  /**
   * Generates or returns cached data type map
   * 
   * @deprecated
   */
  @Deprecated
  public static Map<String, String> getDataTypeMap(HttpServletRequest request)
    throws XDOException
  {
    HttpSession session = request.getSession();
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String xdoFilePath = request.getParameter(PARAM_XDO);
    Locale userLocale =
      (Locale) JsUtil.unmarshalData(PARAM_LOCALE, 
                                    request.getParameter(PARAM_LOCALE));
    String cacheObjKey = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_OBJ;
    String cacheFileKey = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_FILE;
    // The first attempt reads the business view saved in the semantic xpt. A failure there is only
    // logged, so the code falls through to querying the data source.
    if (session.getAttribute(cacheObjKey) == null) {
      if (DataProcessorFactory.isSemanticLayerDataModel(xdoFilePath)) {
        try {
          generateDataTypeMapFromSavedReport(request, xdoFilePath, userLocale,
                                             cacheObjKey, cacheFileKey);
        } catch (Exception e) {
          Logger.log("Failed to load the business view xml from the layout xpt file. " +
                     "Now trying to query the metadata against the data source.", 1);
        }
      }
    }                 
    // Checked again so that both a plain cache miss and a failed first attempt end up generating
    // from the data source. Errors here are wrapped, not swallowed.
    if (session.getAttribute(cacheObjKey) == null) {
      try {
        generateDataTypeMap(request, xdoFilePath, userLocale, cacheObjKey,
                            cacheFileKey);
      } catch (Exception e) {
        throw new XDOException(e);
      }
    }
    return (Map<String,String>) session.getAttribute(cacheObjKey);
  }

  /**
   * Generates or returns cached data type map 
   */
  public static Map<String, String> getDataTypeMap(DataTypeCacheContext ctx)
    throws XDOException
  {
    Map<String, String> cacheObject = null;
    // The map is cached only when a request, and so a session, exists. Without one it is rebuilt
    // from the business view xml on every call.
    if(ctx.getServletRequest() != null){
      if(ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey())!=null){
        cacheObject = (Map<String, String>)ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey());
        Logger.log("Hit the data type map cache: [key]=["+ctx.getCacheObjectKey()+"]", 1);
        return cacheObject;
      }  
    }
    InputStream is = null;
    // The stream comes from the business view cache, so a cached file is reused even when the map
    // itself was not cached.
    try {
      is = getBusinessViewXml(ctx, "online-viewer");
      cacheObject = generateDataTypeMap(is);
    } finally {
      // Closed in finally so the temporary file handle is released even when parsing fails.
      IOUtil.closeInputStream(is);
    }
    Logger.log("No data type map cache available, created one: "+ctx.getCacheObjectKey(), 1);
    if(ctx.getServletRequest() != null){
      ctx.getServletRequest().getSession().setAttribute(ctx.getCacheObjectKey(), cacheObject);
    }
    return cacheObject; 
  }
  
  /**
   * Generates or returns available business view xml as input stream
   * 
   * @param request
   * @throws XDOException
   * @return InputStream of the cached business view xml
   * @deprecated
   */
  @Deprecated
  public static InputStream getBusinessViewXml(HttpServletRequest request)
    throws XDOException
  {
    HttpSession session = request.getSession();
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String xdoFilePath = request.getParameter(PARAM_XDO);
    Locale userLocale =
      (Locale) JsUtil.unmarshalData(PARAM_LOCALE, 
                                    request.getParameter(PARAM_LOCALE));
    String cacheObjKey = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_OBJ;
    String cacheFileKey = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_FILE;

    // This checks the file key rather than the object key, because a cached map alone would leave
    // no file to read.
    if (session.getAttribute(cacheFileKey) == null) {
      generateDataTypeMap(request, xdoFilePath, userLocale, cacheObjKey,
                          cacheFileKey);
    }
    // Each call opens a new stream on the cached file, and the caller must close it.
    return TemporaryStorage.getInputStream((String) session
                                                       .getAttribute(cacheFileKey));
  }

  /**
   * Generates or returns cached business view xml as input stream
   * 
   * @param ctx
   * @param moduleName associated module name, may be null.
   * @throws XDOException
   * @return InputStream of the cached business view xml
   */
  public static InputStream getBusinessViewXml(DataTypeCacheContext ctx, String moduleName /*Utilized only for regular data source*/)
    throws XDOException
  {
    String cacheFileName = null;
    // Only the file name is kept in the session. A new stream is opened per call, so the caller
    // owns and closes it.
    if(ctx.getServletRequest() != null){
      if(ctx.getServletRequest().getSession().getAttribute(ctx.getCacheFileKey())!=null){
        cacheFileName = (String)ctx.getServletRequest().getSession().getAttribute(ctx.getCacheFileKey());
        Logger.log("Hit the business view xml cache: [key]=["+ctx.getCacheFileKey()+"], [filename]=["+cacheFileName+"]", 1);
        return TemporaryStorage.getInputStream(cacheFileName);  
      }  
    }
    // The saved xpt is used only for a semantic layer data model with the flag set; the flag is
    // true by default. Everything else queries the data source.
    if(DataProcessorFactory.isSemanticLayerDataModel(ctx.getReportPath()) && ctx.useSavedDataTypesInXpt())
      cacheFileName = generateBusinessViewCacheFromSavedReport(ctx).getName();
    else
      cacheFileName = generateBusinessViewCache(ctx, moduleName).getName();
    
    Logger.log("No business view xml cache avail, created one: [key]=["+ctx.getCacheFileKey()+"], [filename]=["+cacheFileName+"]", 1);
    if(ctx.getServletRequest() != null){
      ctx.getServletRequest().getSession().setAttribute(ctx.getCacheFileKey(), cacheFileName);
    }
    return TemporaryStorage.getInputStream(cacheFileName);
  }

  /**
   * generate data type map
   * 
   * @param descriptiveXMLStream descriptive XML file's input stream
   */
  private static Map<String, String> generateDataTypeMap(InputStream descriptiveXMLStream)
  {
    XMLDocument bvDoc = XDOXsltHelper.makeDataDOM(descriptiveXMLStream);

    Map<String, String> dataType = new HashMap<String, String>();
    // Each "element" node becomes one entry, keyed by its slash path from below the "output"
    // ancestor. <output><g name="REPORT"><g name="DEPT"><element name="SAL"
    // dataType="xsd:double"/> gives "/REPORT/DEPT/SAL" -> "xsd:double".
    NodeList elems = bvDoc.getElementsByTagName("element");
    for (int i = 0; i < elems.getLength(); i++) {
      Element elem = (Element) elems.item(i);
      // Names are collected from the leaf upward and reversed when joined below.
      Vector<String> pathElems = new Vector<String>();
      pathElems.add(elem.getAttribute("name"));
      Element aElem = (Element) elem.getParentNode();
      // The walk stops only at an ancestor named "output", so every element must sit below one.
      while (!aElem.getNodeName().equals("output")) {
        String path = aElem.getAttribute("name");
        if (path != null) {
          pathElems.add(path);
        }
        aElem = (Element) aElem.getParentNode();
      }
      StringBuffer sbuf = new StringBuffer();
      for (int j = (pathElems.size() - 1); j >= 0; j--) {
        sbuf.append("/");
        sbuf.append(pathElems.get(j));
      }
      String path = sbuf.toString();
      String type = elem.getAttribute("dataType");
      // If two elements have the same path, the later one overwrites the earlier.
      dataType.put(path, type);
    }
    
    return dataType;
  }
 
  /**
   * generates a data type map and puts it into HttpSession. Obtains the data type map from a saved semantic xpt (layout template) file.
   * 
   * @param xdoFilePath file path of XDO file (if the file path is not
   *          saved/stored the parameter could be null)
   * @param cacheObjKey object cache key
   * @param cacheFileKey file cache key
   * @throws XDOException
   * @deprecated
   */
  @Deprecated
  private static void generateDataTypeMapFromSavedReport(HttpServletRequest request, String xdoFilePath,
                                                         Locale userLocale, 
                                                         String cacheObjKey,
                                                         String cacheFileKey)
    throws XDOException
  {

    File tempFile = null;
    OutputStream os = null;
    OutputStream fos = null;
    InputStream is = null;

    try {
      // generate tempFile
      tempFile = TemporaryStorage.getFile();

      fos = new FileOutputStream(tempFile);
      os = new BufferedOutputStream(fos);
      is = oracle.xdo.servlet.ReportHelper.getBusinessViewXML(xdoFilePath, null, null);
      IOUtil.readWrite(is, os);
      os.flush();
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      // The buffered stream is closed before the file stream so its buffer is flushed into the
      // file.
      IOUtil.closeOutputStream(os);
      IOUtil.closeOutputStream(fos);
      IOUtil.closeInputStream(is);
      os = null;
      fos = null;
      is = null;
    }
    Map<String, String> dataType = null;
    try {
      // read tempFile & generate data type map
      is = TemporaryStorage.getInputStream(tempFile.getName());
      dataType = generateDataTypeMap(is);

    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      IOUtil.closeInputStream(is);
      is = null;
    }
    // put the data into HttpSession
    HttpSession session = request.getSession();
    // The file name and the map are stored together, so getBusinessViewXml finds the file this
    // produced.
    session.setAttribute(cacheFileKey, tempFile.getName());
    session.setAttribute(cacheObjKey, dataType);

  }
  
  /**
   * Generates business view xml cache from the saved xpt file and save it under temporary storage
   * 
   * @param ctx cache context holding the report path
   * @return File instance of saved cache file
   * @throws XDOException
   */
  private static File generateBusinessViewCacheFromSavedReport(DataTypeCacheContext ctx)
    throws XDOException
  {

    File tempFile = null;
    OutputStream os = null;
    OutputStream fos = null;
    InputStream is = null;

    try {
      // generate tempFile
      tempFile = TemporaryStorage.getFile();

      fos = new FileOutputStream(tempFile);
      os = new BufferedOutputStream(fos);
      is = oracle.xdo.servlet.ReportHelper.getBusinessViewXML(ctx.getReportPath(), null, null);
      IOUtil.readWrite(is, os);
      os.flush();
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      // The buffered stream is closed first so its contents are flushed before the file stream
      // closes.
      IOUtil.closeOutputStream(os);
      IOUtil.closeOutputStream(fos);
      IOUtil.closeInputStream(is);
      os = null;
      fos = null;
      is = null;
    }
    // The file stays open in temporary storage. The caller records its name, and clearCache later
    // closes it.
    return tempFile;
  }

  /**
   * generates a data type map and puts it into HttpSession
   * 
   * @deprecated
   * @param xdoFilePath file path of XDO file (if the file path is not
   *          saved/stored the parameter could be null)
   * @param cacheObjKey object cache key
   * @param cacheFileKey file cache key
   * @throws XDOException
   */
  @Deprecated
  private static void generateDataTypeMap(HttpServletRequest request, String xdoFilePath,
                                          Locale userLocale, String cacheObjKey,
                                          String cacheFileKey)
    throws XDOException
  {

    File tempFile = null;
    OutputStream os = null;
    try {
      // generate tempFile
      tempFile = TemporaryStorage.getFile();

      os = new FileOutputStream(tempFile);
      DataProcessor dp =
        DataProcessorFactory.getProcessor(xdoFilePath, userLocale);
      dp.setDataSourceConfig(GlobalContext.getConfigProvider()
                                                    .getDataSourceConfig());
      // This asks the processor for the descriptive schema rather than report data. That schema is
      // the business view xml parsed for data types.
      dp.setOutputType(DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
      dp.render(os);
      os.flush();
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      IOUtil.closeOutputStream(os);
      os = null;
    }
    Map<String, String> dataType = null;
    InputStream is = null;
    try {
      // read tempFile & generate data type map
      is = TemporaryStorage.getInputStream(tempFile.getName());
      dataType = generateDataTypeMap(is);

    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      IOUtil.closeInputStream(is);
      is = null;
    }
    // put the data into HttpSession
    HttpSession session = request.getSession();
    session.setAttribute(cacheFileKey, tempFile.getName());
    session.setAttribute(cacheObjKey, dataType);
  }

  /**
   * Generates business view xml cache from the xpt file and save it under temporary storage
   * 
   * @param ctx cache context holding the report path and locale
   * @param moduleName associated module name, may be null.
   * @return File instance of saved cache file
   * @throws XDOException
   */
  private static File generateBusinessViewCache(DataTypeCacheContext ctx, String moduleName)
    throws XDOException
  {

    File tempFile = null;
    OutputStream os = null;
    try {
      // generate tempFile
      tempFile = TemporaryStorage.getFile();

      os = new FileOutputStream(tempFile);
      DataProcessor dp = DataProcessorFactory.getProcessor(ctx.getReportPath(), ctx.getLocale());
      dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
      dp.setOutputType(DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
      // Pass calling module name as property
      Properties prop = new Properties();
      // When no module name is given, the processor is told the caller is "online-viewer".
      prop.setProperty("CALLING_MODULE_NAME", (moduleName == null)?"online-viewer":moduleName);
      dp.setConfig(prop);
      
      dp.render(os);
      os.flush();
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      IOUtil.closeOutputStream(os);
      os = null;
    }
    return tempFile;  
  }  
  
  /**
   * Returns a path map(two-way map) tagPath <-> dataPath
   * @return the path map
   * @throws XDOException
   */
  @SuppressWarnings("deprecation")
  public static BiMap<String, String> getPathMap(HttpServletRequest request)
    throws XDOException
  {
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String pathMapKey = id + '$' + ATTR_PATH_MAP_CACHE;
    // A cached path map is returned when present. Otherwise it is derived from the data type map
    // paths.
    if (request.getSession().getAttribute(pathMapKey) != null) {
      return (BiMap<String, String>)request.getSession().getAttribute(pathMapKey);
    } else {
      try {
        Map<String, String> dataTypeMap = getDataTypeMap(request);
        BiMap<String, String> pathMap =
          new BiMap<String, String>(DataModel.getPathMap(dataTypeMap
                                                                        .keySet()));
        return pathMap;
      } catch (Exception e) {
        throw new XDOException(e);
      }
    }
  }

  /**
   * Returns a path map(two-way map) tagPath <-> dataPath
   * @return the path map
   * @throws XDOException
   */
  public static BiMap<String, String> getPathMap(DataTypeCacheContext ctx)
    throws XDOException
  {
    // The path map is derived from the keys of the data type map, so building it may trigger
    // building that map too. It is cached only when a session exists.
    if (ctx.getServletRequest() != null && 
        ctx.getServletRequest().getSession().getAttribute(ctx.getCachePathMapObjectKey()) != null) {
      return (BiMap<String, String>)ctx.getServletRequest().getSession().getAttribute(ctx.getCachePathMapObjectKey());
    } else {
      try {
        Map<String, String> dataTypeMap = getDataTypeMap(ctx);
        BiMap<String, String> pathMap =
          new BiMap<String, String>(DataModel.getPathMap(dataTypeMap
                                                                        .keySet()));
        if (ctx.getServletRequest() != null) {
          ctx.getServletRequest().getSession().setAttribute(ctx.getCachePathMapObjectKey(), pathMap);
        }
        return pathMap;
      } catch (Exception e) {
        throw new XDOException(e);
      }
    }
  }
  
  /**
   * returns type used in JS - one of the three values
   * ("text", "date", "number").
   * 
   * @param dataType data type value in data type map
   */
  private static String getTypeMap(String dataType)
  {
    // Anything unrecognised, including null, maps to "text". Matching ignores case, so "XSD:DATE"
    // maps to "date".
    String ret = "text"; // default
    if ("xsd:integer".equalsIgnoreCase(dataType) ||
        "xsd:float".equalsIgnoreCase(dataType)   ||
        "xsd:double".equalsIgnoreCase(dataType)  ||
        "number".equalsIgnoreCase(dataType))
    {
      ret = "number";
    } else if ("xsd:date".equalsIgnoreCase(dataType) ||
               "date".equalsIgnoreCase(dataType))
    {
      ret = "date";
    }
    return ret;
  }
}
