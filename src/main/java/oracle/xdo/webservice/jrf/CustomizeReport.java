/*
 * JAXB root element customizeReport with an anonymous type that carries a report path string and
 * then a boolean, in the order that propOrder gives.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "originalReportPath",
    "overrideExists"
})
@XmlRootElement(name = "customizeReport")
public class CustomizeReport {

    @XmlElement(required = true)
    protected String originalReportPath;
    // As a primitive boolean it is always written, and it stays false when the element is absent
    // on unmarshal.
    protected boolean overrideExists;

    public String getOriginalReportPath() {
        return originalReportPath;
    }

    public void setOriginalReportPath(String value) {
        this.originalReportPath = value;
    }

    public boolean isOverrideExists() {
        return overrideExists;
    }

    public void setOverrideExists(boolean value) {
        this.overrideExists = value;
    }

}
