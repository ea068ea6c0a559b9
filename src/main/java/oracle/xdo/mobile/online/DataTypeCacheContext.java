/*
 * Carries the inputs for DataTypeCache's context-based methods: the servlet request that supplies
 * the session, the report path, the transaction id, the locales, the time zone and the
 * saved-data-types flag. Setting the transaction id also derives the session keys used for the
 * cached map, the temp file name and the path map. Until it is set, those keys stay null.
 */
package oracle.xdo.mobile.online;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class DataTypeCacheContext {
    
    private String mReportPath        = null;
    private String mTransactionId     = null;
    private Locale mLocale            = null;
    private String mTimeZoneId        = null;
    private HttpServletRequest mRequest= null;
    /**
     * When true, which is the default, semantic-layer reports take their business view from the
     * one saved with the report rather than rendering it.
     */
    private boolean mUseSavedDataTypesInXpt = true;
    
    /**
     * These keys are derived only in setTransactionId and must not be set separately, because the
     * deprecated request-based methods compute the same strings.
     */
    private String mCacheObjectKey    = null;
    private String mCacheFileKey      = null;
    private String mCachePathMapObjectKey = null;
    
    /**
     * Kept apart from mLocale, which is the locale passed to the data processor.
     */
    private Locale mUILocale    = null;
    


    public DataTypeCacheContext() {
    
    }
    
    public String getReportPath() {
        return mReportPath;
    }
    
    public String getCacheObjectKey() {
        return mCacheObjectKey;
    }
    
    public String getCacheFileKey() {
        return mCacheFileKey;
    }
    
    public String getCachePathMapObjectKey(){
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
     * Each key is the id, '$' and a suffix from DataTypeCache; for example, id "T1" gives the
     * path-map key "T1$path-map-cache".
     */
    public void setTransactionId(String pTransactionId) {
        this.mTransactionId = pTransactionId;
        
        mCacheObjectKey  = pTransactionId + '$' + DataTypeCache.ATTR_DATA_TYPE_MAP_CACHE_OBJ;
        mCacheFileKey    = pTransactionId + '$' + DataTypeCache.ATTR_DATA_TYPE_MAP_CACHE_FILE;
        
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

    public boolean useSavedDataTypesInXpt(){
        return mUseSavedDataTypesInXpt;
    }
    
    public void setUseSavedDataTypesInXpt(boolean pUseSavedDataTypesInXpt){
        mUseSavedDataTypesInXpt = pUseSavedDataTypesInXpt;
    }
    
    /**
     * Copies the request, report path, transaction id, locale and time zone, so the cache keys are
     * derived as well. The saved-data-types flag keeps its default of true, and the UI locale
     * stays null.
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

	public Locale getUILocale() {
		return mUILocale;
	}

	public void setUILocale(Locale pUILocale) {
		this.mUILocale = pUILocale;
	}
}
