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
    "promptedFilter"
})
@XmlRootElement(name = "getPromptedFiltersResult")
public class GetPromptedFiltersResult {

    // There is one promptedFilter element per string, in list order. The list is not required, so
    // a response may carry none, which leaves this field null.
    protected List<String> promptedFilter;

    /**
     * Gets the value of the promptedFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the promptedFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPromptedFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPromptedFilter() {
        // This turns an absent list into an empty one, so callers can iterate without a null test.
        if (promptedFilter == null) {
            promptedFilter = new ArrayList<String>();
        }
        return this.promptedFilter;
    }

}
