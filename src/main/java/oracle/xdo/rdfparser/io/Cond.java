package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lowValue" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="exception" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="conjunction" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="column" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "cond")
public class Cond {

    /**
     * Name and column are plain strings; this class does not resolve column against anything.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * LowValue, exception and conjunction are primitive ints, so each reads as 0 when its
     * attribute is absent, despite required = true. Because 0 is also a legal value, absence
     * cannot be detected after unmarshalling.
     */
    @XmlAttribute(name = "lowValue", required = true)
    protected int lowValue;
    /**
     * Exception and conjunction are stored as raw numeric codes; this class holds no mapping from
     * codes to names.
     */
    @XmlAttribute(name = "exception", required = true)
    protected int exception;
    @XmlAttribute(name = "conjunction", required = true)
    protected int conjunction;
    @XmlAttribute(name = "column", required = true)
    protected String column;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // Null is accepted and leaves the attribute out on marshal.
        this.name = value;
    }

    /**
     * Gets the value of the lowValue property.
     * 
     */
    public int getLowValue() {
        return lowValue;
    }

    /**
     * Sets the value of the lowValue property.
     * 
     */
    public void setLowValue(int value) {
        // Any int is accepted, including negatives; no range is checked.
        this.lowValue = value;
    }

    /**
     * Gets the value of the exception property.
     * 
     */
    public int getException() {
        return exception;
    }

    /**
     * Sets the value of the exception property.
     * 
     */
    public void setException(int value) {
        this.exception = value;
    }

    /**
     * Gets the value of the conjunction property.
     * 
     */
    public int getConjunction() {
        return conjunction;
    }

    /**
     * Sets the value of the conjunction property.
     * 
     */
    public void setConjunction(int value) {
        this.conjunction = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn(String value) {
        this.column = value;
    }

}
