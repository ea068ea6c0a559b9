package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="expression" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "expression" })
@XmlRootElement(name = "getDashboardPromptsExpressionResult")
public class GetDashboardPromptsExpressionResult {

    // The schema marks expression as optional, so after unmarshalling null means the element was
    // absent. When marshalling, a null value is omitted, since the field is neither required nor
    // nillable.
    protected String expression;

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExpression() {
        return expression;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExpression(String value) {
        this.expression = value;
    }

}
