package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for customizedReportExists element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "originalReportPath" })
@XmlRootElement(name = "customizedReportExists")
public class CustomizedReportExists
{
    // Bound by field, so this name is the XML element name and must match the entry in propOrder.
    // Required only shapes the schema; a null value is left out when marshalled.
    @XmlElement(required = true)
    protected String originalReportPath;

    /**
     * Gets the value of the originalReportPath property.
     */
    public String getOriginalReportPath()
    {
        return originalReportPath;
    }

    /**
     * Sets the value of the originalReportPath property.
     */
    public void setOriginalReportPath( String value )
    {
        this.originalReportPath = value;
    }
}
