/*
 * Holds the settings of one data request: report path, layout, filters, parameters, locale, time
 * zone and mode flags. DataContainerManager and DataSetManager read these settings to build a
 * cache key of the form reportPath$transactionId$queryHash and to choose how data is loaded. Most
 * members are plain accessors, but three of them derive state. setReportPath looks the report up
 * and fills in the semantic-layer flags and data processor type. setSerlvetRequest derives the
 * republish flag from the request, and getFilterPaths lazily rewrites filter paths through the
 * path map.
 */
package oracle.xdo.mobile.online;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.common.util.BiMap;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;

public class DataCacheContext {

  private String mLayoutXml = null;

  private String mLayoutFileName = null;

  /**
   * First part of the cache key; DataContainerManager.clear and cleanup can also match on it as a
   * key prefix.
   */
  private String mReportPath = null;

  private String mConvertedLayoutXml = null;

  private Map<String, String> mDataTypeMap = null;

  /**
   * DataContainerManager uses this map in place of mDataTypeMap whenever it is non-null.
   */
  private Map<String, String> mConvertedDataTypeMap = null;

  /**
   * Read only by getFilterPaths; while it is null, filter paths are returned exactly as set.
   */
  private BiMap<String, String> mPathMap = null;

  /**
   * Second part of the cache key; a null id appears in the key as the text null.
   */
  private String mTransactionId = null;

  private Locale mLocale = null;

  private List<Parameter> mParameters = null;

  /**
   * The constructor stores this without reading _xrepub; only setSerlvetRequest derives the
   * republish flag from it.
   */
  private HttpServletRequest mRequest = null;

  private boolean mIsRepublish = false;

  private boolean mUseSampleData = false;

  /**
   * When true, DataContainerManager loads data through data services built from
   * DataCache.getDataFile; when false, it parses the stream from DataCache.getData into a DOM.
   */
  private boolean mUseBinaryData = false;

  /**
   * Both semantic-layer flags are overwritten by setReportPath, so values set through their
   * setters beforehand do not last past that call.
   */
  private boolean mUseSemanticLayer = false;

  private boolean mUseSemanticLayerSingleQueryMode = false;

  private DataProcessorFactory.TYPE mType = null;

  private String mQueryString = null;

  private String mTimeZoneId = null;

  private String[] mFilterPaths = null;

  /**
   * Filled lazily by getFilterPaths; null means no normalization has happened yet, and once set,
   * this array is returned on every later call.
   */
  private String[] mNormalizedFilterPaths = null;

  private String[] mFilterValues = null;

  /**
   * Third part of the cache key; when it is null, the managers call DataCache.constructQuery with
   * this context before building the key.
   */
  private String mQueryHash = null;

  private int mMaxNumRows = 0;

  private boolean mIgnoreParameters = false;

  private boolean mUseEmptyDataIfErrors = false;

  private Locale mUILocale = null;

  /**
   * The republish flag stays false here until setSerlvetRequest or setRepublish is called.
   */
  public DataCacheContext(HttpServletRequest pRequest) {
    this.mRequest = pRequest;
  }

  public String getLayoutXml() {
    return mLayoutXml;
  }

  public void setLayoutXml(String pLayout) {
    mLayoutXml = pLayout;
  }

  public String getLayoutFileName() {
    return mLayoutFileName;
  }

  public void setLayoutFileName(String pLayoutFileName) {
    mLayoutFileName = pLayoutFileName;
  }

  public String getReportPath() {
    return mReportPath;
  }

  /**
   * Stores the path first, then loads the report in viewer mode to derive single-query mode,
   * semantic-layer use and the processor type. If the lookup throws, the path stays set, those
   * three values keep their previous state, and the cause is wrapped in an XDOException.
   */
  public void setReportPath(String pReportPath) throws XDOException {
    mReportPath = pReportPath;
    try {
      Report r =
          ReportRepository.getReport(pReportPath, null,
                                                   ReportRepository.Mode.Viewer);
      String v =
        r.getReportContext().getProperty("semanticSingleQueryMode");
      // True only for the exact, case-sensitive text true; null, TRUE or yes all give false.
      boolean b = (v == null || "true".equals(v) == false) ? false : true;
      mUseSemanticLayerSingleQueryMode = b;
      mUseSemanticLayer =
          DataProcessorFactory.isSemanticLayerDataModel(pReportPath);
      mType = DataProcessorFactory.getType(pReportPath);

    } catch (Exception e) {
      throw new XDOException("Error occurred at accessing report.", e);
    }

  }

  public boolean useBinaryData() {
    return mUseBinaryData;
  }

  public void setUseBinaryData(boolean pUseBinaryData) {
    this.mUseBinaryData = pUseBinaryData;
  }

  public boolean useSampleData() {
    return mUseSampleData;
  }

  public void setUseSampleData(boolean pUseSampleData) {
    this.mUseSampleData = pUseSampleData;
  }

  public boolean isRepublish() {
    return mIsRepublish;
  }

  public void setRepublish(boolean pIsRepublish) {
    this.mIsRepublish = pIsRepublish;
  }

  public HttpServletRequest getServletRequest() {
    return mRequest;
  }

  /**
   * A null request replaces the stored one but leaves the republish flag unchanged. Otherwise,
   * _xrepub with any non-empty value, e.g. _xrepub=1, turns the flag on, and an absent or empty
   * value turns it off.
   */
  public void setSerlvetRequest(HttpServletRequest pRequest) {
    this.mRequest = pRequest;
    if (mRequest != null) {
      String repub = pRequest.getParameter("_xrepub");
      setRepublish((repub != null && repub.length() > 0));
    }
  }

  public String getConvertedLayoutXml() {
    return mConvertedLayoutXml;
  }

  public void setConvertedLayoutXml(String pConvertedLayoutXml) {
    mConvertedLayoutXml = pConvertedLayoutXml;
  }

  public Map<String, String> getConvertedDataTypeMap() {
    return mConvertedDataTypeMap;
  }

  public void setConvertedDataTypeMap(Map<String, String> pConvertedDataTypeMap) {
    this.mConvertedDataTypeMap = pConvertedDataTypeMap;
  }

  public Map<String, String> getDataTypeMap() {
    return mDataTypeMap;
  }

  public void setDataTypeMap(Map<String, String> pDataTypeMap) {
    this.mDataTypeMap = pDataTypeMap;
  }

  public String getTransactionId() {
    return mTransactionId;
  }

  public void setTransactionId(String pTransactionId) {
    this.mTransactionId = pTransactionId;
  }

  public String getQueryString() {
    return mQueryString;
  }

  public void setQueryString(String pQueryString) {
    this.mQueryString = pQueryString;
  }

  public String getTimeZoneId() {
    return mTimeZoneId;
  }

  public void setTimeZoneId(String pTimeZoneId) {
    this.mTimeZoneId = pTimeZoneId;
  }

  public Locale getLocale() {
    return mLocale;
  }

  public void setLocale(Locale pLocale) {
    this.mLocale = pLocale;
  }

  public List<Parameter> getParameters() {
    return mParameters;
  }

  public void setParameters(List<Parameter> pParameters) {
    this.mParameters = pParameters;
  }

  /**
   * normalizeFilterPath rewrites the array it is given. After the first normalization,
   * mFilterPaths is therefore that same rewritten array, so getFilterString also shows the
   * normalized paths.
   */
  public String[] getFilterPaths() {
    // normalize filter paths if applicable
    if (mNormalizedFilterPaths == null && mPathMap != null
        && mFilterPaths != null) {
      mNormalizedFilterPaths = normalizeFilterPath(mFilterPaths, mPathMap);
    }
    return mNormalizedFilterPaths == null ? mFilterPaths : mNormalizedFilterPaths;
  }

  public void setFilterPaths(String[] pFilterPaths) {
    this.mFilterPaths = pFilterPaths;
  }

  public String[] getFilterValues() {
    return mFilterValues;
  }

  public void setFilterValues(String[] pFilterValues) {
    this.mFilterValues = pFilterValues;
  }

  /**
   * Joins paths and values pairwise as path=value& and keeps the trailing ampersand. For example,
   * paths {region, qty} with values {East, 7} give region=East&qty=7&. The result is empty if
   * either array is null, and values are appended unencoded.
   */
  public String getFilterString() {
    StringBuffer buf = new StringBuffer();
    if (mFilterPaths != null && mFilterValues != null) {
      int l = mFilterPaths.length;
      for (int i = 0; i < l; ++i) {
        buf.append(mFilterPaths[i]).append('=').append(mFilterValues[i]).append('&');
      }
    }
    return buf.toString();
  }

  public int getMaxNumberOfRows() {
    return mMaxNumRows;
  }

  public void setMaxNumberOfRows(int pMaxNumRows) {
    this.mMaxNumRows = pMaxNumRows;
  }

  public BiMap<String, String> getPathMap() {
    return mPathMap;
  }

  public void setPathMap(BiMap<String, String> pPathMap) {
    this.mPathMap = pPathMap;
  }

  public boolean useSemanticLayer() {
    return mUseSemanticLayer;
  }

  @Deprecated
  public void setUseSemanticLayer(boolean pUseSemanticLayer) {
    this.mUseSemanticLayer = pUseSemanticLayer;
  }

  public DataProcessorFactory.TYPE getDataProcessorType() {
    return mType;
  }

  // replaces, in place, each filter path that has a key in the path map
  // with that key
  public static String[] normalizeFilterPath(String[] pFilterPaths,
                                      BiMap<String, String> pPathMap) {
    // Paths with no key stay as they are; a null array throws NullPointerException when its length
    // is read.
    int l = pFilterPaths.length;
    for (int i = 0; i < l; ++i) {
      if (pPathMap.getKey(pFilterPaths[i]) != null) {
        pFilterPaths[i] = pPathMap.getKey(pFilterPaths[i]);
      }
    }
    return pFilterPaths;
  }

  public void setQueryHash(String pQueryHash) {
    this.mQueryHash = pQueryHash;
  }


  public String getQueryHash() {
    return mQueryHash;
  }

  public void setIgnoreDefaultParameters(boolean pIgnore) {
    this.mIgnoreParameters = pIgnore;
  }

  public boolean ignoreDefaultParameters() {
    return mIgnoreParameters;
  }

  public void setUseEmptyDataIfErrors(boolean pUseEmptyDataIfErrors) {
    this.mUseEmptyDataIfErrors = pUseEmptyDataIfErrors;
  }

  public boolean useEmptyDataIfErrors() {
    return mUseEmptyDataIfErrors;
  }

  public void setUseSemanticLayerSingleQueryMode(boolean pUseSemanticLayerSingleQueryMode) {
    this.mUseSemanticLayerSingleQueryMode = pUseSemanticLayerSingleQueryMode;
  }

  public boolean useSemanticLayerSingleQueryMode() {
    return mUseSemanticLayerSingleQueryMode;
  }

  public void setUILocale(Locale pUILocale) {
    mUILocale = pUILocale;
  }

  public Locale getUILocale() {
    return mUILocale;
  }

}
