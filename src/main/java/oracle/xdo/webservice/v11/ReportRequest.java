package oracle.xdo.webservice.v11;

/**
 * A ReportRequest encapsulates a specified report to be executed.
 */
public class ReportRequest {
    /**
     * Every field starts null or false, except the chunk size, which starts at -1. Setters store
     * what they are given, with no checks or copies.
     */
    private ArrayOfParamNameValue parameterNameValues         = null;
    private String                m_reportAbsPath             = null;
    private String                m_attrFormat                = null;
    private String                m_attrLocale                = null;
    private String                m_attrTemplate              = null;
    private String                m_attrTimezone              = null;
    private String                m_attrCalendar              = null;
    private boolean               m_flattenXML                = false;
    /**
     * The byte content and the raw XML string below are separate fields. Both, one or neither may
     * be set, and nothing here chooses between them.
     */
    private byte[]                m_reportData                = null;
    private String                m_reportRawData             = null;
    /**
     * -1 means no chunk size has been set. The setter stores any int, so zero or a negative value
     * passes through unchanged.
     */
    private int                   m_sizeOfDataChunkDownload   = -1;
    private boolean               byPassCache                 = false;
	private String				  m_attrUILocale              = null;
	private BIPDataSource         m_dynamicDataSource         = null;
  private String                m_reportOutputPath          = null;


    /**
     * Constructs a report request
     */
    public ReportRequest()
    {

    }

    /**
     * Constructs a report request
     *
     * @param i_reportAbsPath specifies report absolute path, for example /Custom/Finance/JE Journals Report.xdo
     * @param i_parameterNameValues specifies report parameters
     * @param i_attrFormat specifies the report output format
     * @param i_attrLocale specifies report locale such as en_US
     * @param i_attrTemplate specifies the name of the report layout to be used
     * @param i_attrUILocale specifies CXML UI Locale
    * */
    public ReportRequest(String i_reportAbsPath, ArrayOfParamNameValue i_parameterNameValues, String i_attrFormat, String i_attrLocale, String i_attrTemplate, String i_attrUILocale ) {
        // Only path, parameters, format, locale, template and UI locale come from the arguments.
        // Timezone, calendar, flatten flag, data, chunk size, cache bypass, data source and output
        // path keep their defaults until set. Five of the arguments are Strings, so swapping two
        // of them still compiles.
        m_reportAbsPath = i_reportAbsPath;
        parameterNameValues = i_parameterNameValues;
        m_attrFormat = i_attrFormat;
        m_attrLocale = i_attrLocale;
        m_attrTemplate = i_attrTemplate;
		m_attrUILocale = i_attrUILocale;
    }

    /**
     * Gets the report parameter names and values
     * @return An object of type ArrayOfParamNameValue
     */
    public ArrayOfParamNameValue getParameterNameValues() {
        return parameterNameValues;
    }

    /**
     * Sets the report parameter names and values
     * @param params An object of type ArrayOfParamNameValue.
     */
    public void setParameterNameValues(ArrayOfParamNameValue params) {
        parameterNameValues = params;
    }

    /**
     * Gets report absolute path, e.g., /MyReports/HelloWorld.xdo.
     * @return report absolute path
     */
    public String getReportAbsolutePath() {
        return m_reportAbsPath;
    }

    /**
     * Sets report absolute path, e.g., /MyReports/HelloWorld.xdo.
     * @param reportAbsPath specifies report absolute path
     */
    public void setReportAbsolutePath(String reportAbsPath) {
        // Stored as given. Nothing checks that the path is absolute or ends in .xdo.
        m_reportAbsPath = reportAbsPath;
    }

    /**
     * Gets report output format
     * @return report output format
     */
    public String getAttributeFormat() {
        return m_attrFormat;
    }

    /**
     * Sets report output format
     * @param format report output format
     */
    public void setAttributeFormat(String format) {
        m_attrFormat = format;
    }

    /**
     * Gets the locale of the report, e.g., en-US
     * @return locale of the report
     */
    public String getAttributeLocale() {
        return m_attrLocale;
    }

    /**
     * Sets the locale of the report, e.g., en-US
     * @param locale specifies basic LDML locale id
     */
    public void setAttributeLocale(String locale) {
        // Stored as given. The locale string is not parsed or checked here.
        m_attrLocale = locale;
    }

    /**
     * Gets the template name
     * @return local template name
     */
    public String getAttributeTemplate() {
        return m_attrTemplate;
    }

    /**
     * Sets the template name, e.g., layout definition ID
     * @param template
     */
    public void setAttributeTemplate(String template) {
        m_attrTemplate = template;
    }

    /**
     * Get the timezone ID, e.g. America/New_York, Asia/Tokyo
     * @return timezone ID
     */
    public String getAttributeTimezone() {
        return m_attrTimezone;
    }

    /**
     * Set the timezone ID, e.g. America/New_York, Asia/Tokyo
     * @param tz timezone ID
     */
    public void setAttributeTimezone(String tz) {
        m_attrTimezone = tz;
    }

    /**
     * Gets the calendar name, e.g. gregorian, japanese-imperial
     * @return the calendar name
     */
    public String getAttributeCalendar() {
        return m_attrCalendar;
    }

    /**
     * Sets the calendar name, e.g. gregorian, japanese-imperial
     * @param cal the calendar name
     */
    public void setAttributeCalendar(String cal) {
        m_attrCalendar = cal;
    }

    /**
     * Checks if the flatten XML is set to true
     * @return true if it should flatten XML, otherwise false
     */
    public boolean isFlattenXML() {
        return m_flattenXML;
    }

    /**
     * Sets flatten XML
     * @param flattenXML
     */
    public void setFlattenXML(boolean flattenXML) {
        m_flattenXML = flattenXML;
    }

    /**
     * Gets the content of the report.
     * @return the content of the report
     */
    public byte[] getReportData() {
        // Returns the same array that was stored, so changes made through the returned array show
        // in this request.
        return m_reportData;
    }

    /**
     * Sets report data onto the SOAP web service request.
     *
     * @param reportData Specifies the content of the report
     *
     */
    public void setReportData(byte[] reportData) {
        // Keeps the caller's array, not a copy, so later edits by the caller change the request
        // content.
        m_reportData = reportData;
    }

    /**
     * Gets the raw xml data of the report.
     * @return the raw xml data of the report
     */
    public String getReportRawData() {
        return m_reportRawData;
    }

    /**
     * Sets the raw xml data onto the SOAP web service request.
     *
     * @param reportRawData specifies report data in raw XML format that is suitable for passing in a SOAPBody.
     */
    public void setReportRawData(String reportRawData) {
        // Kept apart from setReportData. Setting one leaves the other as it was.
        m_reportRawData = reportRawData;
    }

    /**
     * Gets the size of data for each chunk download.
     * @return the size of the data in the report to be downloaded at a time.
     */
    public int getSizeOfDataChunkDownload() {
        return m_sizeOfDataChunkDownload;
    }

    /**
     * Sets the max size of data if user wants to download chunk by chunk.
     *
     * @param sizeOfDataChunkDownload specifies the size of the data in the report to be downloaded at a time.
     */
    public void setSizeOfDataChunkDownload(int sizeOfDataChunkDownload) {
        // Call this only when chunked download is wanted. Leaving it alone keeps the -1 unset
        // marker.
        m_sizeOfDataChunkDownload = sizeOfDataChunkDownload;
    }

    /**
     * Gets the flag to indicate that the permitted cache duration specified at the system level is to be ignored.
     * @return byPassCache flag for byPassCache flag
     */
    public boolean isByPassCache() {
        return byPassCache;
    }

    /**
     * Sets the flag to indicate that the permitted cache duration specified at the system level is to be ignored.
     * @param byPass specifies true if the permitted cache duration should be ignored.
     */
    public void setByPassCache(boolean byPass) {
        // Defaults to false, so the system cache duration applies unless this is set.
        this.byPassCache = byPass;
    }

    /*
     * Gets dynamic Datasource
     * @return
     */
    public BIPDataSource getDynamicDataSource() {
      return m_dynamicDataSource;
    }

    /**
     * Sets dynamic Datasource
     * @param src dynamic data source
     */
    public void setDynamicDataSource(BIPDataSource src) {
      // Null by default. Stores the reference as given.
      this.m_dynamicDataSource = src;
    }

    /**
     * Gets the report output path to be stored on
     * the native file system.
     * @return report output path.
     */
     public String getReportOutputPath ()
     {
       return m_reportOutputPath;
     }

      /**
       * Sets the report output path to be stored on
       * the native file system.
       * @param outputPath
       */
       public void setReportOutputPath(String outputPath)
       {
         // Stored as given, with no check that the path exists or is writable.
         m_reportOutputPath = outputPath;
       }

    /**
     * Gets CXML Locale
     * @return
     */
	public String getAttributeUILocale() {
		return m_attrUILocale;
	}

    /**
     * Sets CXML Locale
     * @param i_attr
     */
	public void setAttributeUILocale(String i_attr) {
		// Separate from the report locale set by setAttributeLocale, and the two may differ.
		m_attrUILocale = i_attr;
	}
}
