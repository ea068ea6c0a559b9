package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for FileInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FileInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="filepath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="startTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="endTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="filesize" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="fileAttribs" type="{urn://oracle.bi.webservices/private/v10}NameValueArrayPair" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileInfo", propOrder = {
    "filepath",
    "startTime",
    "endTime",
    "filesize",
    "fileAttribs"
})
public class FileInfo {

    // propOrder fixes the marshalled order as filepath, startTime, endTime, filesize, fileAttribs,
    // matching the schema sequence. A renamed field must be renamed there too.
    @XmlElement(required = true)
    protected String filepath;
    // Marshalled in xsd:dateTime lexical form. A null value drops the required element instead of
    // sending it empty.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Primitive, so it is always written and defaults to 0 when never set. A missing size cannot
    // be told apart from a zero-byte file.
    protected long filesize;
    // Optional and repeatable. It stays null until first read through the getter or filled during
    // unmarshalling.
    protected List<NameValueArrayPair> fileAttribs;

    /**
     * Gets the value of the filepath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilepath() {
        return filepath;
    }

    /**
     * Sets the value of the filepath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilepath(String value) {
        this.filepath = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartTime() {
        // Returns the held calendar instance, so changing it changes this object.
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the endTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the filesize property.
     * 
     */
    public long getFilesize() {
        return filesize;
    }

    /**
     * Sets the value of the filesize property.
     * 
     */
    public void setFilesize(long value) {
        this.filesize = value;
    }

    /**
     * Gets the value of the fileAttribs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileAttribs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileAttribs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameValueArrayPair }
     * 
     * 
     */
    public List<NameValueArrayPair> getFileAttribs() {
        // Field access lets JAXB leave this null when no fileAttribs elements arrive, so the
        // getter creates the list on first use and never returns null. An empty list marshals as
        // no elements.
        if (fileAttribs == null) {
            fileAttribs = new ArrayList<NameValueArrayPair>();
        }
        return this.fileAttribs;
    }

}
