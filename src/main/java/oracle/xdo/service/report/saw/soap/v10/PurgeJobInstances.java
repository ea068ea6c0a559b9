package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous request wrapper with root element purgeJobInstances. propOrder sends the filter before
 * sessionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "purgeJobInstancesFilter",
    "sessionID"
})
@XmlRootElement(name = "purgeJobInstances")
public class PurgeJobInstances {

    // required is not checked when marshalling without a schema, so a null filter yields a request
    // with no filter element.
    @XmlElement(required = true)
    protected PurgeJobInstancesFilter purgeJobInstancesFilter;
    // Nillable and required: null is written as an xsi:nil sessionID element rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the purgeJobInstancesFilter property.
     * 
     * @return
     *     possible object is
     *     {@link PurgeJobInstancesFilter }
     *     
     */
    public PurgeJobInstancesFilter getPurgeJobInstancesFilter() {
        return purgeJobInstancesFilter;
    }

    /**
     * Sets the value of the purgeJobInstancesFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link PurgeJobInstancesFilter }
     *     
     */
    public void setPurgeJobInstancesFilter(PurgeJobInstancesFilter value) {
        this.purgeJobInstancesFilter = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
