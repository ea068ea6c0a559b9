package oracle.xdo.online;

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
import oracle.xdo.template.online.util.DataContainer;

/**
 * Provides context information, that is used in DataCache class.
 */
public class DataCacheContext {

    /**
     * Every field starts out unset. Nothing here enforces an order of the setter calls, except
     * that setReportPath overwrites both semantic layer flags.
     */
    private String mLayoutXml = null;
    private String mLayoutFileName = null;
    private String mReportPath = null;
    private String mConvertedLayoutXml = null;
    /**
     * When the converted map is non-null, DataContainerManager passes it to the data set context
     * in place of this one.
     */
    private Map<String, String> mDataTypeMap = null;
    private Map<String, String> mConvertedDataTypeMap = null;
    private BiMap<String, String> mPathMap = null;
    /**
     * Report path, transaction ID and query hash are joined into the DataContainerManager and
     * DataSetManager cache keys, so two contexts that agree on all three share one cached object.
     * A null value appears as the text "null" in the key.
     */
    private String mTransactionId = null;
    private Locale mLocale = null;
    private List<Parameter> mParameters = null;
    private HttpServletRequest mRequest = null;
    private boolean mIsRepublish = false;
    private boolean mUseSampleData = false;
    private boolean mUseBinaryData = false;
    private boolean mUseSemanticLayer = false;
    private boolean mUseSemanticLayerSingleQueryMode = false;
    private String mQueryString = null;
    private String mTimeZoneId = null;
    private String[] mFilterPaths = null;
    private String[] mNormalizedFilterPaths = null;
    private String[] mFilterValues = null;
    private String mQueryHash = null;
    /**
     * Zero unless set. The value is only carried here and is never checked.
     */
    private int mMaxNumRows = 0;
    private boolean mIgnoreParameters = false;
    private boolean mUseEmptyDataIfErrors = false;
    private Locale mUILocale = null;
    private boolean runAsync = false;
    private DataContainer dc = null;
    
    /**
     * Creates a new instance.
     * @param pRequest HttpServetRequest
     */
    public DataCacheContext(HttpServletRequest pRequest) {
        // Only stores the request. Unlike setSerlvetRequest, it does not read "_xrepub", so the
        // republish flag stays false.
        mRequest = pRequest;
    }

    /**
     * Gets a layout xml string, which contains layout information.
     * @return a layout xml string, which contains layout information.
     */
    public String getLayoutXml() {
        return mLayoutXml;
    }

    /**
     * Sets a layout xml string, which contains layout information.
     * @param pLayout pLayout a layout xml string, which contains layout information.
     */
    public void setLayoutXml(String pLayout) {
        mLayoutXml = pLayout;
    }

    /**
     * Gets a layout file name(fullpath), which contains layout information.
     * This value was used when layout xml is set.
     * @return a layout file name(fullpath), which contains layout information.
     */
    public String getLayoutFileName() {
        return mLayoutFileName;
    }

    /**
     * sets a layout file name(fullpath), which contains layout information.
     * This value must be set when layout xml is set as well.
     * @param pLayoutFileName pLayoutFileName a layout file name(fullpath), which contains layout information.
     */
    public void setLayoutFileName(String pLayoutFileName) {
        mLayoutFileName = pLayoutFileName;
    }

    /**
     * Gets report name(full path)
     * @return report name(full path)
     */
    public String getReportPath() {
        return mReportPath;
    }

    /**
     * Sets report name(full path)
     * @param pReportPath report name(full path)
     * @throws XDOException thrown when any error occurred.
     */
    public void setReportPath(String pReportPath) throws XDOException {
        // The path is stored before the lookup, so it remains set even when the lookup below
        // fails.
        mReportPath = pReportPath;
        try {
            // Any failure in this block, including a report that cannot be found, comes back as an
            // XDOException wrapping the cause.
            Report r = ReportRepository.getReport(pReportPath, null, ReportRepository.Mode.Viewer);
            String v = r.getReportContext().getProperty("semanticSingleQueryMode");
            // Only the exact, case-sensitive value "true" turns single query mode on. A missing
            // property or a value such as "TRUE" turns it off.
            boolean b = (v != null && "true".equals(v));
            // Both semantic flags are overwritten on every call, so
            // setUseSemanticLayerSingleQueryMode must be called after this method to take effect.
            mUseSemanticLayerSingleQueryMode = b;
            mUseSemanticLayer = DataProcessorFactory.isSemanticLayerDataModel(pReportPath);
        } catch (Exception e) {
            throw new XDOException("Error occurred at accessing report.", e);
        }
    }

    /**
     * Gets whether we use binary data source or not.
     * @return whether we use binary data source or not.
     */
    public boolean useBinaryData() {
        return mUseBinaryData;
    }

    /**
     * Sets whether we use binary data source or not.
     * @param pUseBinaryData whether we use binary data source or not.
     */
    public void setUseBinaryData(boolean pUseBinaryData) {
        mUseBinaryData = pUseBinaryData;
    }

    /**
     * Gets whether we use sample data.
     * @return whether we use sample data.
     */
    public boolean useSampleData() {
        return mUseSampleData;
    }

    /**
     * Sets whether we use sample data.
     * @param pUseSampleData whether we use sample data.
     */
    public void setUseSampleData(boolean pUseSampleData) {
        mUseSampleData = pUseSampleData;
    }

    /**
     * Gets whether re-publishing is on.
     * @return whether re-publishing is on.
     */
    public boolean isRepublish() {
        return mIsRepublish;
    }

    /**
     * Sets whether re-publishing is on.
     * @param pIsRepublish whether re-publishing is on.
     */
    public void setRepublish(boolean pIsRepublish) {
        mIsRepublish = pIsRepublish;
    }

    /**
     * Returns a HttpServletRequest associated with this context.
     * @return a HttpServletRequest associated with this context.
     */
    public HttpServletRequest getServletRequest() {
        return mRequest;
    }

    /**
     * Sets a HttpServletRequest which is associated with this context.
     * Re-publishing is turned on when the request carries a non-empty "_xrepub" parameter.
     * @param pRequest HttpServletRequest.
     */
    public void setSerlvetRequest(HttpServletRequest pRequest) {
        mRequest = pRequest;
        // A null request leaves the republish flag as it was.
        if (mRequest != null) {
            String repub = pRequest.getParameter("_xrepub");
            // Any non-empty value, even "false", turns republishing on. An empty value turns it
            // off.
            setRepublish(repub != null && repub.length() > 0);
        }
    }

    /**
     * Gets a converted layout xml string.
     * @return a converted layout xml string.
     */
    public String getConvertedLayoutXml() {
        return mConvertedLayoutXml;
    }

    /**
     * Sets converted layout xml string.
     * @param pConvertedLayoutXml converted layout xml string.
     */
    public void setConvertedLayoutXml(String pConvertedLayoutXml) {
        mConvertedLayoutXml = pConvertedLayoutXml;
    }

    /**
     * Gets a data type map, in key is actual data path, and value is the data type.
     * @return a data type map, in key is actual data path, and value is the data type.
     */
    public Map<String, String> getConvertedDataTypeMap() {
        return mConvertedDataTypeMap;
    }

    /**
     * Sets a data type map, in key is actual data path, and value is the data type.
     * @param pConvertedDataTypeMap a data type map, in key is actual data path, and value is the data type.
     */
    public void setConvertedDataTypeMap(Map<String, String> pConvertedDataTypeMap) {
        mConvertedDataTypeMap = pConvertedDataTypeMap;
    }

    /**
     * Gets a data type map, key is report data model path (case sensitive), value is data type
     * @return a data type map, key is report data model path (case sensitive), value is data type
     */
    public Map<String, String> getDataTypeMap() {
        return mDataTypeMap;
    }

    /**
     * Sets a data type map, key is report data model path (case sensitive), value is data type
     * @param pDataTypeMap a data type map, key is report data model path (case sensitive), value is data type
     */
    public void setDataTypeMap(Map<String, String> pDataTypeMap) {
        mDataTypeMap = pDataTypeMap;
    }

    /**
     * Gets a transaction ID
     * @return a transaction ID
     */
    public String getTransactionId() {
        return mTransactionId;
    }

    /**
     * Sets a transaction ID
     * @param pTransactionId string
     */
    public void setTransactionId(String pTransactionId) {
        mTransactionId = pTransactionId;
    }

    /**
     * Gets the filter string.
     * @return filter string
     */
    public String getQueryString() {
        return mQueryString;
    }

    /**
     * Sets the filter string.
     * @param pQueryString filter string
     */
    public void setQueryString(String pQueryString) {
        mQueryString = pQueryString;
    }

    /**
     * gets time zone ID, this is used when local date / time stamp is in data.
     * @return time zone id
     */
    public String getTimeZoneId() {
        return mTimeZoneId;
    }

    /**
     * sets time zone ID, this is used when local date / time stamp is in data.
     * @param pTimeZoneId time zone id
     */
    public void setTimeZoneId(String pTimeZoneId) {
        mTimeZoneId = pTimeZoneId;
    }

    /**
     * Returns Locale used in the report.
     * @return Locale used in the report.
     */
    public Locale getLocale() {
        return mLocale;
    }

    /**
     * Sets Locale used in the report.
     * @param pLocale Locale to set
     */
    public void setLocale(Locale pLocale) {
        mLocale = pLocale;
    }

    /**
     * Gets parameters set to the report.
     * @return parameters
     */
    public List<Parameter> getParameters() {
        return mParameters;
    }

    /**
     * Sets parameters set to the report.
     * @param pParameters parameters
     */
    public void setParameters(List<Parameter> pParameters) {
        mParameters = pParameters;
    }

    /**
     * Returns filter paths (normalized, if mPathMap is specified and normalized data was not returned yet).
     * @return filter paths
     */
    public String[] getFilterPaths() {
        // Normalization runs at most once, on the first call where both the path map and the
        // filter paths are set. Because normalizeFilterPath rewrites its argument, the array given
        // to setFilterPaths is changed by that call, and both fields then refer to the same array.
        if (mNormalizedFilterPaths == null && mPathMap != null && mFilterPaths != null) {
            mNormalizedFilterPaths = normalizeFilterPath(mFilterPaths, mPathMap);
        }
        return (mNormalizedFilterPaths == null ? mFilterPaths : mNormalizedFilterPaths);
    }

    /**
     * sets filter paths
     * @param pFilterPaths string array
     */
    public void setFilterPaths(String[] pFilterPaths) {
        mFilterPaths = pFilterPaths;
    }

    /**
     * gets filter values
     * @return values. this array matches with filter paths array.
     */
    public String[] getFilterValues() {
        return mFilterValues;
    }

    /**
     * sets filter values.
     * @param pFilterValues values. this array must match with filter
     * paths array.
     */
    public void setFilterValues(String[] pFilterValues) {
        mFilterValues = pFilterValues;
    }

    /**
     * gets filter string built from filter paths and filter values.
     * @return filter string
     */
    public String getFilterString() {
        // Reads the raw paths field rather than getFilterPaths, so no normalization is applied.
        // Either array being null gives an empty string.
        StringBuffer buf = new StringBuffer();
        if (mFilterPaths != null && mFilterValues != null) {
            int l = mFilterPaths.length;
            // The loop length comes from the paths, so the values array must be at least as long,
            // or an ArrayIndexOutOfBoundsException follows.
            for (int i = 0; i < l; i++) {
                // Every pair ends with '&', including the last: paths {"A","B"} and values
                // {"1","2"} give "A=1&B=2&". Names and values are appended without escaping.
                buf.append(mFilterPaths[i]).append('=').append(mFilterValues[i]).append('&');
            }
        }
        return buf.toString();
    }

    /**
     * Gets the max. number of rows that the query should return.
     * @return max number of rows
     */
    public int getMaxNumberOfRows() {
        return mMaxNumRows;
    }

    /**
     * Sets the max. number of rows that the query should return.
     * @param pMaxNumRows number
     */
    public void setMaxNumberOfRows(int pMaxNumRows) {
        mMaxNumRows = pMaxNumRows;
    }

    /**
     * Gets view path name map. If this is set, it will be used in
     * getFiterPath since the filter path should be report data path.
     * @return BiMap to store data view path vs data path.
     */
    public BiMap<String, String> getPathMap() {
        return mPathMap;
    }

    /**
     * Sets view path name map. If this is set, it will be used in
     * getFiterPath since the filter path should be report data path.
     * @param pPathMap BiMap to store data view path vs data path.
     */
    public void setPathMap(BiMap<String, String> pPathMap) {
        mPathMap = pPathMap;
    }

    /**
     * Gets whether we use semantic data.
     * @return flag
     */
    public boolean useSemanticLayer() {
        return mUseSemanticLayer;
    }

    /**
     * @deprecated
     * It's not neccessary to call this method.
     * setReportPath sets this attribute.
     * @param pUseSemanticLayer flag
     */
    @Deprecated
    public void setUseSemanticLayer(boolean pUseSemanticLayer) {
        // setReportPath overwrites this flag, so a value set here before that call is lost.
        mUseSemanticLayer = pUseSemanticLayer;
    }

    /**
     * Replaces, in place, each filter path that has a key in the path map with that key.
     * @param pFilterPaths filter paths
     * @param pPathMap BiMap to store data view path vs data path.
     * @return the given array
     */
    public static String[] normalizeFilterPath(String[] pFilterPaths, BiMap<String, String> pPathMap) {
        // Throws NullPointerException when either argument is null. The array is changed in place
        // and the same reference is returned, so every holder of the array sees the new paths.
        int l = pFilterPaths.length;
        for (int i = 0; i < l; i++) {
            // A path for which getKey returns null is left unchanged.
            if (pPathMap.getKey(pFilterPaths[i]) != null) {
                pFilterPaths[i] = pPathMap.getKey(pFilterPaths[i]);
            }
        }
        return pFilterPaths;
    }

    /**
     * Sets query hash string. It is part of the data cache key.
     * @param pQueryHash query string
     */
    public void setQueryHash(String pQueryHash) {
        // When this is null, both cache managers fill it through DataCache.constructQuery while
        // building the cache key.
        mQueryHash = pQueryHash;
    }

    /**
     * Gets query hash string. It is part of the data cache key.
     * @return query string
     */
    public String getQueryHash() {
        return mQueryHash;
    }

    /**
     * Sets whether to ignore default parameter or not.
     * @param pIgnore flag
     */
    public void setIgnoreDefaultParameters(boolean pIgnore) {
        mIgnoreParameters = pIgnore;
    }

    /**
     * Gets the flag whether default parameter must be ignored or not.
     * @return flag
     */
    public boolean ignoreDefaultParameters() {
        return mIgnoreParameters;
    }

    /**
     * Sets whether empty xml must be returned to engine, so that the engine can have a chance
     * to execute datasourceerror event. This flag will be used only if error occurred at data generation.
     * @param pUseEmptyDataIfErrors flag
     */
    public void setUseEmptyDataIfErrors(boolean pUseEmptyDataIfErrors) {
        mUseEmptyDataIfErrors = pUseEmptyDataIfErrors;
    }

    /**
     * Gets the flag whether empty xml must be returned to engine. This will be used
     * when any data generation error occurred.
     * @return flag
     */
    public boolean useEmptyDataIfErrors() {
        return mUseEmptyDataIfErrors;
    }

    /**
     * Sets whether semantic layer single query mode is on or not.
     * @param pUseSemanticLayerSingleQueryMode flag
     */
    public void setUseSemanticLayerSingleQueryMode(boolean pUseSemanticLayerSingleQueryMode) {
        mUseSemanticLayerSingleQueryMode = pUseSemanticLayerSingleQueryMode;
    }

    /**
     * Gets whether semantic layer single query mode is on or not.
     * @return flag
     */
    public boolean useSemanticLayerSingleQueryMode() {
        return mUseSemanticLayerSingleQueryMode;
    }

    /**
     * Sets the Locale of the current user.
     * @param pUILocale The Locale of the current user.
     */
    public void setUILocale(Locale pUILocale) {
        this.mUILocale = pUILocale;
    }

    /**
     * This is the Locale utilized by the current user
     * @return The Locale of the current user.
     */
    public Locale getUILocale() {
        return mUILocale;
    }

    /**
     * allow caller to run with async query execution
     * @param runAsyncFlag
     */
    public void setAsync(boolean runAsyncFlag)
    {
      // With binary data, DataContainerManager then caches the container and stores it on this
      // context without loading any data itself.
      this.runAsync = runAsyncFlag;
    }
    
    public boolean getAsync()
    {
      return this.runAsync;
    }
    
    /**
     * Filled by DataContainerManager in async binary mode, so the caller can reach the same
     * container that is held in the cache.
     */
    public void setDataContainer(DataContainer dc)
    {
      this.dc = dc;
    }
    
    public DataContainer getDataContainer()
    {
      return this.dc;
    }
    
}
