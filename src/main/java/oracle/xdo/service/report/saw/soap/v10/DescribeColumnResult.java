package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element name="column" type="{urn://oracle.bi.webservices/private/v10}SAColumn"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "column"
})
@XmlRootElement(name = "describeColumnResult")
public class DescribeColumnResult {

    // The SAColumn travels as one nested, mandatory element. Unmarshalling without validation
    // leaves this null if the reply lacks it, so check before use.
    @XmlElement(required = true)
    protected SAColumn column;

    /**
     * Gets the value of the column property.
     *
     * @return possible object is {@link SAColumn }
     */
    public SAColumn getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     *
     * @param value allowed object is {@link SAColumn }
     */
    public void setColumn(SAColumn value) {
        // Keeps the given reference, so changes made to that SAColumn afterwards are seen here.
        this.column = value;
    }

}
