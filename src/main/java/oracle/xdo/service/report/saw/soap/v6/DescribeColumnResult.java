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
 *         &lt;element name="column" type="{urn://oracle.bi.webservices/v6}SAColumn"/>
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
    "column"
})
@XmlRootElement(name = "describeColumnResult")
public class DescribeColumnResult {

    // Required and the sole content of the response. Nothing enforces presence, so a response
    // without the column element unmarshals with this field null. A null column is omitted on
    // marshal rather than causing an error.
    @XmlElement(required = true)
    protected SAColumn column;

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link SAColumn }
     *     
     */
    public SAColumn getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAColumn }
     *     
     */
    public void setColumn(SAColumn value) {
        this.column = value;
    }

}
