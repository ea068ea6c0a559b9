/*
 * Named JAXB type FileInfo describing one file: a path, start and end timestamps, a size, and a
 * repeatable list of NameValueArrayPair attributes, emitted in that order. It has no root element
 * annotation, so it is marshalled only when nested inside another bound type.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileInfo", propOrder = {
    "filepath",
    "startTime",
    "endTime",
    "filesize",
    "fileAttribs"
})
public class FileInfo {

    @XmlElement(required = true)
    protected String filepath;
    // Mapped as xs:dateTime; XMLGregorianCalendar keeps the lexical fields, including a possibly
    // undefined time zone, that a plain java.util date would not represent.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // A primitive, so it can never be absent: an unset size reads as 0 and is marshalled as 0.
    protected long filesize;
    protected List<NameValueArrayPair> fileAttribs;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String value) {
        this.filepath = value;
    }

    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long value) {
        this.filesize = value;
    }

    // No setter exists; the list is created on first call and returned live, so callers add
    // attributes to it directly, and an empty list marshals as no fileAttribs elements.
    public List<NameValueArrayPair> getFileAttribs() {
        if (fileAttribs == null) {
            fileAttribs = new ArrayList<NameValueArrayPair>();
        }
        return this.fileAttribs;
    }

}
