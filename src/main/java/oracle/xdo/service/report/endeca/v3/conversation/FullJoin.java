package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FullJoin complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FullJoin">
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
@XmlType(name = "FullJoin", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "leftChild",
    "rightChild",
    "condition"
})
public class FullJoin
    extends SourceBase
{

    // leftChild, rightChild and condition are marshalled in that order, fixed by propOrder, so
    // changing propOrder changes the XML. Each child is itself a SourceBase, so joins nest, for
    // example a FullJoin whose leftChild is a LeftJoin.
    @XmlElement(required = true)
    protected SourceBase leftChild;
    @XmlElement(required = true)
    protected SourceBase rightChild;
    // Has the same layout as LeftJoin, so only the XML type name tells the two apart. All three
    // fields are required in the schema only; nothing here stops a null, which is then left out
    // when marshalling.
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
