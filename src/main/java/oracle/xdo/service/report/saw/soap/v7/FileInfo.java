package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>FileInfo complex type的 Java 类。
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

    // The elements are written in the propOrder sequence (filepath, startTime, endTime, filesize,
    // fileAttribs), not in the order the fields are declared. A renamed field must be renamed in
    // propOrder as well.
    @XmlElement(required = true)
    protected String filepath;
    // Mapped to xsd:dateTime. XMLGregorianCalendar keeps the timezone field as sent, including
    // when it is absent, instead of normalising it to a local zone.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Being a primitive, this field defaults to 0 and is always written. A size of 0 cannot be
    // told apart from a value that was never set.
    protected long filesize;
    // This element is optional and repeatable, and the field stays null until the getter first
    // runs.
    protected List<NameValueArrayPair> fileAttribs;

    /**
     * 获取filepath属性的值。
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
     * 设置filepath属性的值。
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
     * 获取startTime属性的值。
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    /**
     * 设置startTime属性的值。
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
     * 获取endTime属性的值。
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
     * 设置endTime属性的值。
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
     * 获取filesize属性的值。
     *
     */
    public long getFilesize() {
        return filesize;
    }

    /**
     * 设置filesize属性的值。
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
        // The list is created on first access, so the getter never returns null. An unmarshalled
        // instance without fileAttribs elements behaves the same as an empty list, and callers add
        // items through the returned live list.
        if (fileAttribs == null) {
            fileAttribs = new ArrayList<NameValueArrayPair>();
        }
        return this.fileAttribs;
    }

}
