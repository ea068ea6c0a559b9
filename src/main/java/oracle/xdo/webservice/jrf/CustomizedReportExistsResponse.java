package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for customizedReportExistsResponse element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "customizedReportExistsReturn" })
@XmlRootElement(name = "customizedReportExistsResponse")
public class CustomizedReportExistsResponse
{
    // This is a primitive, so a missing element unmarshals as false and the value is always
    // written when marshalled.
    @XmlElement(required = true)
    protected boolean customizedReportExistsReturn;

    /**
     * Gets the value of the customizedReportExistsReturn property.
     */
    public boolean getCustomizeReportExistsReturn()
    {
        // Binding reads the field directly, so this getter's name has no effect on the XML element
        // name.
        return customizedReportExistsReturn;
    }

    /**
     * Sets the value of the customizedReportExistsReturn property.
     */
    public void setCustomizedReportExistsReturn( boolean value )
    {
        this.customizedReportExistsReturn = value;
    }
}
