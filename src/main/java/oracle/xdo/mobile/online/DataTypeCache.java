/*
 * Builds and caches, in the HTTP session, a descriptive XML schema of a report's data and the maps
 * derived from it: data path to data type, data path to label, and a two-way path map. The XML is
 * written to a TemporaryStorage file, either copied from the business view saved with the report
 * or rendered by a DataProcessor in DESCRIPTIVE_XML_SCHEMA mode. The file's name is kept under a
 * session key so later calls can reopen it, and the maps are kept under sibling keys made from the
 * transaction id, '$' and a suffix. The maps are built by walking each "element" node up to its
 * "output" ancestor to form a slash-separated path. Methods taking a DataTypeCacheContext read
 * their inputs from it, while the deprecated request-based methods read the tid, xdo and locale
 * request parameters.
 */
package oracle.xdo.mobile.online;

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
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataTypeCache {
  
  /**
   * Request parameter names used by the deprecated request-based methods to find the transaction,
   * report path and marshalled locale.
   */
  static final String PARAM_TRANSACTION_ID = "tid";
  static final String PARAM_XDO = "xdo";
  static final String PARAM_XDM = "xdm";
  static final String PARAM_LOCALE = "locale";
  
  /**
   * Suffixes for session attribute names, each prefixed by the transaction id and '$'; for
   * example, tid "T1" gives "T1$data-type-map-cache-obj" for the data-type map and
   * "T1$data-type-map-cache-file" for the temp file name.
   */
  static final String ATTR_DATA_TYPE_MAP_CACHE_OBJ = "data-type-map-cache-obj";
  static final String ATTR_DATA_TYPE_MAP_CACHE_FILE = "data-type-map-cache-file";
  static final String ATTR_PATH_MAP_CACHE = "path-map-cache";
  static final String ATTR_REVERSE_PATH_MAP_CACHE = "rev-path-map-cache";
  
  /**
   * Clears the file caches of every transaction in the session by matching any attribute name that
   * ends with the file-key suffix. Each matched temp file is closed in TemporaryStorage before its
   * attribute is removed. Cached map objects under the other suffixes are left in the session.
   */
  public static void clearAllCache(HttpSession session) 
  {
    if (session == null) return;
    
    Enumeration<String> names = session.getAttributeNames();
    while (names.hasMoreElements()) {
      String key = names.nextElement();
      
      if (key.endsWith(ATTR_DATA_TYPE_MAP_CACHE_FILE)) {
        String cacheFileName = (String) session.getAttribute(key);
        if (cacheFileName != null) {
          TemporaryStorage.close(cacheFileName);
          session.removeAttribute(key);
        }
      }
    }
  }
  
  @Deprecated
  public static void clearDataTypeMap(HttpServletRequest request) 
  {
    clearAllCache(request.getSession());
  }
  
  /**
   * Drops one transaction's cached data-type map, path map and temp file, using the keys the
   * context derived from its transaction id; without a request there is no session, so nothing is
   * done.
   */
  public static void clearCache(DataTypeCacheContext ctx)
  {
      if (ctx.getServletRequest() == null) return;
      
      HttpSession session = ctx.getServletRequest().getSession();
      
      if (session.getAttribute(ctx.getCacheObjectKey()) != null) {
          session.removeAttribute(ctx.getCacheObjectKey());
      }
      
      if (session.getAttribute(ctx.getCachePathMapObjectKey()) != null) {
          session.removeAttribute(ctx.getCachePathMapObjectKey());
      }
      
      // The temp file is closed through TemporaryStorage before its name is removed, because once
      // the attribute is gone nothing else here can find the file name.
      String cacheFileName = (String) session.getAttribute(ctx.getCacheFileKey());
      if (cacheFileName != null) {
        TemporaryStorage.close(cacheFileName);
        session.removeAttribute(ctx.getCacheFileKey());
      }
  }
  
  
  @Deprecated
  public static Map<String,String> getDataTypeMap(HttpServletRequest request) throws XDOException 
  {  
    HttpSession session = request.getSession();
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String xdoFilePath = request.getParameter(PARAM_XDO);
    Locale userLocale = (Locale) JsUtil.unmarshalData(PARAM_LOCALE, 
                                                      request.getParameter(PARAM_LOCALE));
    // Keys are formed exactly as DataTypeCacheContext.setTransactionId forms them, so the
    // deprecated and context-based methods share session entries for the same tid; a missing tid
    // yields keys starting with "null$".
    String cacheObjKey    = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_OBJ;
    String cacheFileKey   = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_FILE;
    
    // For semantic-layer models the business view saved with the report is tried first; a failure
    // is only logged, so the data-processor path below still runs.
    if (session.getAttribute(cacheObjKey) == null && 
        DataProcessorFactory.isSemanticLayerDataModel(xdoFilePath)) {
      try {
        generateDataTypeMapFromSavedReport(request,xdoFilePath, userLocale, cacheObjKey, cacheFileKey);
      }
      catch (Exception e) {
        Logger.log("Failed to load the business view xml from the layout xpt" +
                   " file. Now trying to query the metadata against the data source.", 
                   1);
      }
    }
    
    // And for other cases and if we failed to get the business view from the layout xpt
    if (session.getAttribute(cacheObjKey) == null) {
      try {
        generateDataTypeMap(request, xdoFilePath, userLocale, cacheObjKey, cacheFileKey);
      }
      catch (Exception e) {
        throw new XDOException(e);
      }
    }
    
    // Returns whichever generator filled the session entry; both store the map and the temp file
    // name together.
    return (Map<String,String>)session.getAttribute(cacheObjKey);
  }
  
  
  /**
   * Provide the facility to retrieve the data type in the cache. It needs the 
   * servlet request running on the session (ctx.getServletRequest())  
   * 
   * @param ctx The context to generate the data path and data-type mapping
   * @return the Map of data path as key and data-type as the value.
   * @throws XDOException
   */
  
  public static Map<String, String> getDataTypeMap(DataTypeCacheContext ctx) 
    throws XDOException
  {  
      Map<String, String> cacheObject = null;
    
    // Cache hit: the map stored in the session is returned as is, without reopening the XML file.
    if (ctx.getServletRequest() != null 
        && ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey()) != null) 
    {
        cacheObject = (Map<String, String>) 
                      ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey());
        Logger.log("Hit the data type map cache: [key]=[" + ctx.getCacheObjectKey() + "]", 1);
        
        return cacheObject;
    }
    

    // Cache miss: the business view XML is obtained, possibly from its own file cache, and parsed
    // into a path-to-type map. Without a request the map is rebuilt on every call and never
    // stored.
    InputStream is = null;
    try {
        is = getBusinessViewXml(ctx, "online-viewer");
        cacheObject = generateDataTypeMap(is);
    } 
    finally {
        // The stream from TemporaryStorage is closed even if parsing fails, so the temp file is
        // not left open.
        IOUtil.closeInputStream(is);
    }
    
    Logger.log("No data type map cache available, created one: " + ctx.getCacheObjectKey(), 1);
    
    if (ctx.getServletRequest() != null) {
        ctx.getServletRequest().getSession().setAttribute(ctx.getCacheObjectKey(), cacheObject);
    }
    
    return cacheObject;
  }

  
  @Deprecated
  public static InputStream getBusinessViewXml(HttpServletRequest request) throws XDOException {
    HttpSession session = request.getSession();
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String xdoFilePath = request.getParameter(PARAM_XDO);
    Locale userLocale = (Locale) JsUtil.unmarshalData(PARAM_LOCALE, 
                                                      request.getParameter(PARAM_LOCALE));
    String cacheObjKey    = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_OBJ;
    String cacheFileKey   = id + '$' + ATTR_DATA_TYPE_MAP_CACHE_FILE;
    
    if (session.getAttribute(cacheFileKey) == null) {
      generateDataTypeMap(request, xdoFilePath, userLocale, cacheObjKey, cacheFileKey);
    }  
    return TemporaryStorage.getInputStream((String) session.getAttribute(cacheFileKey));
  }
  
  /**
   * Provide the facility to retrieve the business view xml in the cache. It needs the 
   * servlet request running on the session (ctx.getServletRequest())  
   * 
   * @param ctx The context to generate the business view xml
   * @param moduleName The calling module name
   * @return the Input Stream of the XML
   * @throws XDOException
   */
  public static InputStream getBusinessViewXml(DataTypeCacheContext ctx, String moduleName) throws XDOException 
  {
    String cacheFileName = null;  
    // A cached file is reused unless the report path's processor type is R; for R reports the XML
    // is regenerated on every call, and the new file name replaces the session entry.
    if (ctx.getServletRequest() != null 
        && ctx.getServletRequest().getSession().getAttribute(ctx.getCacheFileKey()) != null
        && !DataProcessorFactory.TYPE.R.equals(DataProcessorFactory.getType(ctx.getReportPath()))) 
    {
        cacheFileName = (String) ctx.getServletRequest().getSession().getAttribute(ctx.getCacheFileKey());
        Logger.log("Hit the business view xml cache: [key]=[" + 
                  ctx.getCacheFileKey() + "], [filename]=[" + cacheFileName + "]", 1);
        return TemporaryStorage.getInputStream(cacheFileName);
    }
    
    // Semantic-layer models read the business view saved with the report when the context flag
    // allows it, which is the context's default; all other reports render it through a
    // DataProcessor.
    if (DataProcessorFactory.isSemanticLayerDataModel(ctx.getReportPath()) && 
        ctx.useSavedDataTypesInXpt()) 
    {
        cacheFileName = generateBusinessViewCacheFromSavedReport(ctx).getName();
    }
    else {
        cacheFileName = generateBusinessViewCache(ctx, moduleName).getName();
    }
    Logger.log("No business view xml cache avail, created one: [key]=[" + 
               ctx.getCacheFileKey() + "], " +
               "[filename]=[" + cacheFileName + "]", 1);
    
    if (ctx.getServletRequest() != null) {
        ctx.getServletRequest().getSession().setAttribute(ctx.getCacheFileKey(), cacheFileName);
    }
    
    // A new stream is opened on each call, so the caller owns it and must close it.
    return TemporaryStorage.getInputStream(cacheFileName);
  }
  
  /**
   * Parses the XML, then for each "element" node collects its name and the "name" attributes of
   * its ancestors up to, but not including, the "output" node. For example, output > group G1 >
   * element SAL with dataType "xsd:double" yields "/G1/SAL" mapped to "xsd:double". Elements with
   * the same path overwrite earlier entries.
   */
  private static Map<String, String> generateDataTypeMap(InputStream descriptiveXMLStream) {
      
      Map<String, String> dataType = null;
      XMLDocument bvDoc = makeDataDOM(descriptiveXMLStream);
      
      dataType = new HashMap<String, String>();
      NodeList elems = bvDoc.getElementsByTagName("element");

      for (int i = 0; i < elems.getLength(); i++) {
          Element elem = (Element) elems.item(i);
          Vector<String> pathElems = new Vector<String>();
          pathElems.add(elem.getAttribute("name"));
          Element aElem = (Element) elem.getParentNode();
          while (!(aElem.getNodeName().equals("output"))) {
              String path = aElem.getAttribute("name");
              if (path != null) {
                  pathElems.add(path);
              }
              aElem = (Element) aElem.getParentNode();
          }
          StringBuffer sbuf = new StringBuffer();
          // Names were collected from leaf to root, so they are appended in reverse order to put
          // the root first.
          for (int j = pathElems.size() - 1; j >= 0; j--) {
              sbuf.append("/");
              sbuf.append(pathElems.get(j));
          }
          String path = sbuf.toString();
          String type = elem.getAttribute("dataType");
          dataType.put(path, type);
      }
      
      return dataType;
  }
  
  /**
   * Uses the same path walk as generateDataTypeMap but maps each path to the element's "label"
   * attribute.
   */
  private static Map<String, String> generateLabelMap(InputStream descriptiveXMLStream) {
      
      XMLDocument bvDoc = makeDataDOM(descriptiveXMLStream);
      
      Map<String, String> dataType = new HashMap<String, String>();
      NodeList elems = bvDoc.getElementsByTagName("element");

      for (int i = 0; i < elems.getLength(); i++) {
          Element elem = (Element) elems.item(i);
          Vector<String> pathElems = new Vector<String>();
          pathElems.add(elem.getAttribute("name"));
          Element aElem = (Element) elem.getParentNode();
          while (!(aElem.getNodeName().equals("output"))) {
              String path = aElem.getAttribute("name");
              if (path != null) {
                  pathElems.add(path);
              }
              aElem = (Element) aElem.getParentNode();
          }
          StringBuffer sbuf = new StringBuffer();
          for (int j = pathElems.size() - 1; j >= 0; j--) {
              sbuf.append("/");
              sbuf.append(pathElems.get(j));
          }
          String path = sbuf.toString();
          String type = elem.getAttribute("label");
          dataType.put(path, type);
      }
      
      return dataType;
  }
  
  /**
   * Caches labels under the data-type object key plus "_label", built from the same business view
   * XML as the data-type map.
   */
  public static Map<String, String> getLabelMap(DataTypeCacheContext ctx) 
  throws XDOException
  {
      Map<String, String> cacheObject = null;

      if (ctx.getServletRequest() != null 
          && ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey() + "_label") != null) 
      {
        cacheObject = (Map<String, String>) 
                      ctx.getServletRequest().getSession().getAttribute(ctx.getCacheObjectKey() + "_label");
        Logger.log("Hit the label map cache: [key]=[" + 
                  ctx.getCacheObjectKey() + "]", 
                  1);
        
        return cacheObject;
      }
      
      InputStream is = null;
      try {
          is = getBusinessViewXml(ctx, "online-viewer");
          cacheObject = generateLabelMap(is);
      } 
      finally {
          IOUtil.closeInputStream(is);
      }
      
      Logger.log("No label map cache available, created one: " + 
                 ctx.getCacheObjectKey(), 
                 1);
      
      if (ctx.getServletRequest() != null) {
          ctx.getServletRequest().getSession().setAttribute(
                  ctx.getCacheObjectKey() + "_label", 
                  cacheObject);
      }
      
      return cacheObject;
  }
  
  /**
   * Parses a stream with the DOM parser from DMSXmlUtil; a parse error is printed and null is
   * returned rather than thrown.
   */
  public static XMLDocument makeDataDOM(InputStream dataInput){
      XMLDocument xmlDoc = null;
      DOMParser parser = DMSXmlUtil.get11gDOMParser();
      try {
          parser.parse(dataInput);
          xmlDoc = parser.getDocument();
      } catch (Exception e) {
          e.printStackTrace();
      }
      return xmlDoc;
  }
  
  
  /**
   * Copies the saved business view into a new temp file, parses it, and then stores both the file
   * name and the map under the given keys. The session is only updated after both steps succeed.
   */
  @Deprecated
  private static void generateDataTypeMapFromSavedReport(HttpServletRequest request, 
                                               String xdoFilePath,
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
        tempFile = TemporaryStorage.getFile();
        fos = new FileOutputStream(tempFile);
        os = new BufferedOutputStream(fos);
        
        // read the business view saved with the report
        is = ReportHelper.getBusinessViewXML(xdoFilePath, null, null);
        IOUtil.readWrite(is, os);
        os.flush();
      }
      catch (Exception e) {
        throw new XDOException(e);
      }
      finally {
        // The buffered stream is closed before the file stream so its buffered bytes reach the
        // file first.
        IOUtil.closeOutputStream(os);
        IOUtil.closeOutputStream(fos);
        IOUtil.closeInputStream(is);    
        os  = null;
        fos = null;
        is  = null;
      }
      
      Map<String, String> dataType = null;
      try {
        is = TemporaryStorage.getInputStream(tempFile.getName());
        dataType = generateDataTypeMap(is);         
      }
      catch (Exception e) {
        throw new XDOException(e);
      }
      finally {
        IOUtil.closeInputStream(is);
        is = null;
      }
    
    HttpSession session = request.getSession();
    
    session.setAttribute(cacheFileKey, tempFile.getName());
    session.setAttribute(cacheObjKey,  dataType);  
  }
  
  /**
   * Copies the business view saved with the report into a new temp file and returns it; the caller
   * records the file name in the session.
   */
  private static File generateBusinessViewCacheFromSavedReport(DataTypeCacheContext ctx) 
  throws XDOException 
  {
    
      File tempFile = null;
      
      OutputStream os = null;
      OutputStream fos = null;
      InputStream is = null;
      try {
          tempFile = TemporaryStorage.getFile();
          fos = new FileOutputStream(tempFile);
          os = new BufferedOutputStream(fos);
        
          // read the business view saved with the report
          is = ReportHelper.getBusinessViewXML(ctx.getReportPath(), null, null);
          IOUtil.readWrite(is, os);
          os.flush();
      }
      catch (Exception e) {
          throw new XDOException(e);
      }
      finally {
          IOUtil.closeOutputStream(os);
          IOUtil.closeOutputStream(fos);
          IOUtil.closeInputStream(is);    
          os  = null;
          fos = null;
          is  = null;
      }
    
      return tempFile;
  }
  
  /**
   * Renders the descriptive XML schema through the DataProcessor chosen for the report path and
   * locale, writes it to a temp file, then parses it. The file name and map are stored in the
   * session only after both steps succeed.
   */
  @Deprecated
  private static void generateDataTypeMap(HttpServletRequest request, 
                                          String xdoFilePath,
                                          Locale userLocale, 
                                          String cacheObjKey, 
                                          String cacheFileKey) 
    throws XDOException 
  {    
    File tempFile = null;
    OutputStream os = null;
    
    try {
      tempFile = TemporaryStorage.getFile();
      os = new FileOutputStream(tempFile);
      
      DataProcessor dp = DataProcessorFactory.getProcessor(xdoFilePath, userLocale);
      dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
      dp.setOutputType(DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
      dp.render(os);
      os.flush();
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    finally {
      IOUtil.closeOutputStream(os);
      os = null;
    }
 
    Map<String, String> dataType = null;
    InputStream is = null;
    try {
      is = TemporaryStorage.getInputStream(tempFile.getName());
      dataType = generateDataTypeMap(is);         
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    finally {
      IOUtil.closeInputStream(is);
      is = null;
    }
    
    HttpSession session = request.getSession();
    
    session.setAttribute(cacheFileKey, tempFile.getName());
    session.setAttribute(cacheObjKey,  dataType);  
  }
  
  
  /**
   * Renders the descriptive XML schema into a new temp file using the globally configured data
   * sources. The calling module is passed as the CALLING_MODULE_NAME property, with
   * "online-viewer" used when it is null.
   */
  private static File generateBusinessViewCache(DataTypeCacheContext ctx, String moduleName) 
    throws XDOException 
  {    
      File tempFile = null;
      OutputStream os = null;
      
      try {
          tempFile = TemporaryStorage.getFile();
          os = new FileOutputStream(tempFile);
      
          DataProcessor dp = DataProcessorFactory.getProcessor(ctx.getReportPath(), ctx.getLocale());
          dp.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
          dp.setOutputType(DataProcessor.OutputType.DESCRIPTIVE_XML_SCHEMA);
          
          Properties prop = new Properties();
          prop.setProperty("CALLING_MODULE_NAME", 
                           moduleName == null ? "online-viewer" : moduleName);
          dp.setConfig(prop);
          
          dp.render(os);
          os.flush();
      }
      catch (Exception e) {
          throw new XDOException(e);
      }
      finally {
          IOUtil.closeOutputStream(os);
          os = null;
      }
 
      return tempFile;
  }
  
  /**
   * Returns the path map cached under the path-map key if present; otherwise builds it from the
   * keys of the data-type map. This variant does not store the map it builds.
   */
  public static BiMap<String,String> getPathMap(HttpServletRequest request) throws XDOException {
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    BiMap<String,String> pathMap = null;
    
    String pathMapKey = id + '$' + ATTR_PATH_MAP_CACHE;
    
    if (request.getSession().getAttribute(pathMapKey) != null) {
      pathMap = (BiMap<String,String>) request.getSession().getAttribute(pathMapKey);
      return pathMap;
    }
    
    try {
      Map<String,String> dataTypeMap = getDataTypeMap(request);
      // DataModel.getPathMap receives only the set of full data paths, so the path map depends on
      // the data-type map's keys and not on its types.
      pathMap = new BiMap<String,String>(DataModel.getPathMap(dataTypeMap.keySet()));
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    
    return pathMap;
  }
 
  /**
   * Same as the request-based variant, but a newly built path map is stored under the context's
   * path-map key when a request is available. Any failure, including one from building the
   * data-type map, is rethrown wrapped in an XDOException.
   */
  public static BiMap<String,String> getPathMap(DataTypeCacheContext ctx) throws XDOException {
      BiMap<String,String> pathMap = null;
    
    if (ctx.getServletRequest() != null 
            && ctx.getServletRequest().getSession().getAttribute(
                    ctx.getCachePathMapObjectKey()) != null)
    {
        pathMap = (BiMap<String,String>) ctx.getServletRequest().getSession().getAttribute(
                ctx.getCachePathMapObjectKey());
      return pathMap;
    }
    
    try {
      Map<String,String> dataTypeMap = getDataTypeMap(ctx);
      pathMap = new BiMap<String,String>(DataModel.getPathMap(dataTypeMap.keySet()));
      
      if (ctx.getServletRequest() != null) {
          ctx.getServletRequest().getSession().setAttribute(
                  ctx.getCachePathMapObjectKey(), 
                  pathMap);
      }
    }
    catch (Exception e) {
      throw new XDOException(e);
    }
    
    return pathMap;
  }

  
  /**
   * Collapses a data type name into "number", "date" or "text", ignoring case. For example,
   * "XSD:Double" becomes "number", while "xsd:dateTime" and null both fall through to "text".
   */
  private static String getTypeMap(final String dataType) 
  {
    if ("xsd:integer".equalsIgnoreCase(dataType) ||
        "xsd:float".equalsIgnoreCase(dataType)   ||
        "xsd:double".equalsIgnoreCase(dataType)  || 
        "number".equalsIgnoreCase(dataType)) 
    {
      return "number";
    }
     
    if ("xsd:date".equalsIgnoreCase(dataType)  || 
        "date".equalsIgnoreCase(dataType)) 
    {
      return "date";
    }
    return "text";    
  }
    
}
