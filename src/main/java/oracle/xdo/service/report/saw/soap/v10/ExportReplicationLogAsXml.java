package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="bookmark" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="from" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="flag" type="{urn://oracle.bi.webservices/private/v10}ExportFlags"/>
 *         &lt;element name="maxreturn" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="maxscan" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "path",
        "bookmark",
        "from",
        "flag",
        "maxreturn",
        "maxscan",
        "sessionID"
})
@XmlRootElement(name = "exportReplicationLogAsXml")
public class ExportReplicationLogAsXml {

    // The seven elements are written in propOrder order. Moving or renaming a field means updating
    // propOrder to keep the schema sequence. path is required but not nillable, so a null one is
    // omitted.
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String bookmark;
    // dateTime keeps whatever timezone the calendar holds. A calendar with no timezone set is
    // written without an offset, leaving its meaning to the receiver.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar from;
    // The ExportFlags value is written in its string form. A null flag is omitted rather than sent
    // as nil.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ExportFlags flag;
    // Primitive ints default to 0 and are always marshalled. An unset limit is therefore sent as
    // 0, and a received message missing the element also reads as 0.
    protected int maxreturn;
    protected int maxscan;
    // nillable: a null sessionID still produces an element, marked xsi:nil, unlike the other
    // required fields here.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the bookmark property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBookmark() {
        return bookmark;
    }

    /**
     * Sets the value of the bookmark property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBookmark(String value) {
        this.bookmark = value;
    }

    /**
     * Gets the value of the from property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setFrom(XMLGregorianCalendar value) {
        this.from = value;
    }

    /**
     * Gets the value of the flag property.
     *
     * @return possible object is
     * {@link ExportFlags }
     */
    public ExportFlags getFlag() {
        return flag;
    }

    /**
     * Sets the value of the flag property.
     *
     * @param value allowed object is
     *              {@link ExportFlags }
     */
    public void setFlag(ExportFlags value) {
        this.flag = value;
    }

    /**
     * Gets the value of the maxreturn property.
     */
    public int getMaxreturn() {
        return maxreturn;
    }

    /**
     * Sets the value of the maxreturn property.
     */
    public void setMaxreturn(int value) {
        this.maxreturn = value;
    }

    /**
     * Gets the value of the maxscan property.
     */
    public int getMaxscan() {
        return maxscan;
    }

    /**
     * Sets the value of the maxscan property.
     */
    public void setMaxscan(int value) {
        this.maxscan = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
