package oracle.xdo.service.report.saw.soap.v7;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Returned by both initiateAnalysisExport and completeAnalysisExport. The queryID carried here is
 * the argument that completeAnalysisExport takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisExportResult", propOrder = {
    "viewData",
    "mimeType",
    "queryID"
})
public class AnalysisExportResult {

    // Accepts binary content of any MIME type and exposes it as a DataHandler. The actual type is
    // reported separately in mimeType.
    @XmlMimeType("*/*")
    protected DataHandler viewData;
    // None of the three elements is required, so any of viewData, mimeType and queryID may come
    // back null.
    protected String mimeType;
    protected String queryID;

    /**
     * Default no-arg constructor
     * 
     */
    public AnalysisExportResult() {
        super();
    }

    /**
     * Gets the value of the viewData property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getViewData() {
        return viewData;
    }

    /**
     * Sets the value of the viewData property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setViewData(DataHandler value) {
        this.viewData = ((DataHandler) value);
    }

    /**
     * Gets the value of the mimeType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the value of the mimeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMimeType(String value) {
        this.mimeType = ((String) value);
    }

    /**
     * Gets the value of the queryID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryID() {
        return queryID;
    }

    /**
     * Sets the value of the queryID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryID(String value) {
        this.queryID = ((String) value);
    }

}
