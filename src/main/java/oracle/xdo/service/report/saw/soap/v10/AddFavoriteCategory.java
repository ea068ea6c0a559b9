/*
 * Request body for addFavoriteCategory, carrying a category name, a category path and a session ID
 * in that order under the addFavoriteCategory root element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "categoryName",
        "categoryPath",
        "sessionID"
})
@XmlRootElement(name = "addFavoriteCategory")
public class AddFavoriteCategory {

    // The two required strings are not checked by JAXB when marshalling, so a null leaves that
    // element out of the request.
    @XmlElement(required = true)
    protected String categoryName;
    @XmlElement(required = true)
    protected String categoryPath;
    // nillable, so a null session ID is still sent, as an element marked xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String value) {
        this.categoryName = value;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String value) {
        this.categoryPath = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
