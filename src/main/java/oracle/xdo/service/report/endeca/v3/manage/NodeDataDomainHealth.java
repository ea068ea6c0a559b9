package oracle.xdo.service.report.endeca.v3.manage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nodeDataDomainHealth complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeDataDomainHealth", namespace = "http://www.endeca.com/endeca-server/types/1/0", propOrder = {
    "dataDomainName",
    "available",
    "detail"
})
public class NodeDataDomainHealth {

    // Required by the schema, but the setter does not check for null.
    @XmlElement(required = true)
    protected String dataDomainName;
    // A primitive, so an absent element reads as false rather than null.
    protected boolean available;
    protected List<String> detail;

    /**
     * Gets the value of the dataDomainName property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getDataDomainName() {
        return dataDomainName;
    }

    /**
     * Sets the value of the dataDomainName property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setDataDomainName(String value) {
        this.dataDomainName = value;
    }

    /**
     * Gets the value of the available property.
     *
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Sets the value of the available property.
     *
     */
    public void setAvailable(boolean value) {
        this.available = value;
    }

    /**
     * Gets the value of the detail property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the detail property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getDetail().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getDetail() {
        // Created on first access, so the result is never null. An absent or empty detail sequence
        // yields an empty list that callers fill directly.
        if (detail == null) {
            detail = new ArrayList<String>();
        }
        return this.detail;
    }

}
