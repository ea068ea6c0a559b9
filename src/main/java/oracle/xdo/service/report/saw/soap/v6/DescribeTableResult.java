package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="table" type="{urn://oracle.bi.webservices/v6}SATable"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "table"
})
@XmlRootElement(name = "describeTableResult")
public class DescribeTableResult {

    // Required and the sole content of the response. Presence is not enforced, so a missing table
    // element leaves this null after unmarshalling. A null table is omitted on marshal. getTable
    // can therefore return null.
    @XmlElement(required = true)
    protected SATable table;

    /**
     * Gets the value of the table property.
     * 
     * @return
     *     possible object is
     *     {@link SATable }
     *     
     */
    public SATable getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value
     *     allowed object is
     *     {@link SATable }
     *     
     */
    public void setTable(SATable value) {
        this.table = value;
    }

}
