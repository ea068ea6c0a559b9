/*
 * Result of an analysis export step. It holds the exported view as binary data together with a
 * MIME type string and a query ID, marshalled in that order. Both export operations in the port
 * interface return this type.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisExportResult", propOrder = { "viewData", "mimeType", "queryID" })
public class AnalysisExportResult {

    // The wildcard MIME type lets the DataHandler carry content of any type, sent as binary data
    // in the message.
    @XmlMimeType("*/*")
    protected DataHandler viewData;
    protected String mimeType;
    // This value has the same type as the queryID parameter of completeAnalysisExport, so a result
    // from one call can supply the next call's argument.
    protected String queryID;

    public DataHandler getViewData() {
        return viewData;
    }

    public void setViewData(DataHandler value) {
        this.viewData = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public String getQueryID() {
        return queryID;
    }

    public void setQueryID(String value) {
        this.queryID = value;
    }
}
