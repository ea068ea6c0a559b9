/*
 * Request body for addFavorite: a catalog object path, a category path and a session ID,
 * marshalled in that order under the addFavorite root element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "catalogObjectPath",
        "categoryPath",
        "sessionID"
})
@XmlRootElement(name = "addFavorite")
public class AddFavorite {

    @XmlElement(required = true)
    protected String catalogObjectPath;
    @XmlElement(required = true)
    protected String categoryPath;
    // Unlike a session ID wrapped in JAXBElement, this element is always written: nillable means a
    // null value goes out as an empty element marked xsi:nil instead of being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getCatalogObjectPath() {
        return catalogObjectPath;
    }

    public void setCatalogObjectPath(String value) {
        this.catalogObjectPath = value;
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
