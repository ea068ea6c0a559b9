package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Operator used to represent a selection filter before expansion.
 * 
 * <p>Java class for SelectionFilterOperator complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SelectionFilterOperator">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/2/0}Operator">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SelectionFilter" minOccurs="0"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SelectionFilterString" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectionFilterOperator", propOrder = {
    "selectionFilter",
    "selectionFilterString"
})
public class SelectionFilterOperator
        extends Operator {

    // The schema lets either, both or neither of SelectionFilter and SelectionFilterString appear,
    // and nothing here limits it to one. Output order follows propOrder, so a new field must be
    // listed there too or JAXB rejects the class.
    @XmlElement(name = "SelectionFilter")
    protected StandaloneFilter selectionFilter;
    // A null string leaves the element out entirely, while an empty string still emits an empty
    // element.
    @XmlElement(name = "SelectionFilterString")
    protected String selectionFilterString;

    /**
     * Gets the value of the selectionFilter property.
     * 
     * @return
     *     possible object is
     *     {@link StandaloneFilter }
     *     
     */
    public StandaloneFilter getSelectionFilter() {
        return selectionFilter;
    }

    /**
     * Sets the value of the selectionFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link StandaloneFilter }
     *     
     */
    public void setSelectionFilter(StandaloneFilter value) {
        this.selectionFilter = value;
    }

    /**
     * Gets the value of the selectionFilterString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSelectionFilterString() {
        return selectionFilterString;
    }

    /**
     * Sets the value of the selectionFilterString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSelectionFilterString(String value) {
        this.selectionFilterString = value;
    }

}
