package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the field itself, so unmarshalling fills customizableElement directly and
 * does not go through the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customizableElement"
})
@XmlRootElement(name = "getConditionCustomizableReportElementsResult")
public class GetConditionCustomizableReportElementsResult {

    // This field has no XmlElement annotation, so the element is optional and may repeat. The
    // field stays null until the getter or unmarshalling creates the list.
    protected List<String> customizableElement;

    /**
     * Gets the value of the customizableElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customizableElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomizableElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the customizableElement property.
     */
    public List<String> getCustomizableElement() {
        // The list is created on first access, so callers never get null. An absent element and an
        // empty list both read back as an empty list.
        if (customizableElement == null) {
            customizableElement = new ArrayList<String>();
        }
        return this.customizableElement;
    }

}
