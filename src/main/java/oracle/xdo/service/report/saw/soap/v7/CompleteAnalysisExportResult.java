package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "completeAnalysisExportResult")
public class CompleteAnalysisExportResult {

    // The XML element is named return, which is a Java keyword, so the field carries an
    // underscore. propOrder names the field, not the element.
    @XmlElement(name = "return", required = true)
    protected AnalysisExportResult _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AnalysisExportResult }
     *     
     */
    public AnalysisExportResult getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AnalysisExportResult }
     *     
     */
    public void setReturn(AnalysisExportResult value) {
        this._return = value;
    }

}
