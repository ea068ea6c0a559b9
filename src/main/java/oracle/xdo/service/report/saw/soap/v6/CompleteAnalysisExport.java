/*
 * Carries the request for completing an analysis export. JAXB writes the two fields as child
 * elements of a completeAnalysisExport root element, queryID first and then sessionID, and the
 * setters fill them before the request is sent.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "queryID",
        "sessionID"
})
@XmlRootElement(name = "completeAnalysisExport")
public class CompleteAnalysisExport {

    @XmlElement(required = true)
    protected String queryID;
    // This element is both required and nillable, so it always appears and a null session is
    // written as an explicit nil element instead of being left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getQueryID() {
        return queryID;
    }

    public void setQueryID(String value) {
        this.queryID = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
