package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Named type with path before signature. With FIELD access and no name attribute on the fields,
 * each field name is also its element name, so renaming a field changes the XML it maps to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserListItem", propOrder = {"path", "signature"})
public class UserListItem {

    // Both elements are required by the schema, but nothing here checks for null before
    // marshalling.
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String signature;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getPath() {
        return this.path;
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
     * Gets the value of the signature property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSignature() {
        return this.signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSignature(String value) {
        this.signature = value;
    }

}
