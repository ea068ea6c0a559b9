package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getUserListsResult")
public class GetUserListsResult {

    // Bound to the "return" element, with the underscore avoiding the Java keyword. It is null if
    // the response lacks that element.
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
