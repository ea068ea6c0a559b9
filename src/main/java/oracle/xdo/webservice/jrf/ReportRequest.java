/*
 * Holds a report run request as JAXB reads it through its fields. Apart from attributeFormat,
 * which is the one field with a setter, every field has only a getter. Inline data can come either
 * as a binary DataHandler in reportData or as the string reportRawData, and nothing here decides
 * which one applies when both are present.
 */
package oracle.xdo.webservice.jrf;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * A report run request: the report path, its parameters, the output attributes, XDO
 * properties, and optional inline data or a dynamic data source. A chunk size of -1 means the
 * output is returned whole.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportRequest", propOrder = {
    "reportAbsolutePath",
    "parameterNameValues",
    "attributeFormat",
    "attributeLocale",
    "attributeTemplate",
    "attributeTimezone",
    "attributeCalendar",
    "attributeUILocale",
    "flattenXML",
    "reportData",
    "reportRawData",
    "sizeOfDataChunkDownload",
    "byPassCache",
    "dynamicDataSource",
    "reportOutputPath",
    "XDOPropertyList"
})
public class ReportRequest {

    protected String reportAbsolutePath;
    protected ArrayOfParamNameValue parameterNameValues;
    protected String attributeFormat;
    protected String attributeLocale;
    protected String attributeTemplate;
    protected String attributeTimezone;
    protected String attributeCalendar;
    protected String attributeUILocale;
    // flattenXML and byPassCache are primitive, so a request that omits them reads false.
    protected boolean flattenXML;
    // The MIME type lets this data arrive as a binary attachment and be read through the
    // DataHandler's stream, instead of being decoded into a byte array.
    @XmlMimeType("application/octet-stream")
    protected DataHandler reportData;
    protected String reportRawData;
    // JAXB builds the object with new, so this initialiser runs first, and JAXB then sets the
    // field only if the element is present. A request without the element therefore keeps -1,
    // while one that sends 65536 gets 65536.
    protected int sizeOfDataChunkDownload = -1;
    protected boolean byPassCache;
    protected BIPDataSource dynamicDataSource;
    protected String reportOutputPath;
    // This is null when the request sends no properties, so callers must test getXDOPropertyList()
    // for null before calling getMetaDataList on it, even though that list itself is never null.
    protected MetaDataList XDOPropertyList;

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public ArrayOfParamNameValue getParameterNameValues() {
        return parameterNameValues;
    }

    public String getAttributeFormat() {
        return attributeFormat;
    }

    public void setAttributeFormat(String value) {
        this.attributeFormat = value;
    }

    public String getAttributeLocale() {
        return attributeLocale;
    }

    public String getAttributeTemplate() {
        return attributeTemplate;
    }

    public String getAttributeTimezone() {
        return attributeTimezone;
    }

    public String getAttributeCalendar() {
        return attributeCalendar;
    }

    public String getAttributeUILocale() {
        return attributeUILocale;
    }

    public boolean isFlattenXML() {
        return flattenXML;
    }

    public DataHandler getReportData() {
        return reportData;
    }

    public String getReportRawData() {
        return reportRawData;
    }

    public int getSizeOfDataChunkDownload() {
        return sizeOfDataChunkDownload;
    }

    public boolean isByPassCache() {
        return byPassCache;
    }

    public BIPDataSource getDynamicDataSource() {
        return dynamicDataSource;
    }

    public String getReportOutputPath() {
        return reportOutputPath;
    }

    public MetaDataList getXDOPropertyList() {
        return XDOPropertyList;
    }

}
