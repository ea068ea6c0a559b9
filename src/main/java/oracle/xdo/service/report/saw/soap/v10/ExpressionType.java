package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for ExpressionType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="ExpressionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subjectArea" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="expr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpressionType", propOrder = {
        "subjectArea",
        "expr"
})
public class ExpressionType {

    // This is a named complex type with no @XmlRootElement, so it cannot be marshalled on its own
    // unless wrapped in a JAXBElement. It normally appears as a child element. Both strings are
    // required but not nillable, so a null one is omitted.
    @XmlElement(required = true)
    protected String subjectArea;
    @XmlElement(required = true)
    protected String expr;

    /**
     * Gets the value of the subjectArea property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSubjectArea() {
        return subjectArea;
    }

    /**
     * Sets the value of the subjectArea property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSubjectArea(String value) {
        this.subjectArea = value;
    }

    /**
     * Gets the value of the expr property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getExpr() {
        return expr;
    }

    /**
     * Sets the value of the expr property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExpr(String value) {
        this.expr = value;
    }

}
