package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LeftJoin complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LeftJoin">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}SourceBase">
 *       &lt;sequence>
 *         &lt;element name="leftChild" type="{http://www.endeca.com/MDEX/lql_parser/types}SourceBase"/>
 *         &lt;element name="rightChild" type="{http://www.endeca.com/MDEX/lql_parser/types}SourceBase"/>
 *         &lt;element name="condition" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LeftJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "leftChild",
    "rightChild",
    "condition"
})
public class LeftJoin
    extends SourceBase
{

    // The element order leftChild, rightChild, condition is fixed by propOrder. The children are
    // SourceBase, so a join can nest another join on either side.
    @XmlElement(required = true)
    protected SourceBase leftChild;
    @XmlElement(required = true)
    protected SourceBase rightChild;
    // Has the same layout as FullJoin, so only the XML type name tells the two apart, and the
    // class chosen decides which join is written. required marks the schema only, and a null
    // condition is left out when marshalling.
    @XmlElement(required = true)
    protected ExpressionBase condition;

    /**
     * Gets the value of the leftChild property.
     * 
     * @return
     *     possible object is
     *     {@link SourceBase }
     *     
     */
    public SourceBase getLeftChild() {
        return leftChild;
    }

    /**
     * Sets the value of the leftChild property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceBase }
     *     
     */
    public void setLeftChild(SourceBase value) {
        this.leftChild = value;
    }

    /**
     * Gets the value of the rightChild property.
     * 
     * @return
     *     possible object is
     *     {@link SourceBase }
     *     
     */
    public SourceBase getRightChild() {
        return rightChild;
    }

    /**
     * Sets the value of the rightChild property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceBase }
     *     
     */
    public void setRightChild(SourceBase value) {
        this.rightChild = value;
    }

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setCondition(ExpressionBase value) {
        this.condition = value;
    }

}
