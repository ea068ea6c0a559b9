package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DashboardPrompts complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DashboardPrompts", propOrder = {
    "prompt"
})
public class DashboardPrompts {

    // Without an XmlElement annotation, the element takes the field name prompt and may appear any
    // number of times, including none.
    protected List<DashboardPrompt> prompt;

    /**
     * Gets the value of the prompt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prompt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrompt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DashboardPrompt }
     * 
     * 
     */
    public List<DashboardPrompt> getPrompt() {
        // The list is created lazily, so the getter never returns null. Adding to the returned
        // list changes what gets marshalled.
        if (prompt == null) {
            prompt = new ArrayList<DashboardPrompt>();
        }
        return this.prompt;
    }

}
