/*
 * Holds the user lists returned in reply to the user-lists request, bound by JAXB to one return
 * element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getUserListsResult")
public class GetUserListsResult {

    // Named _return because return is a Java keyword; the name attribute gives the element its
    // return name.
    @XmlElement(name = "return", required = true)
    protected UserLists _return;

    
    public UserLists getReturn() {
        return _return;
    }

    
    public void setReturn(UserLists value) {
        this._return = value;
    }

}
