package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customizableElement"
})
@XmlRootElement(name = "getConditionCustomizableReportElementsResult")
public class GetConditionCustomizableReportElementsResult {

    // This stays null until first read, and unmarshalling adds items straight into this field. A
    // null list and an empty one both marshal to no customizableElement elements.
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
     */
    public List<String> getCustomizableElement() {
        // Creating the list on first read lets callers add items without a null check. There is no
        // setter, so replacing the contents means clearing and refilling this live list.
        if (customizableElement == null) {
            customizableElement = new ArrayList<String>();
        }
        return this.customizableElement;
    }

}
