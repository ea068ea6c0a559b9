package oracle.xdo.online;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Carries the request, report path, locale and transaction id that DataTypeCache needs, plus the
 * session keys derived from that id.
 */
public class DataTypeCacheContext {
  private String mReportPath = null; 
  private String mTransactionId = null;
  private Locale mLocale = null;
  private String mTimeZoneId = null;
  private HttpServletRequest mRequest = null;
  /**
   * True unless changed, so semantic layer models read types from the saved xpt by default.
   */
  private boolean mUseSavedDataTypesInXpt = true;
  private String mCacheObjectKey = null;
  private String mCacheFileKey = null;
  private String mCachePathMapObjectKey = null;
  private Locale mUILocale = null;
  
  public DataTypeCacheContext() {
    super();
  }

  public String getReportPath() {
    return mReportPath;
  }

  /**
   * Returns standard cache object key where cached data type map is stored
   * @return String with null value if the transaction id is not set
   */
  public String getCacheObjectKey()
  {
    return mCacheObjectKey;
  }

  public String getCacheFileKey()
  {
    return mCacheFileKey;
  }

  /**
   * Returns standard cache object key where cached path map(two-way map) is stored
   * <p>A path map is a two-way map, which looks like as below</p>
   * <p><code>{(/REPORT/DEPARTMENT/@name, /:REPORT:DEPARTMENT:@name), ...}</code></p>
   * 
   * @return the path map cache key, null if the transaction id is not set
   */
  public String getCachePathMapObjectKey()
  {
    return mCachePathMapObjectKey;
  }

  public void setReportPath(String pReportPath) {
    this.mReportPath = pReportPath;
  }
  
  public HttpServletRequest getServletRequest() {
    return mRequest;
  }

  public void setSerlvetRequest(HttpServletRequest pRequest) {
    this.mRequest = pRequest;
  }

  public String getTransactionId() {
    return mTransactionId;
  }

  /**
   * All three cache keys are derived here and nowhere else, so the id must be set before any cache
   * lookup. A null id yields keys starting with "null$".
   */
  public void setTransactionId(String pTransactionId) {
    this.mTransactionId = pTransactionId;
    mCacheObjectKey = pTransactionId + '$' + DataTypeCache.ATTR_DATA_TYPE_MAP_CACHE_OBJ;
    mCacheFileKey = pTransactionId + '$' + DataTypeCache.ATTR_DATA_TYPE_MAP_CACHE_FILE;
    mCachePathMapObjectKey = pTransactionId + '$' + DataTypeCache.ATTR_PATH_MAP_CACHE; 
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

  /**
   * Returns boolean value to check
   * if to use saved data types in xpt
   * @return true by default  
   */
  public boolean useSavedDataTypesInXpt()
  {
    return mUseSavedDataTypesInXpt;
  }

  /**
   * Configure flag to use saved data types in xpt
   * @param pUseSavedDataTypesInXpt
   */
  public void setUseSavedDataTypesInXpt(boolean pUseSavedDataTypesInXpt)
  {
    mUseSavedDataTypesInXpt = pUseSavedDataTypesInXpt;
  }
  
  /**
   * Returns a data type cache context instance bounded to the data cache context with transaction id
   * @param ctx  
   * @return data type cache context preconfigured from the given data cache context
   */
  public static DataTypeCacheContext createInstance(DataCacheContext ctx){
    DataTypeCacheContext cctx = new DataTypeCacheContext();
    cctx.setSerlvetRequest(ctx.getServletRequest());
    cctx.setReportPath(ctx.getReportPath());
    cctx.setTransactionId(ctx.getTransactionId());
    cctx.setLocale(ctx.getLocale());
    cctx.setTimeZoneId(ctx.getTimeZoneId());
    return cctx;
  }

  public void setUILocale(Locale pUILocale) {
    this.mUILocale = pUILocale;
  }

  /**
   * Returns a Locale instance specified by the client for the localized messages(e.g. UI control) passed from the server.
   * @return a Locale instance or null if not specified
   */
  public Locale getUILocale() {
    return mUILocale;
  }
}
