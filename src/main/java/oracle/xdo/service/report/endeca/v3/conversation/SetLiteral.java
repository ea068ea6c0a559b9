package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetLiteral complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SetLiteral">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase">
 *       &lt;sequence>
 *         &lt;element name="elementValues" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetLiteral", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "elementValues"
})
public class SetLiteral
        extends ExpressionBase {

    // Without an @XmlElement, each entry is written as an "elementValues" element named after this
    // field, so renaming the field changes the XML. Entries may be any ExpressionBase subtype and
    // keep their list order.
    protected List<ExpressionBase> elementValues;

    /**
     * Gets the value of the elementValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the elementValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getElementValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpressionBase }
     * 
     * 
     */
    public List<ExpressionBase> getElementValues() {
        // The list is created on first access, so after unmarshalling a literal with no values the
        // field is still null. Null and empty lists both marshal to no elements.
        if (elementValues == null) {
            elementValues = new ArrayList<ExpressionBase>();
        }
        return this.elementValues;
    }

}
