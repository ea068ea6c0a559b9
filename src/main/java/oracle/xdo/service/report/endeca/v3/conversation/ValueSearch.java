package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					A content element that represents a value search in the response of a getPageContents request.
 * 				
 * 
 * <p>Java class for ValueSearch complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="ValueSearch">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/2/0}ContentElement">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}PropertyMatches" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueSearch", propOrder = {
    "propertyMatches"
})
public class ValueSearch
        extends ContentElement {

    // PropertyMatches may repeat or be absent, and each list entry becomes one PropertyMatches
    // element in list order.
    @XmlElement(name = "PropertyMatches")
    protected List<PropertyMatches> propertyMatches;

    /**
     * Gets the value of the propertyMatches property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the propertyMatches property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyMatches().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyMatches }
     * 
     * 
     */
    public List<PropertyMatches> getPropertyMatches() {
        // The list is created on first access, so a ValueSearch read with no matches has a null
        // field until then. Null and empty lists both marshal to no PropertyMatches elements.
        if (propertyMatches == null) {
            propertyMatches = new ArrayList<PropertyMatches>();
        }
        return this.propertyMatches;
    }

}
