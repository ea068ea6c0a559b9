package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"path", "sessionID"})
@XmlRootElement(name = "unsubscribe")
public class Unsubscribe {

    // Marked required in the schema, but writing does not check it, so a null path is simply
    // omitted.
    @XmlElement(required = true)
    protected String path;
    // Unlike the other session fields in these requests, this one has no annotation, so a null
    // value is left out rather than sent as nil.
    protected String sessionID;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }
}
