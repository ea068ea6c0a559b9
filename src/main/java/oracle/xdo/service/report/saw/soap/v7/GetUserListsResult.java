package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes _return directly, so logic added to getReturn or
 * setReturn never runs while marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getUserListsResult")
public class GetUserListsResult {

    // The XML element is named "return", a Java keyword, hence the underscore. The required flag
    // only shapes the schema, and a null value is not rejected here.
    @XmlElement(name = "return", required = true)
    protected UserLists _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link UserLists }
     *     
     */
    public UserLists getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserLists }
     *     
     */
    public void setReturn(UserLists value) {
        this._return = value;
    }

}
