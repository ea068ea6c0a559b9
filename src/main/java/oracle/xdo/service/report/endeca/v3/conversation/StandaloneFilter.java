package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StandaloneFilter complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="StandaloneFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;sequence>
 *         &lt;element name="filter" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StandaloneFilter", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "filter"
})
public class StandaloneFilter
        extends Node {

    // This holds the single required filter expression, filled with whichever known ExpressionBase
    // subtype the input's xsi:type names. A null filter is reported only when a Schema is set.
    @XmlElement(required = true)
    protected ExpressionBase filter;

    /**
     * Gets the value of the filter property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getFilter() {
        return filter;
    }

    /**
     * Sets the value of the filter property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setFilter(ExpressionBase value) {
        this.filter = value;
    }

}
