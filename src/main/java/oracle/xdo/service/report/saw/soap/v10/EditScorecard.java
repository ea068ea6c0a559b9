package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scorecardID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="edit" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "scorecardID",
        "edit",
        "sessionID"
})
@XmlRootElement(name = "editScorecard")
public class EditScorecard {

    // Mandatory and written first. A null scorecardID leaves the element out of the request.
    @XmlElement(required = true)
    protected String scorecardID;
    // Primitive, so edit is always written and can never be omitted. A new object sends false
    // until setEdit(true) is called.
    protected boolean edit;
    // sessionID is optional and wrapped in JAXBElement. A null field leaves the element out, while
    // a wrapper with a nil value writes it with xsi:nil. The wrapper's name must be sessionID in
    // the private v10 namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<String> sessionID;

    /**
     * Gets the value of the scorecardID property.
     *
     * @return possible object is {@link String }
     */
    public String getScorecardID() {
        return scorecardID;
    }

    /**
     * Sets the value of the scorecardID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

    /**
     * Gets the value of the edit property.
     */
    public boolean isEdit() {
        return edit;
    }

    /**
     * Sets the value of the edit property.
     */
    public void setEdit(boolean value) {
        this.edit = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getSessionID() {
        // Null means absent. Otherwise use getValue(), which is null for a nil element.
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
