package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order in propOrder, universe then predicate, is the order written when marshalled.
 * With FIELD access JAXB reads and writes the fields directly, so the accessors below play no part
 * in the binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExistentialQuantifier", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "universe",
    "predicate"
})
public class ExistentialQuantifier
    extends ExpressionBase
{

    @XmlElement(required = true)
    protected ExpressionBase universe;
    @XmlElement(required = true)
    protected ExpressionBase predicate;
    // Carried as an XML attribute, not a child element. The required flag only marks the schema,
    // and nothing in this class rejects a null.
    @XmlAttribute(required = true)
    protected String boundVariable;

    /**
     * Gets the value of the universe property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getUniverse() {
        return universe;
    }

    /**
     * Sets the value of the universe property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setUniverse(ExpressionBase value) {
        this.universe = value;
    }

    /**
     * Gets the value of the predicate property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getPredicate() {
        return predicate;
    }

    /**
     * Sets the value of the predicate property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setPredicate(ExpressionBase value) {
        this.predicate = value;
    }

    /**
     * Gets the value of the boundVariable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBoundVariable() {
        return boundVariable;
    }

    /**
     * Sets the value of the boundVariable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBoundVariable(String value) {
        this.boundVariable = value;
    }

}
