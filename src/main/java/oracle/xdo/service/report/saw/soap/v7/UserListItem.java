/*
 * Describes one entry of a user list as a path paired with a signature, bound as a named schema
 * type rather than a root element, so it only appears nested inside another element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserListItem", propOrder = {
    "path",
    "signature"
})
public class UserListItem {

    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String signature;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String value) {
        this.signature = value;
    }

}
