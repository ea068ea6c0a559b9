/*
 * Holds one catalog entry and is bound field by field by JAXB in the propOrder sequence. With
 * field access, marshalling reads the fields directly, so values set through the setters reach the
 * XML without getters.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A catalog item: names, paths, type, owner and dates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemData", propOrder = {
    "absolutePath",
    "parentAbsolutePath",
    "displayName",
    "fileName",
    "type",
    "owner",
    "lastModifier",
    "creationDate",
    "lastModified"
})
public class ItemData {

    protected String absolutePath;
    protected String parentAbsolutePath;
    protected String displayName;
    protected String fileName;
    // The type is free text, and nothing here limits it to a fixed set of values.
    protected String type;
    protected String owner;
    protected String lastModifier;
    // These dates are XMLGregorianCalendar, which can leave parts such as the time-zone offset
    // undefined; java.util.Date cannot do that.
    protected XMLGregorianCalendar creationDate;
    protected XMLGregorianCalendar lastModified;

    public void setAbsolutePath(String value) {
        this.absolutePath = value;
    }

    public void setParentAbsolutePath(String value) {
        this.parentAbsolutePath = value;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setOwner(String value) {
        this.owner = value;
    }

    public void setLastModifier(String value) {
        this.lastModifier = value;
    }

    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    public void setLastModified(XMLGregorianCalendar value) {
        this.lastModified = value;
    }

}
