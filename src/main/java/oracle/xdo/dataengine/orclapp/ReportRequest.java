/*
 * Models a report request that Gson turns into JSON. Callers set attributes through setters, add
 * multi-valued parameters through addParamNameValue, and add name/value metadata through
 * addOrderByColumns. Parameters nest as ParameterList, then ArrayOfParameters, then a list of
 * ParamNameValue; metadata nests as MetaDataList, then ArrayOfMetaData, then a list of MetaData,
 * mirroring the nested JSON objects. The holders are inner classes, so each is created from a
 * ReportRequest instance.
 */
package oracle.xdo.dataengine.orclapp;

import com.google.gson.Gson;

import java.util.List;

import oracle.xdo.webservice.v2.ArrayOfString;
import oracle.xdo.webservice.v2.ParamNameValue;

public class ReportRequest
{
    private ParameterList      parameterNameValues = null;
    private String             reportAbsolutePath  = null;
    private String             attributeFormat     = "csv";
    private String             attributeLocale     = null;
    private String             attributeTemplate   = null;
    private String             attributeTimezone   = null;
    private String             attributeCalendar   = null;
    private boolean            flattenXML          = false;
    private byte[]             reportData          = null;
    private String             reportRawData       = null;
    private int                sizeOfDataChunkDownload = -1;
    private boolean            byPassCache         = true;
    private String             reportOutputPath    = null;
    private MetaDataList       XDOPropertyList     = null;


    /**
     * Protected, so instances come from this package or subclasses. The metadata list is created
     * up front, while the parameter list stays null until the first parameter is added.
     */
    protected ReportRequest(){
        setXDOPropertyList(new MetaDataList());
    }

    public void setAttributeLocale(String attributeLocale) {
        this.attributeLocale = attributeLocale;
    }

    public String getAttributeLocale() {
        return attributeLocale;
    }

    public void setParameterNameValues(ParameterList parameterNameValues) {
        this.parameterNameValues = parameterNameValues;
    }

    public ParameterList getParameterNameValues() {
        return parameterNameValues;
    }

    public void setReportAbsolutePath(String reportAbsolutePath) {
        this.reportAbsolutePath = reportAbsolutePath;
    }

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public void setAttributeFormat(String attributeFormat) {
        this.attributeFormat = attributeFormat;
    }

    public String getAttributeFormat() {
        return attributeFormat;
    }

    public void setAttributeTemplate(String attributeTemplate) {
        this.attributeTemplate = attributeTemplate;
    }

    public String getAttributeTemplate() {
        return attributeTemplate;
    }

    public void setAttributeTimezone(String attributeTimezone) {
        this.attributeTimezone = attributeTimezone;
    }

    public String getAttributeTimezone() {
        return attributeTimezone;
    }

    public void setAttributeCalendar(String attributeCalendar) {
        this.attributeCalendar = attributeCalendar;
    }

    public String getAttributeCalendar() {
        return attributeCalendar;
    }

    public void setFlattenXML(boolean flattenXML) {
        this.flattenXML = flattenXML;
    }

    public boolean isFlattenXML() {
        return flattenXML;
    }

    public void setReportData(byte[] reportData) {
        this.reportData = reportData;
    }

    public byte[] getReportData() {
        return reportData;
    }

    public void setReportRawData(String reportRawData) {
        this.reportRawData = reportRawData;
    }

    public String getReportRawData() {
        return reportRawData;
    }

    public void setSizeOfDataChunkDownload(int sizeOfDataChunkDownload) {
        this.sizeOfDataChunkDownload = sizeOfDataChunkDownload;
    }

    public int getSizeOfDataChunkDownload() {
        return sizeOfDataChunkDownload;
    }

    public void setByPassCache(boolean byPassCache) {
        this.byPassCache = byPassCache;
    }

    public boolean isByPassCache() {
        return byPassCache;
    }

    public void setReportOutputPath(String reportOutputPath) {
        this.reportOutputPath = reportOutputPath;
    }

    public String getReportOutputPath() {
        return reportOutputPath;
    }

    /**
     * Appends one parameter. A null or empty values array adds nothing, and then leaves the
     * parameter list null if it was never created. A repeated name adds a second entry rather than
     * replacing the first, e.g. two calls for P give two items named P.
     */
    public void addParamNameValue(String name, String values[])
    {
        if (values == null || values.length == 0)
          return;

        if (this.parameterNameValues == null)
          this.parameterNameValues = new ParameterList();

        ParamNameValue pmv = new ParamNameValue();
        pmv.setName(name);
        // Values pass through an ArrayOfString list and come back as a new array from toArray, so
        // pmv does not hold the caller's array.
        ArrayOfString vaList = new ArrayOfString();

        for (String val : values)
          vaList.getItem().add(val);
        pmv.setValues(vaList.getItem().toArray(new String[0]));
        this.parameterNameValues.getListOfParamNameValues().getItem().add(pmv);
    }

    public void setXDOPropertyList(MetaDataList XDOPropertyList) {
        this.XDOPropertyList = XDOPropertyList;
    }

    public MetaDataList getXDOPropertyList() {
        return XDOPropertyList;
    }

    /**
     * Stores one metadata entry, taking the name from index 0 and the value from index 1. Arrays
     * shorter than two are ignored and extra elements are dropped, e.g. {"A","B","C"} stores A=B.
     */
    public void addOrderByColumns(String[] ordByClause)
    {
        if (ordByClause == null || ordByClause.length < 2)
          return;

        // Re-creates the list if setXDOPropertyList(null) had cleared it.
        if (this.XDOPropertyList == null)
          this.XDOPropertyList = new MetaDataList();

        MetaData m = new MetaData();
        m.setMetaDataName(ordByClause[0]);
        m.setMetaDataValue(ordByClause[1]);
        this.XDOPropertyList.getMetaDataList().getItem().add(m);
    }

    public class MetaData
    {
        String  metaDataName;
        String  metaDataValue;

        public String getMetaDataName(){
            return this.metaDataName;
        }

        public void setMetaDataName(String m_name){
            this.metaDataName = m_name;
        }

        public String getMetaDataValue(){
            return this.metaDataValue;
        }

        public void setMetaDataValue(String m_value){
            this.metaDataValue = m_value;
        }
    }

    public class MetaDataList
    {
        /**
         * Created eagerly, so getMetaDataList() is non-null unless setMetaDataList replaces it.
         */
        protected ArrayOfMetaData  metaDataList = new ArrayOfMetaData();

        public ArrayOfMetaData getMetaDataList() {
            return metaDataList;
        }

        public void setMetaDataList(ArrayOfMetaData m_list){
            this.metaDataList = m_list;
        }

    }

    public class ArrayOfMetaData
    {
        protected List<MetaData> item;

        /**
         * Creates the list on first access, so callers can add to getItem() directly.
         */
        public List<MetaData> getItem()
        {
          if (item == null)
          {
            item = new java.util.ArrayList<MetaData>();
          }

          return this.item;
        }
    }

    public class ArrayOfParameters
    {
        List<ParamNameValue> item = null;

        /**
         * Unlike ArrayOfMetaData, this list is created in the constructor rather than on first
         * access.
         */
        public ArrayOfParameters()
        {
          this.item = new java.util.ArrayList<ParamNameValue>();
        }

        public List<ParamNameValue> getItem()
        {
          return this.item;
        }

    }

    public class ParameterList{

        protected ArrayOfParameters listOfParamNameValues = new ArrayOfParameters();

        public ArrayOfParameters getListOfParamNameValues() {
            return listOfParamNameValues;
        }

        public void setListOfParamNameValues(ArrayOfParameters listOfParamNameValues) {
            this.listOfParamNameValues = listOfParamNameValues;
        }
    }

    /**
     * Builds a request with two parameters and prints its JSON. Gson omits null fields by default,
     * so unset attributes such as reportAbsolutePath do not appear.
     */
    public static void main(String args[]){
        ReportRequest rr = new ReportRequest();
        rr.addParamNameValue("P_DEPT1", new String[] {"10","20"});
        rr.addParamNameValue("P_DEPT2", new String[] {"30","40"});

        Gson gson = new Gson();
        String jsonString = gson.toJson(rr);
        System.out.println(jsonString);
    }
}
